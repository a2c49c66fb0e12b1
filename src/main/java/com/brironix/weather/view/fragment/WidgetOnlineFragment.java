/*
 * Shows one widget category as a two-column grid of online widgets, loaded through the injected
 * WidgetOnlinePresenter, with swipe refresh, paging, and a failure view with retry. onViewCreated
 * builds the grid and adapter before it attaches the presenter and starts the first load, so
 * results find an adapter. Load results replace or extend the adapter's data and hide the failure
 * view, and showRetry reveals that view. Install clicks in the adapter are reported back through
 * the presenter as statistics. Load-more start and hideLoading post event 531 with true and false
 * on the bus.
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
import butterknife.OnClick;

import com.brironix.games.utils.SpaceItemDecoration;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.di.components.DaggerFragmentComponent;
import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.presenter.WidgetOnlinePresenter;
import com.brironix.weather.view.WidgetGridView;
import com.brironix.weather.view.adapter.WidgetAdapter;
import com.brironix.weather.view.adapter.WidgetOnlineAdapter;

import java.util.List;

import javax.inject.Inject;

public class WidgetOnlineFragment extends BaseFragment implements WidgetGridView {
    private WidgetCategory category;

    @BindView(R.id.fragment_widget_recycler)
    RecyclerView mRecycler;

    @Inject
    public WidgetOnlinePresenter presenter;

    @Inject
    public RxBus eventBus;
    GridLayoutManager layoutManager;
    private WidgetOnlineAdapter adapter;

    @BindView(R.id.fragment_widget_swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_fail)
    LinearLayout view_fail;

    public static WidgetOnlineFragment newInstance(WidgetCategory category) {
        Bundle args = new Bundle();
        args.putParcelable(WidgetAdapter.WIDGET_KEY, category);
        WidgetOnlineFragment fragment = new WidgetOnlineFragment();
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
        swipeRefreshLayout.setOnRefreshListener(() -> reload());

        layoutManager = new GridLayoutManager(getContext(), 2, 1, false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new SpaceItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_item), false));
        adapter = new WidgetOnlineAdapter(getContext());
        mRecycler.setAdapter(adapter);

        // Each install click in the adapter passes its list and item here for reporting.
        adapter.setListener((list, bean) -> reportInstall(list, bean));

        presenter.attachView(this);
        presenter.loadData();
    }

    final void reload() {
        if (presenter != null) presenter.loadData();
    }

    final void reportInstall(WidgetsList list, WidgetsBean bean) {
        // The statistic combines the channel, the app version, and the clicked list and item.
        // Nothing is sent once onDestroy has nulled the presenter.
        if (presenter != null)
            presenter.sendStatistic(WidgetStatistic.getInstallAction(AppSettings.AppChannel.getChannel(), CommonUtils.getAppVersion(getContext()), list, bean));
    }

    private void setLoadingState(boolean state) {
        if (swipeRefreshLayout != null) {
            // Turning off is delayed by 1000 ms, while turning on is immediate. Example:
            // showLoading followed by data 300 ms later leaves the spinner up until about 1300 ms.
            if (state == false) swipeRefreshLayout.postDelayed(() -> stopRefreshing(), 1000);
            else swipeRefreshLayout.setRefreshing(true);
        }
    }


    final void stopRefreshing() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.retry_view})
    void onClick(View view) {
        int id;
        // A null view ends the handler before getId, because id is only assigned from a view.
        if (view != null) {
            id = view.getId();
        } else {
            return;
        }
        switch (id) {
            case R.id.retry_view:
                // The failure view is hidden and the spinner shown before the new load, so
                // progress replaces the old error until data or another failure arrives.
                view_fail.setVisibility(View.GONE);
                showLoading();
                presenter.loadData();
                break;
        }
    }

    @Override
    public void onLoadData(WidgetsList data) {
        view_fail.setVisibility(View.GONE);
        setLoadingState(false);

        if (adapter != null) {
            // A full load replaces the adapter contents through update, whereas onLoadMore appends
            // with addList.
            adapter.update(data);
        }
    }

    @Override
    public void onLoadMore(List<WidgetsBean> WidgetsBeen) {
        view_fail.setVisibility(View.GONE);
        setLoadingState(false);

        if (adapter != null) {
            adapter.addList(WidgetsBeen);
        }
    }

    @Override
    public void onStartLoadMore() {
        // Posts code 531 with true. hideLoading posts the same code with false, so listeners
        // receive both states under one code.
        eventBus.post(new EventCodes(531, true));
    }

    @Override
    public void showRetry() {
        // The spinner is switched off while the failure view is shown. Only the retry click or new
        // data hides the failure view.
        setLoadingState(false);
        try {
            // The failure view is shown inside a try, so an exception here, for example when
            // view_fail is already null, is printed rather than thrown.
            view_fail.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        setLoadingState(true);
    }

    @Override
    public void hideLoading() {
        // hideLoading only posts this event. It does not stop the swipe spinner, which
        // setLoadingState handles.
        eventBus.post(new EventCodes(531, false));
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

        // The adapter is released first. The presenter is then destroyed and nulled, so reload and
        // reportInstall skip their work afterwards.
        if (adapter != null) adapter.onDestroy();
        presenter.destroy();
        presenter = null;
    }
}
