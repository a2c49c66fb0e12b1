/*
 * A lock-screen view that shows the weather list for one location and reacts to presenter
 * callbacks and RxBus events. The constructor inflates and binds the layout, injects the
 * presenters and the API, attaches itself to WeatherPresenter and subscribes to the bus. The list
 * adapter is created lazily by loadWeatherFromCache or refreshWeatherData, using the manager given
 * to setAdapterLayoutManager. mPager selects the location; the presenter then calls the render
 * methods, which push data into the adapter. showLoading, hideLoading and showError drive the
 * pull-to-refresh spinner and the locate-error panel, and onDestroy ends subscriptions, destroys
 * the presenters and unbinds the views.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.config.AppSettings;
import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.locker.util.LogUtil;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.FunctionGuideModel;
import com.brironix.weather.api.model.HoroscopeModel;
import com.brironix.weather.api.model.SakuraPark;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;
import com.brironix.weather.api.model.UvIndexModel;
import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherReportModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.apiv3.AlertModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.di.components.ViewComponentBuilder;
import com.brironix.weather.di.components.ViewComponent;
import com.brironix.weather.di.modules.ViewModule;
import com.brironix.weather.presenter.MainPresenter;
import com.brironix.weather.presenter.WeatherPresenter;
import com.brironix.weather.view.BaseView;
import com.brironix.weather.view.WeatherPageView;
import com.brironix.weather.view.adapter.AbsWeatherListAdapterManager;
import com.brironix.weather.view.adapter.WeatherPagerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WeatherViewCompat extends LockScreenBaseView
        implements View.OnClickListener,
                   BaseView,
                   WeatherPageView
{

    /**
     * Registers the bus again on each attach, because onDetachedFromWindow unsubscribes it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBusEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both subscriptions end on detach, so bus events and a pending delayed refresh cannot act
        // on a detached view; any exception here is only printed.
        try {
            if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed())
            {
                mRxBusSubscription.unsubscribe();
            }

            if (mRefreshWeatherSubscription != null && !mRefreshWeatherSubscription.isUnsubscribed()) {
                mRefreshWeatherSubscription.unsubscribe();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both shorter constructors funnel into the three-argument one, so initViews runs however the
     * view is created.
     */
    public WeatherViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherViewCompat(Context context) {
        this(context, null);
    }


    @Inject WeatherPresenter mWeatherPresenter;

    @Inject RxBus rxBus;

    @Inject WeatherApi2 weatherApiManager;

    @Inject MainPresenter mainPresenter;

    ViewComponent mComponent;

    @BindView(R.id.btn_back)
    ImageView mBackButton;

    @BindView(R.id.btn_setting)
    ImageView mSettingButton;

    @BindView(R.id.tv_location)
    TextView mLocationName;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until setUpRecyclerView runs, so callbacks that check it do nothing before the first
     * loadWeatherFromCache or refreshWeatherData.
     */
    WeatherPagerAdapter mAdapter;

    /**
     * The location currently shown. It is set from bus events, from cached pagers or by
     * bindWeatherPager, and renderWeatherData may overwrite its city.
     */
    private WeatherPager mPager;

    /**
     * Time in milliseconds of the last rendered weather data; 0 means never, so the first
     * ten-minute check in refreshWeatherData always passes.
     */
    private long mLastRequestWeatherDataTimeStamp = 0;

    @BindView(R.id.locate_error)
    ViewGroup mLocateError;

    @BindView(R.id.jump_to_set_city)
    TextView mJumpToSetCity;

    @BindView(R.id.weather_background_image_view)
    ImageView imgEffect;

    @BindView(R.id.view_toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.view_bg)
    View viewBg;

    private Unbinder unbinder;

    private Subscription mRefreshWeatherSubscription;

    /**
     * False until the first delayed refreshWeatherData callback attaches this view to
     * mainPresenter; later calls take the re-request branch.
     */
    private boolean mHasBindViewToMainPresenter = false;

    private Subscription mRxBusSubscription;

    /**
     * Read only when the adapter is first created, so setting it after that does not reach the
     * adapter.
     */
    private AbsWeatherListAdapterManager adapterManager;

    public WeatherViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public void setAdapterLayoutManager(AbsWeatherListAdapterManager adapterManager){
        this.adapterManager = adapterManager;
    }

    /**
     * The order is required: views must be bound before the setUp methods touch them, and
     * injection must run before mWeatherPresenter or rxBus is used.
     */
    private void initViews( Context context ) {
        // Inflating with this view as the root makes the layout's children children of this view,
        // which is where ButterKnife finds them.
        unbinder = ButterKnife.bind(this, inflate(
                context, R.layout.layout_weather_view_compat, this));

        startInject(context);

        mWeatherPresenter.attachView(this);

        mWeatherPresenter.init();

        setUpToolbar();

        setUpSwipeRefreshLayout();

        setUpWeatherBackground();

        // onAttachedToWindow calls this again; registerRxBusEvent drops any earlier subscription
        // first, so only one stays active.
        registerRxBusEvent();
    }

    private void setUpToolbar()
    {
        mBackButton.setOnClickListener(this);
        mSettingButton.setOnClickListener(this);
        mJumpToSetCity.setOnClickListener(this);
    }

    /**
     * Does nothing after the first call, so the layout manager, adapter and listener are set up
     * only once.
     */
    private void setUpRecyclerView()
    {
        if (mAdapter == null)
        {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new WeatherPagerAdapter(getContext(),adapterManager);

            mAdapter.setUseOnLockscreen(true);
            // Passes the current listener, which may still be null; setClickListener later
            // forwards a new one to the adapter.
            mAdapter.setAdListener(mClickListener);

            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void setUpSwipeRefreshLayout()
    {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh()
            {
                // Without a pager there is nothing to reload, so the spinner is stopped at once.
                if(mPager != null)
                {
                    showLoading();

                    Analytics.logEvent("手动刷新天气数据");

                    mWeatherPresenter.setPager(mPager);
                    mWeatherPresenter.loadWeather(true,false);
                }
                else
                {
                    hideLoading();
                }
            }
        });
    }

    private void setUpWeatherBackground()
    {
        // Fades the background image and fades in the toolbar shadow as the list scrolls.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                if (imgEffect != null) {
                    // The alpha falls linearly with scroll and has a floor of 0.1. For example,
                    // width 1000 and offset 500 give (1000-500)/1000+0.1 = 0.6, while offset 1200
                    // gives -0.1, which is raised to 0.1.
                    float alpha = Math.max(0.1f,
                            (imgEffect.getWidth() - recyclerView.computeVerticalScrollOffset()) / (float) imgEffect.getWidth()
                                    + 0.1f);
                    imgEffect.setAlpha(alpha);

                    // h is how far the scroll has passed the image height. For example, height 400
                    // and offset 410 give h=10, so 10/50+0.6 = 0.8; offset 420 gives 1.0; any
                    // offset up to 400 hides the shadow.
                    float h = recyclerView.computeVerticalScrollOffset() -
                            imgEffect.getHeight();
                    if (h <= 0) {
                        toolbarShadow.setAlpha(0f);
                    }
                    else {
                        float a = Math.min(1f, h / 50f + 0.6f);
                        toolbarShadow.setAlpha(a);
                    }
                }
            }
        });
    }

    /**
     * Routes bus events by their what code to the presenters or the adapter; codes not listed in
     * the switch are ignored.
     */
    private void registerRxBusEvent() {
        if (mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed())
        {
            mRxBusSubscription.unsubscribe();
        }

        mRxBusSubscription = rxBus.observe(EventCodes.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                EventCodes busEvent = (EventCodes) o;
                switch (busEvent.what) {
                    case 288:
                        if (mWeatherPresenter != null) {
                            try {
                                // obj must unbox to an int; a failed cast or any error from
                                // selectPosition goes to handleError instead of ending the
                                // subscriber.
                                int city_id = (int) busEvent.obj;
                                mWeatherPresenter.selectPosition(city_id);
                            } catch (Exception e) {
                                mWeatherPresenter.handleError();
                            }
                        }
                        break;
                    case 19:
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 23:
                        // Stores the pager carried by the event and binds it, which updates the
                        // city label and reloads the weather.
                        mPager = (WeatherPager) busEvent.obj;
                        bindWeatherPager(mPager);
                        break;
                    case 9:
                    // Both codes hand the event's pager to onPagerChanged.
                    case 25:
                        mWeatherPresenter.onPagerChanged((WeatherPager) busEvent.obj);
                        break;
                    case 161:
                        // Events whose obj is not a ConstellationModel are ignored.
                        if (busEvent.obj != null && busEvent.obj instanceof ConstellationModel) {
                            ConstellationModel model = (ConstellationModel) busEvent.obj;
                            mWeatherPresenter.selectConstellation(model);
                        }
                        break;
                    case 866:
                        if (busEvent.obj != null && busEvent.obj instanceof WidgetStatistic && mainPresenter != null) {
                            WidgetStatistic statistic = (WidgetStatistic) busEvent.obj;
                            mainPresenter.reportWidgetStatistic(statistic);
                        }
                        break;
                    case 290:
                        try {
                            if (mAdapter != null) {
                                mAdapter.notifyFunctionGuide();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Only stops the spinner and hides the locate-error panel.
                    case 21:
                        hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * Non-null while the download-widget panel is shown; onKeyDown uses it to consume keys, and
     * only onCancel clears it.
     */
    private DownloadWidgetView downloadWidgetView;

    private void showDownloadWidget(final WidgetsList list) {
        // At most one panel is shown at a time, and nothing is shown when the list has no selected
        // widget.
        if (downloadWidgetView == null) {
            final WidgetsBean widgetsBean = list.getSelectedWidget();
            if (widgetsBean != null) {
                downloadWidgetView = DownloadWidgetView.show(this,
                        widgetsBean,
                        new DownloadWidgetView.Callback() {
                            @Override
                            public void onClickConfirm() {
                                Analytics.logEvent("天气插件推荐", "点击", "第三梯队");
                                // Reports an install action built from the app channel, the device
                                // id, the list and the chosen widget, then unlocks the screen.
                                mainPresenter.reportWidgetStatistic(WidgetStatistic.getInstallAction(
                                        AppSettings.AppChannel.getChannel(),
                                        CommonUtils.getDeviceId(getContext()),
                                        list,
                                        widgetsBean));

                                TLockerView.adUnlock();
                            }

                            @Override
                            public void onCancel() {
                                downloadWidgetView = null;
                            }

                            @Override
                            public void onClickAd()
                            {
                                TLockerView.adUnlock();
                            }
                        });
            }
        }
    }

    /**
     * The toolbar shadow switches to the dark drawable when the effect's background colour is the
     * night colour. Any exception, for example from a null weather model, is swallowed, which
     * leaves the previous effect in place.
     */
    private void loadEffects(WeatherSetModel model) {
        if (model != null) {
            try {
                WeatherEffectModel effectModel =
                        model.getWeatherModel()
                                .getWeatherEffect();
                if (effectModel.getEffectBgColorID() == R.color.effect_bg_night) {
                    toolbarShadow.setBackgroundResource(R.drawable.toolbar_shadow_dark);
                }
                else {
                    toolbarShadow.setBackgroundResource(R.drawable.toolbar_shadow);
                }
                viewBg.setBackgroundResource(effectModel.getEffectBgColorID());
                // Glide delivers the bitmap asynchronously, so the image view can already be
                // unbound when it arrives.
                Glide.with(getContext())
                        .load(effectModel.getImgPath())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                // The image can arrive after onDestroy has unbound the views, so
                                // the view is checked again.
                                if (imgEffect != null) {
                                    imgEffect.setImageBitmap(resource);
                                }
                            }
                        });
            }
            catch (Exception e) {

            }

        }
    }

    /**
     * true starts the spinner at once if it is not already running. false stops it after 1000 ms,
     * and the field is checked again then because onDestroy may have unbound it in between.
     */
    private void setRequestDataRefresh(boolean requestData)
    {
        if(mSwipeRefreshLayout != null)
        {
            if (!requestData) {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(mSwipeRefreshLayout != null
                            && mSwipeRefreshLayout.isRefreshing())
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },1000);
            }
            else
            {
                if(!mSwipeRefreshLayout.isRefreshing())
                {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        }
    }

    private void startInject(Context context)
    {
        mComponent = ViewComponentBuilder
                .builder()
                .appComponent(
                        App.getInstance()
                                .getAppComponent())
                .viewModule(
                        new ViewModule(
                                context))
                .build();

        mComponent.inject(this);
    }

    /**
     * Null pagers are ignored. Otherwise it shows the city and asks the presenter to load that
     * pager.
     */
    private void bindWeatherPager(WeatherPager pager)
    {
        if(pager != null)
        {
            mPager = pager;
            mLocationName.setText(mPager.getCity());
            mWeatherPresenter.setPager(mPager);
            mWeatherPresenter.loadWeather(true,false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The pager source depends on AppSettings.getLocationType(). Type 0 with a cached weather
     * pager uses that pager, and type 1 uses the cached location pager if one exists. Anything
     * else shows the locate error when autoUpdate is set. Type 0 without a cached pager also
     * reaches that last branch, while type 1 with no cached location pager does nothing.
     */
    private void getCachedLocationAndRequestWeather(boolean autoUpdate,boolean bindToMainPresenter)
    {
        if (weatherApiManager != null
                    && weatherApiManager.getCachedWeatherPager() != null
                    && AppSettings.getLocationType() == 0)
        {
            mPager = weatherApiManager.getCachedWeatherPager();

            if(!TextUtils.isEmpty(mPager.getCity()))
            {
                mLocationName.setText(mPager.getCity());
            }

            mWeatherPresenter.setPager(mPager);
            // bindToMainPresenter is passed as the first loadWeather flag.
            mWeatherPresenter.loadWeather(bindToMainPresenter,false);
        }
        else if(weatherApiManager != null && AppSettings.getLocationType() == 1)
        {
            mPager = weatherApiManager.getCachedLocationPager();
            if(mPager != null)
            {
                if (!TextUtils.isEmpty(mPager.getCity()))
                {
                    mLocationName.setText(mPager.getCity());
                }

                mWeatherPresenter.setPager(mPager);
                mWeatherPresenter.loadWeather(bindToMainPresenter,false);
            }
        }
        else
        {
            if(autoUpdate)
            {
                showUnableLocaleError();
            }
        }
    }

    /**
     * Stops the spinner, keeps the list visible and disables pull-to-refresh until showLoading
     * enables it again.
     */
    private void showUnableRefreshWeatherError()
    {
        if(mRecyclerView != null)
        {
            setRequestDataRefresh(false);

            mRecyclerView.setVisibility(VISIBLE);

            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Like the refresh error, but it also shows the locate-error panel and leaves the spinner's
     * state unchanged.
     */
    private void showUnableLocateError()
    {
        if(mRecyclerView != null)
        {
            mRecyclerView.setVisibility(VISIBLE);

            mSwipeRefreshLayout.setEnabled(false);

            mLocateError.setVisibility(VISIBLE);
        }
    }

    /**
     * Ensures the adapter exists and requests weather through the cached pager. It then loads
     * again with the flags (false, true) if mPager is set, whether by this call or earlier.
     */
    public void loadWeatherFromCache()
    {
        setUpRecyclerView();

        getCachedLocationAndRequestWeather(true,false);

        if(mPager != null && mWeatherPresenter != null)
        {
            mWeatherPresenter.setPager(mPager);
            mWeatherPresenter.loadWeather(false,true);
        }
    }

    /**
     * Cancels any pending refresh, then waits 200 ms when timeDelay is set (otherwise no delay)
     * and runs on the main thread. The first run does the initial load, attaches mainPresenter,
     * loads the horoscope when adapterManager contains holder 20, and sets the bound flag. Later
     * runs re-request either always or, with refreshWeatherByChecking, only when the data is old
     * enough.
     */
    public void refreshWeatherData(boolean timeDelay,boolean refreshWeatherByChecking)
    {
        setUpRecyclerView();

        if(mRefreshWeatherSubscription != null && !mRefreshWeatherSubscription.isUnsubscribed())
        {
            mRefreshWeatherSubscription.unsubscribe();
        }

        // The flag is read now, when the Observable is built, not when the delayed value arrives.
        mRefreshWeatherSubscription = Observable.just(mHasBindViewToMainPresenter)
                .delay(timeDelay?200L:0,TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object args) {
                        Boolean bindToMainPresenter = (Boolean) args;
                        if (!bindToMainPresenter) {

                            getCachedLocationAndRequestWeather(true,false);

                            if (mainPresenter != null) {
                                mainPresenter.attachView(WeatherViewCompat.this);
                            }

                            if(adapterManager != null && adapterManager.isContainHolder(20))
                            {
                                mWeatherPresenter.loadHoroscope();
                            }

                            mHasBindViewToMainPresenter = true;
                        }
                        else {
                            if(refreshWeatherByChecking)
                            {
                                // re-request only if the last successful request is at least ten minutes old
                                if((System.currentTimeMillis() - mLastRequestWeatherDataTimeStamp) >= (10 * 60000L))
                                {
                                    getCachedLocationAndRequestWeather(true, true);
                                }
                            }
                            else
                            {
                                getCachedLocationAndRequestWeather(true, true);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadPagers(WeatherPager pager) {
        if (pager != null) {
            bindWeatherPager(pager);
        }
    }

    /**
     * The model's city replaces the pager's city unless the pager type is 1. Type 0 pagers are
     * saved back through the app's WeatherApi2 when it has a current pager. The effects, the
     * request timestamp and the ACTION_WEATHER_UPDATE broadcast follow.
     */
    @Override
    public void renderWeatherData(WeatherSetModel model) {
        if (model != null) {
            mRecyclerView.setVisibility(VISIBLE);
            // mAdapter is not null-checked here, so this relies on setUpRecyclerView having run
            // before the presenter delivers data.
            mAdapter.setWeatherData(model,false);
            if (mPager.getType() != 1) {
                mPager.setCity(model.getWeatherModel().getCity());
            }
            mLocationName.setText(mPager.getCity());
            if (mPager.getType() == 0) {
                WeatherApi2 apiManager = App.getInstance()
                        .getAppComponent()
                        .getWeatherApi();
                if (apiManager != null) {
                    if (apiManager.getCurrentPager() != null) {
                        apiManager.saveWeatherPager(mPager);
                    }
                }
            }
            loadEffects(model);
            this.mLastRequestWeatherDataTimeStamp = System.currentTimeMillis();

            Intent intent = new Intent(LockerPrefKeys.ACTION_WEATHER_UPDATE);
            App.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    public void onRecommendWidgets(WidgetsList widgetsList) {
    }

    @Override
    public void showRetry() {

    }

    /**
     * Like the other render methods that write to mAdapter directly, this relies on the adapter
     * already existing.
     */
    @Override
    public void renderUvIndex(UvIndexModel uvIndex) {
        mAdapter.setUvIndex(uvIndex);
    }

    @Override
    public void renderAqi(AqiModel aqiModel) {
        mAdapter.setAqiModel(aqiModel);
    }

    @Override
    public void notifyAlert(List<AlertModel> list) {

    }

    @Override
    public void renderConstellation(List<ConstellationModel> constellationModels) {
        mAdapter.setConstellation(constellationModels);
    }

    @Override
    public void renderTodayHoroscope(ConstellationModel model, HoroscopeModel horoscopeModel) {
        mAdapter.setHoroscopeModel(model, horoscopeModel);
    }

    @Override
    public void onGetLocationEnglishName(String locationEnglishName) {
    }

    @Override
    public void renderFunctionGuide() {
        if (mAdapter != null) {
            mAdapter.setGuideModelList();
        }
    }

    @Override
    public void renderWeatherReport(WeatherReportModel model) {

    }

    @Override
    public void onJapanCityInfo(String cityName, String cityCode) {

    }

    @Override
    public void requestAirport(AirPortInfo info) {

    }

    @Override
    public void requestSkiPark(SkiPark.SkiBean info) {

    }

    @Override
    public void requestSakuraPark(SakuraPark info, String longitude, String latitude) {

    }

    @Override
    public void requestTyphoon(TyphooneAlert alert) {

    }

    @Override
    public void requestTsunami(TsunamiAlert alert) {

    }

    /**
     * Adds or removes one function-guide entry in the adapter, depending on isAdd.
     */
    @Override
    public void notifyFunctionGuide(FunctionGuideModel model, boolean isAdd) {
        if (mAdapter != null) {
            if (isAdd) {
                mAdapter.addGuideModeList(model);
            }
            else {
                mAdapter.removeGuideModeList(model);
            }
        }
    }

    @Override
    public void showUnableLocaleError() {
        LogUtil.log("LocationError","showUnableLocaleError.....................");
        showUnableLocateError();
    }

    /**
     * Enables the swipe layout again, which undoes the disable done by the error methods, and then
     * starts the spinner.
     */
    @Override
    public void showLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
            setRequestDataRefresh(true);
        }
    }

    /**
     * After onDestroy has unbound the views, mLocateError is null; the resulting exception is only
     * printed.
     */
    @Override
    public void hideLoading() {

        try {
            setRequestDataRefresh(false);
            mLocateError.setVisibility(GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the download-widget panel is shown, any key dismisses it and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (downloadWidgetView != null) {
            downloadWidgetView.dismissAnim();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * An empty message or any unrecognised message shows the refresh error. A message equal to the
     * unable-to-locate string shows the locate error, unless a cached weather pager exists, in
     * which case the view is left as it is.
     */
    @Override
    public void showError(String errorMessage)
    {
        if(TextUtils.isEmpty(errorMessage))
        {
            showUnableRefreshWeatherError();
        }
        else if(errorMessage.equals(context().getString(R.string.warning_request_current_unable_locate)))
        {
            LogUtil.log("LocationError","showUnableLocaleError.....................");
            WeatherApi2 weatherApi = App.getInstance().getAppComponent().getWeatherApi();
            if(weatherApi != null && weatherApi.getCachedWeatherPager() != null)
            {
                return;
            }

            showUnableLocateError();

            LogUtil.log("LocationError","showUnableLocaleError.....................");
        }
        else
        {
            showUnableRefreshWeatherError();
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {

    }

    /**
     * Listeners and subscriptions end first, then the presenters are destroyed and nulled, then
     * the adapter is destroyed, and the views are unbound last. unbinder is nulled afterwards, so
     * a second onDestroy skips unbinding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also clears the adapter's ad listener.
        setClickListener(null);
        if (imgEffect != null) {
            imgEffect.setImageBitmap(null);
        }
        mClickListener = null;
        weatherApiManager = null;
        rxBus = null;
        if (mRxBusSubscription != null) mRxBusSubscription.unsubscribe();
        if (mRefreshWeatherSubscription != null) mRefreshWeatherSubscription.unsubscribe();
        if (mainPresenter != null) {
            mainPresenter.destroy();
        }
        mainPresenter = null;

        if(mWeatherPresenter != null)
        {
            mWeatherPresenter.destroy();
        }
        mWeatherPresenter = null;

        if(mAdapter != null)
        {
            mAdapter.destroy();
        }

        try
        {
            if(unbinder != null)
            {
                unbinder.unbind();
            }

            unbinder = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives the toolbar clicks, and through the adapter also the ad events.
     */
    OnEventListener mClickListener;

    /**
     * An adapter that already exists gets the new listener at once; one created later picks it up
     * in setUpRecyclerView.
     */
    public void setClickListener(OnEventListener mClickListener) {
        this.mClickListener = mClickListener;
        if (mAdapter != null) {
            mAdapter.setAdListener(mClickListener);
        }
    }

    /**
     * Extends AdListener so one object can handle both the adapter's ad callbacks and the toolbar
     * clicks.
     */
    public interface OnEventListener extends AdListener {

        void onBackClicked();

        void onSettingClicked();

        void onJumpToSetCityClicked();
    }

    /**
     * Implements every callback with an empty body, so callers override only the ones they need.
     */
    public static class OnEvntListenerAdapter implements OnEventListener {

        @Override
        public void onError(AbsNativeAd absNativeAd, Object o) {
        }

        @Override
        public void onAdLoaded(AbsNativeAd ad) {
        }

        @Override
        public void onClickAd(AbsNativeAd ad) {
        }

        @Override
        public void onBackClicked() {

        }

        @Override
        public void onSettingClicked() {

        }

        @Override
        public void onJumpToSetCityClicked() {

        }
    }

    /**
     * Passes visibility to the adapter as its active flag; the flag is ignored until the adapter
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.setActive(true);
            }
            else {
                mAdapter.setActive(false);
            }
        }
    }

    /**
     * Each of the three ids calls its callback only when a listener is set; clicks from other
     * views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (mClickListener != null) {
                    mClickListener.onBackClicked();
                }
                break;
            case R.id.btn_setting:
                if (mClickListener != null) {
                    mClickListener.onSettingClicked();
                }
                break;
            case R.id.jump_to_set_city:
                if (mClickListener != null) {
                    mClickListener.onJumpToSetCityClicked();
                }
                break;
        }
    }
}
