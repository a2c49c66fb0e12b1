/*
 * Shows one widget category as a two-column grid of local widgets, loaded by the injected
 * WidgetLocalPresenter and refreshed by a swipe. onCreate injects dependencies, and onViewCreated
 * attaches the presenter, starts a load and creates the adapter. onLoadData hands the unwrapped
 * list to that adapter. The swipe spinner turns on at once when loading starts and turns off a
 * second after data arrives.
 */
package com.brironix.weather.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brironix.games.utils.SpaceItemDecoration;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.di.components.DaggerFragmentComponent;
import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.presenter.WidgetLocalPresenter;
import com.brironix.weather.view.WidgetGridView;
import com.brironix.weather.view.adapter.WidgetAdapter;
import com.brironix.weather.view.adapter.WidgetLocalAdapter;

import java.util.List;

import javax.inject.Inject;

public class WidgetLocalFragment extends BaseFragment implements WidgetGridView {
    private WidgetCategory category;

    @BindView(R.id.fragment_widget_recycler)
    RecyclerView mRecycler;

    @Inject
    public WidgetLocalPresenter presenter;

    @Inject
    public RxBus eventBus;
    private WidgetLocalAdapter adapter;

    @BindView(R.id.fragment_widget_swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_fail)
    LinearLayout view_fail;

    /**
     * The category travels in the arguments bundle under WidgetAdapter.WIDGET_KEY, which the
     * framework keeps across fragment recreation, rather than as a constructor parameter.
     */
    public static WidgetLocalFragment newInstance(WidgetCategory category) {
        Bundle args = new Bundle();
        args.putParcelable(WidgetAdapter.WIDGET_KEY, category);
        WidgetLocalFragment fragment = new WidgetLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    private void injectDependencies() {
        DaggerFragmentComponent.builder()
                .applicationComponent(getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_widget_child, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull to refresh asks the presenter for a new load, and reload skips that once the
        // presenter has been nulled.
        swipeRefreshLayout.setOnRefreshListener(() -> reload());

        if (presenter != null) {
            presenter.attachView(this);
            presenter.loadData();
        }

        // The grid has two spans, orientation 1 (vertical), and is not reversed. The decoration
        // gets the same column count of 2 and the space_item dimension.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_item), false));
        adapter = new WidgetLocalAdapter(getActivity());
        mRecycler.setAdapter(adapter);
    }

    final void reload() {
        if (presenter != null) presenter.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Once the view exists, becoming visible while the presenter reports no completed load
            // attaches the fragment again and requests a load. Before the view exists, nothing
            // happens.
            if (rootView != null && !presenter.isLoaded()) {
                presenter.attachView(this);
                presenter.loadData();
            }
        }
    }

    @Override
    public void onLoadData(WidgetsList data) {
        setLoadingState(false);

        if (adapter != null) {
            // The list is unwrapped from WidgetsList and handed to the adapter. The check lets a
            // call that arrives with no adapter pass without effect.
            adapter.setData(data.unWrap());
        }
    }

    @Override
    public void onLoadMore(List<WidgetsBean> WidgetsBeen) {

    }

    @Override
    public void onStartLoadMore() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showLoading() {
        setLoadingState(true);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released first. The presenter is then destroyed and nulled, so reload
        // skips any later pulls.
        if (adapter != null) adapter.onDestroy();
        presenter.destroy();
        presenter = null;
    }

    private void setLoadingState(boolean state) {
        if (swipeRefreshLayout != null) {
            // Turning off is delayed by 1000 ms, while turning on is immediate. Example:
            // showLoading followed by data 200 ms later keeps the spinner visible until about 1200
            // ms.
            if (state == false) swipeRefreshLayout.postDelayed(() -> stopRefreshing(), 1000);
            else swipeRefreshLayout.setRefreshing(true);
        }
    }

    final void stopRefreshing() {
        // The null check covers a delayed call that runs after swipeRefreshLayout is already null.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }
}
