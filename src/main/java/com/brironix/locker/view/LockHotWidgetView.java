/*
 * Shows a two-column grid of widget entries on the lock screen, loaded through an injected
 * presenter, with pull-to-refresh, a failure panel with a retry button, and a download dialog for
 * a tapped entry. Construction inflates the layout, binds the views, injects the presenter and
 * bus, sets up the grid and attaches the presenter to this view, in that order. The first time the
 * view is reported visible it asks the presenter to load, and later visible reports resume it
 * instead. The WidgetGridView callbacks toggle the spinner, fill the adapter or show the retry
 * panel. onDestroy tears down the adapter and presenter and nulls the presenter.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brironix.config.AppSettings;
import com.brironix.games.utils.SpaceItemDecoration;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.presenter.LockHotWidgetPresenter;
import com.brironix.weather.di.components.ViewComponentBuilder;
import com.brironix.weather.di.modules.ViewModule;
import com.brironix.weather.view.WidgetGridView;
import com.brironix.weather.view.adapter.LockWidgetAdapter;
import com.brironix.weather.view.widget.RobotoTextView;

import java.util.List;

import javax.inject.Inject;

/**
 * 锁屏右滑热门
 */

public class LockHotWidgetView extends LockScreenBaseView implements WidgetGridView {


    /**
     * Set by initInject during construction; onDestroy nulls it, so the callbacks check it before
     * use.
     */
    @Inject
    LockHotWidgetPresenter mWeatherPresenter;

    /**
     * The four view fields below are filled by ButterKnife.bind in initViews and used right after
     * it, so each id must exist in lock_widget.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.retry_view)
    RobotoTextView retryView;
    @BindView(R.id.view_fail)
    LinearLayout viewFail;

    /**
     * Created in initViews; it receives loaded data in onLoadData and is destroyed in onDestroy.
     */
    private LockWidgetAdapter mAdapter;

    /**
     * Filled by initInject; only hideLoading uses it.
     */
    @Inject
    RxBus rxBus;

    /**
     * Set when a download dialog is shown and cleared only in that dialog's onCancel callback.
     * While it is set, taps on other entries open nothing and the back key is consumed to dismiss
     * the dialog.
     */
    private DownloadWidgetView downloadWidgetView;

    public LockHotWidgetView(Context context) {
        this(context,null);
    }

    public LockHotWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LockHotWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout must be inflated before bind so the ids can be found. Injection must happen
     * before attachView, because the presenter field is null until then.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.lock_widget,this);
        ButterKnife.bind(this);
        initInject(context);

        // The grid and the item spacing both use a span count of 2, so the gaps line up with the
        // two columns.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new SpaceItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.space_item), false));
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        mAdapter = new LockWidgetAdapter(getContext());
        // Each item tap passes the whole WidgetsList, from which showDownloadWidget takes the
        // selected entry.
        mAdapter.onItemClickListener((v, position, data) -> showDownloadWidget(data));
        recyclerview.setAdapter(mAdapter);
        if (mWeatherPresenter != null){
            mWeatherPresenter.attachView(this);
        }
        setSwipeRefresh();
    }

    /**
     * Does nothing if a dialog is already set or the list has no selected widget. Otherwise it
     * shows the dialog for the selected widget and keeps the returned view.
     */
    private void showDownloadWidget(WidgetsList data) {
        if (downloadWidgetView == null) {
            WidgetsBean selected = data.getSelectedWidget();
            if (selected != null) {
                downloadWidgetView = DownloadWidgetView.show(this,
                        selected, new DownloadWidgetView.Callback() {
                            @Override
                            public void onClickConfirm() {
                                Analytics.logEvent("\u5929\u6c14\u63d2\u4ef6\u63a8\u8350",
                                        "\u70b9\u51fb",
                                        "\u9501\u5c4f\u53f3\u6ed1widget\u5217\u8868");
                                // The confirm analytics event above is logged even when the
                                // presenter is already gone.
                                if (mWeatherPresenter != null) {
                                    // Reports the install and unlocks only while the presenter is
                                    // still attached. After onDestroy, confirming does nothing.
                                    mWeatherPresenter.installWidget(WidgetStatistic.getInstallAction(AppSettings.AppChannel.getChannel(),
                                            CommonUtils.getDeviceId(getContext()), data, selected));
                                    TLockerView.adUnlock();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Clearing the field lets the next tap open a fresh dialog.
                                downloadWidgetView = null;
                            }

                            @Override
                            public void onClickAd() {
                                // Unlike confirm, an ad tap unlocks without checking the presenter
                                // and without logging.
                                TLockerView.adUnlock();
                            }
                        });
            }
        }
    }

    /**
     * Reached through the binder's debounced listener. It hides the failure panel and starts the
     * spinner before reloading, so the user sees progress at once. The switch acts only on the
     * retry id.
     */
    @OnClick(R.id.retry_view)
    void onClickRetry(View v) {
        if (v == null){
            return;
        }
        switch (v.getId()){
            case R.id.retry_view:
                viewFail.setVisibility(GONE);
                showLoading();
                mWeatherPresenter.loadData();
                break;
        }
    }

    private void setSwipeRefresh() {
        // After onDestroy the presenter is null, so a pull then only spins and no load starts.
        swipeRefresh.setOnRefreshListener(() -> {
            if (mWeatherPresenter != null) {
                mWeatherPresenter.loadData();
            }
        });
    }


    /**
     * Builds a component for this view from the app-wide component and a ViewModule holding this
     * context. inject then fills mWeatherPresenter and rxBus.
     */
    private void initInject(Context context) {
        ViewComponentBuilder.builder()
                .appComponent(App.getInstance().getAppComponent())
                .viewModule(new ViewModule(context))
                .build()
                .inject(this);
    }


    @Override
    public void showLoading() {
        setRequestDataRefresh(true);
    }

    @Override
    public void hideLoading() {
        // Leaves the swipe spinner untouched and only posts an EventCodes built from 531 and false
        // on the bus.
        rxBus.post(new EventCodes(531, false));
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void exit() {

    }

    @Override
    public void onLoadData(WidgetsList carefullyChosen) {
        // The spinner is stopped one second later rather than at once, and the data is handed over
        // only if the adapter exists.
        setRequestDataRefresh(false);
        if (mAdapter != null) {
            mAdapter.setData(carefullyChosen);
        }
    }

    @Override
    public void onLoadMore(List<WidgetsBean> models) {

    }

    @Override
    public void onStartLoadMore() {
        setRequestDataRefresh(true);
    }

    /**
     * Stops the spinner and shows the failure view with its retry button.
     */
    @Override
    public void showRetry() {
        setRequestDataRefresh(false);
        try{
            viewFail.setVisibility(VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Starting the spinner is immediate, but stopping it is posted with a 1000 ms delay. For
     * example, a load that returns 200 ms after showLoading keeps the spinner visible until about
     * 1200 ms. The delayed task checks the field again before using it.
     */
    private void setRequestDataRefresh(boolean isRefresh) {
        if (swipeRefresh != null) {
            if (!isRefresh) {
                swipeRefresh.postDelayed(() -> {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            } else {
                swipeRefresh.setRefreshing(true);
            }
        }
    }

    /**
     * super runs first, so LockerLifecycle children are destroyed and the destroyed flag is set
     * before the adapter and presenter are torn down. Nulling the presenter makes the callbacks
     * that check it do nothing afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        mWeatherPresenter.destroy();
        mWeatherPresenter = null;
    }



    /**
     * True until the first time the view is reported visible with a presenter present.
     */
    private boolean isFirstRequest = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports of invisibility are ignored. For example, a first true call triggers loadData,
        // and every later true call triggers resume.
        if (isVisibleToUser && mWeatherPresenter != null) {
            if (isFirstRequest){
                isFirstRequest = false;
                mWeatherPresenter.loadData();
            }else{
                mWeatherPresenter.resume();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open download dialog takes the back key: it is dismissed with its animation and the
        // key is reported as handled.
        if (downloadWidgetView != null) {
            downloadWidgetView.dismissAnim();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
