/*
 * Shows one weather page, given as a WeatherPager in its arguments. The injected presenter loads
 * data and calls back the render and request methods, which fill a WeatherPagerAdapter in the
 * RecyclerView. onCreate must inject and pass the pager to the presenter before onViewCreated
 * attaches the view and subscribes to pull-to-refresh, RxBus and scroll streams until the view is
 * destroyed. Scrolling fades a background video and shows a toolbar shadow. applyEffect picks the
 * background color and video from the weather effect. Lifecycle methods restart the video on
 * resume, stop it 500 ms after pause, and tear down the presenter and adapter in onDestroy.
 */
package com.brironix.weather.view.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.brironix.config.AppSettings;
import com.brironix.japan.EarthquakeWatchdogService;
import com.brironix.locker.util.LogUtil;
import com.brironix.weather.R;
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
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherReportModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.apiv3.AlertModel;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.di.components.DaggerFragmentComponent;
import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.presenter.WeatherPresenter;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.view.WeatherPageView;
import com.brironix.weather.view.acitivity.EditLocationsActivity;
import com.brironix.weather.view.adapter.WeatherListAdapterManagerForMain;
import com.brironix.weather.view.adapter.WeatherPagerAdapter;
import com.brironix.weather.view.widget.TextureVideoView;

import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WeatherFragment extends BaseFragment implements WeatherPageView {
    /**
     * Injected in onCreate and set to null in onDestroy, which is why callbacks that can run late
     * check it for null.
     */
    @Inject
    WeatherPresenter presenter;
    @Inject
    RxBus                   eventBus;
    /**
     * These fields are set by WeatherFragment$$ViewBinder and set back to null when its unbinder
     * runs.
     */
    @BindView(R.id.recyclerview)             RecyclerView        recyclerView;
    @BindView(R.id.container)                View                container;
    @BindView(R.id.swipe_refresh_layout)     SwipeRefreshLayout  swipeRefreshLayout;
    @BindView(R.id.ly_error)                 View                lyError;
    @BindView(R.id.video_view)               TextureVideoView    videoView;
    @BindView(R.id.view_toolbar_shadow)      View                toolbarShadow;

    /**
     * Created in onViewCreated, so it is null before the view exists; hence the checks in the
     * presenter callbacks.
     */
    WeatherPagerAdapter      adapter;
    private WeatherEffectModel effectModel;
    /**
     * Scroll-derived video alpha, never below 0.1 (up to 1.1 at the top). It is kept so that a
     * freshly prepared video returns to the current fade level.
     */
    private float              videoAlpha = 1.0f;
    private WeatherPager       pager;
    private String             locationKey;
    private Handler            handler    = new Handler();
    /**
     * One shared instance, so removeCallbacks in playVideo and onDestroy can cancel the delayed
     * stop posted by onPause.
     */
    private Runnable hideVideoRunnable = this::stopVideo;

    public static WeatherFragment newInstance(WeatherPager weatherPager) {
        Bundle args = new Bundle();
        // The same key onCreate reads back; fragment arguments are kept when Android recreates the
        // fragment.
        args.putParcelable("INTENT_KEY_DATA", weatherPager);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next lines, which use the injected presenter.
        injectDependencies();
        pager = getArguments().getParcelable("INTENT_KEY_DATA");
        presenter.setPager(pager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        // Made the page shown before it had a presenter (setUserVisibleHint): it is announced now.
        if (isActive()) {
            // Event 520 carries this page's pager; setUserVisibleHint posts the same event.
            eventBus.post(new EventCodes(520, pager));
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this::refreshWeather);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter manager is built with an empty string argument.
        WeatherListAdapterManagerForMain wam = new WeatherListAdapterManagerForMain("");
        adapter = new WeatherPagerAdapter(getContext(), wam);

        adapter.setPageNo(pager.getPageNo());
        recyclerView.setAdapter(adapter);
        // retry(1) resubscribes once after an error, handleError discards any later error, and
        // bindUntilEvent ends the stream at DESTROY_VIEW so no refresh reaches an unbound view.
        RxSwipeRefreshLayout.refreshes(swipeRefreshLayout)
                .retry(1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> refreshWeather(), WeatherFragment::handleError);

        // Every EventCodes on the bus goes to onBusEvent until the view is destroyed.
        eventBus.observe(EventCodes.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::onBusEvent);
        // The video starts fully transparent; mediaPlayerCallback restores videoAlpha once
        // playback is prepared.
        videoView.setMediaPlayerCallback(mediaPlayerCallback);
        videoView.setAlpha(0f);
        RxRecyclerView.scrollEvents(recyclerView)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::onRecyclerScrolled);

        // Tells the adapter whether the list is moving: every state except idle counts as
        // scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    adapter.onScroll(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
            }

        });
    }

    /**
     * Asks the presenter to reload and reschedules the periodic refreshes for each enabled
     * feature; if both notification flags are on, scheduleNotificationRefresh runs twice.
     */
    final void refreshWeather() {
        Analytics.logEvent("手动刷新天气数据");
        presenter.refresh();
        if (AppSettings.isWidgetEnabled()) {
            PeriodicRefreshReceiver.scheduleWidgetRefresh(getActivity());
        }
        if (AppSettings.FloatBallPreferences.isEnabled()) {
            PeriodicRefreshReceiver.scheduleNotificationRefresh(getActivity());
        }
        if (AppSettings.FloatBallPreferences.isAutoRefreshEnabled()) {
            PeriodicRefreshReceiver.scheduleNotificationRefresh(getActivity());
        }
    }

    private void onRefresh(Void aVoid) {
        if (presenter != null) {
            presenter.loadWeather(true, false);
        }
    }

    static void handleError(Throwable throwable) {
    }

    /**
     * Dispatches on event.what. The catch turns a payload of the wrong type (a failed cast or
     * unboxing) into a printed stack trace, so the error does not reach the bus subscription.
     */
    private void onBusEvent(EventCodes event) {
        try {
            switch (event.what) {
                case 25:
                    // Code 25 hands the presenter a replacement pager taken from the payload.
                    presenter.onPagerChanged((WeatherPager) event.obj);
                    break;
                case 293:
                    if (adapter != null) {
                        adapter.notifyFunctionGuide();
                    }
                    break;
                case 521:
                    // Code 521 refreshes only when no refresh is showing, so repeated events
                    // during a load do not start a second request.
                    if (swipeRefreshLayout != null && presenter != null && !swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(true);
                        presenter.refresh();
                        if (AppSettings.isWidgetEnabled()) {
                            PeriodicRefreshReceiver.scheduleWidgetRefresh(getActivity());
                        }
                        if (AppSettings.FloatBallPreferences.isEnabled()) {
                            PeriodicRefreshReceiver.scheduleNotificationRefresh(getActivity());
                        }
                    }
                    break;
                case 19:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 161:
                    if (event.obj != null && event.obj instanceof ConstellationModel) {
                        ConstellationModel constellationModel = (ConstellationModel) event.obj;
                        presenter.selectConstellation(constellationModel);
                    }
                    break;
                case 292:
                    // The payload is a Boolean. false with an adapter hides the horoscope; true,
                    // or false without an adapter, reloads it.
                    if (event.obj != null) {
                        boolean show = (boolean) event.obj;
                        if (!show && adapter != null) {
                            adapter.hideHoroscopeFunc();
                        } else {
                            if (presenter != null) {
                                presenter.loadHoroscope();
                            }
                        }
                    }
                    break;
                case 288:
                    if (presenter != null) {
                        try {
                            // Unboxing a non-int payload throws here and is caught locally.
                            int position = (int) event.obj;
                            presenter.selectPosition(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 93:
                    // The ad is closed only if the app currently reports itself as ad-free.
                    if (adapter != null && AppSettings.isAdFree()) {
                        adapter.closeAd();
                    }
                    break;
                case 880:
                    if (presenter != null) {
                        presenter.loadAirportInfo();
                    }
                    break;
                case 881:
                    if (presenter != null) {
                        presenter.loadSkiInfo();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRecyclerScrolled(RecyclerViewScrollEvent event) {
        // With a video width of 1080 (half 540): offset 0 gives 540/540 + 0.1 = 1.1, offset 270
        // gives 0.6, and offset 540 or more gives the 0.1 floor.
        videoAlpha = Math.max(0.1f,
                              (videoView.getMeasuredWidth() / 2f - recyclerView.computeVerticalScrollOffset()) / (videoView.getMeasuredWidth() / 2f) + .1f);
        if (videoAlpha >= 0.1f) {
            videoView.setAlpha(videoAlpha);
        }
        // yOffset is how far the list has scrolled past the video's height. With height 600:
        // offset 610 gives 0.6 + 10/50 = 0.8, offset 620 or more reaches the cap of 1, and at most
        // 600 the shadow is hidden.
        float yOffset = (float) recyclerView.computeVerticalScrollOffset() - videoView.getHeight();
        if (yOffset <= 0) {
            toolbarShadow.setAlpha(0);
        } else {
            toolbarShadow.setAlpha(Math.min(1, .6f + yOffset / 50));
        }
    }

    /**
     * A null effect changes nothing. Otherwise the toolbar shadow, the page's stored color, the
     * container background and the video all follow the effect.
     */
    private void applyEffect(WeatherEffectModel effect) {
        if (effect != null) {
            if (effect.getEffectBgColorID() == R.color.effect_bg_night) {
                toolbarShadow.setBackgroundResource(R.drawable.toolbar_shadow_dark);
            } else {
                toolbarShadow.setBackgroundResource(R.drawable.toolbar_shadow);
            }
            if (isActive()) {
                // Event 528 carries the background color resource id, but only while this page is
                // active.
                eventBus.post(new EventCodes(528, effect.getEffectBgColorID()));
            }

            try {//---容错数据保护的代码；
                if (presenter != null) {
                    WeatherPager mPager = presenter.getPager();
                    if (mPager != null) {
                        // Storing the color on the pager lets setUserVisibleHint repost it when
                        // the page is shown again.
                        mPager.setBgColor(effect.getEffectBgColorID());
                    }
                }
                this.effectModel = effect;
                container.setBackgroundResource(effect.getEffectBgColorID());//设置背景资源
                // playVideo reads effectModel, so the field has to be set on the previous line
                // first.
                playVideo();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // Syncs the adapter's active flag with the page when the fragment becomes visible
            // again.
            adapter.setActive(isActive());
        }
    }

    private void playVideo() {
        try {
            // A new clip is hidden until onPrepared restores the alpha; a clip that is already
            // playing stays visible.
            if (!videoView.isPlaying()) {
                videoView.setAlpha(0f);
            }
            // Cancels any stop that onPause posted, so a quick pause and resume does not blank the
            // video.
            videoView.removeCallbacks(hideVideoRunnable);
            // Without an effect, only the pending stop is cancelled; with one, playback restarts
            // from the effect's raw resource.
            if (effectModel != null) {
                videoView.stop();
                videoView.setMediaPlayerCallback(mediaPlayerCallback);
                videoView.setRawData(effectModel.getEffectRawID());//播放动画资源
                videoView.start();
            }
        } catch (Exception e) {

        }
    }

    final void stopVideo() {
        try {
            // Acts only while playing, and hides the view after stopping it.
            if (videoView.isPlaying()) {
                videoView.stop();
                videoView.setAlpha(0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any weather effect has arrived, this call only cancels a pending stop.
        playVideo();
        if (adapter != null) {
            adapter.refreshLuckData();
        }
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // The stop is delayed by 500 ms; a resume within that time cancels it in playVideo.
            videoView.postDelayed(hideVideoRunnable, 500);
        }
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.setActive(false);
        }
    }

    TextureVideoView.MediaPlayerCallback mediaPlayerCallback = new TextureVideoView.MediaPlayerCallbackAdapter() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (videoView != null) {
                // Applies the scroll-based fade once the media is ready, overriding the 0 alpha
                // set before playback.
                videoView.setAlpha(videoAlpha);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clearing the effect first means a later playVideo cannot restart the clip for a dead
            // view.
            effectModel = null;
            stopVideo();
        } catch (Exception e) {

        }
        if (videoView != null) {
            videoView.setMediaPlayerCallback(null);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before being set to null, which turns the remaining presenter
        // callbacks and bus handlers into no-ops.
        presenter.destroy();
        if (videoView != null) {
            videoView.removeCallbacks(hideVideoRunnable);
        }
        if (adapter != null) {
            adapter.destroy();
            stopVideo();
        }
        presenter = null;
        super.onDestroy();
    }

    private void injectDependencies() {
        DaggerFragmentComponent.builder()
                .applicationComponent(getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        // A new load hides any earlier error layout before the spinner appears.
        lyError.setVisibility(View.GONE);
        setRefreshState(true);
    }

    @Override
    public void hideLoading() {
        // The spinner goes off one second later through setRefreshState.
        setRefreshState(false);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {
    }

    @Override
    public void renderWeatherData(WeatherSetModel item) {
        // Nothing happens unless both the set and its weather model are present.
        if (item != null && item.getWeatherModel() != null) {
            adapter.setCountryCode(item.getWeatherModel().getCountry());//设置国家码；
            final WeatherModel weatherModel = item.getWeatherModel();
            adapter.setActive(isActive());
            container.setVisibility(View.VISIBLE);//显示主界面；
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setWeatherData(item, false); //设置天气详情数据；
            applyEffect(weatherModel.getWeatherEffect());//应用天气特效
            //--地震预警逻辑处理，仅对日本用户开放--
            if (CommonUtils.isCountry(Locale.JAPAN, weatherModel.getCountry()) && Locale.JAPANESE.getLanguage()
                    .equals(Locale.getDefault()
                                    .getLanguage())) {
                EarthquakeWatchdogService.start(getContext());
            }
            // Logs the whole weather model as JSON through Gson at error level.
            Log.e("==renderWeatherData==", "++++++++++++++" + new Gson().toJson(weatherModel));
        }
    }

    @Override
    public void onRecommendWidgets(WidgetsList recommendWidgets) {
    }

    @Override
    public void renderWeatherReport(WeatherReportModel reportModel) {
    }

    @Override
    public void requestAirport(AirPortInfo airPortInfo) {
        //设置机场信
        if (adapter != null) {
            adapter.setAirportInfo(airPortInfo);
        }
    }

    @Override
    public void requestSkiPark(SkiPark.SkiBean skiInfo) {
        if (adapter != null) {
            adapter.setSkiInfo(skiInfo);
        }
    }

    @Override
    public void requestSakuraPark(SakuraPark sakuraPark, String lat, String lon) {
        if (adapter != null) {
            LogUtil.log("tsunami", ((SakuraPark.DataBean) sakuraPark.getData().get(0)).getDate());
            adapter.setSakuraPark(sakuraPark, lat, lon);
        }
    }

    @Override
    public void requestTyphoon(TyphooneAlert model) {
        if (adapter != null) {
            LogUtil.log("tsunami", model.getArea().getTest());
            adapter.setTyphoon(model);
        }
    }

    @Override
    public void requestTsunami(TsunamiAlert model) {
        //设置海啸
        if (adapter != null) {
            adapter.setTsunami(model);
        }
    }

    @Override
    public void onJapanCityInfo(String code, String tsunamiLevel) {
        if (adapter != null) {
            adapter.setJapanCityInfo(code, tsunamiLevel);
        }
    }

    @Override
    public void renderUvIndex(UvIndexModel uvIndexModel) {

        // Unlike most callbacks here, this one does not check the adapter for null.
        adapter.setUvIndex(uvIndexModel);//设置天气紫外线指数
    }

    @Override
    public void renderAqi(AqiModel aqi) {
        adapter.setAqiModel(aqi);//天气空气质量指数
    }

    @Override
    public void renderFunctionGuide() {
        //是否展示功能引导
        if (adapter != null) {
            adapter.setGuideModelList();
        }
    }

    @Override
    public void notifyAlert(List<AlertModel> models) {
        //天气预警；
        if (adapter != null) {
            adapter.notifyAlert(models);
        }
    }

    @Override
    public void renderConstellation(List<ConstellationModel> constellations) {
        //天气星座；
        adapter.setConstellation(constellations);
    }

    @Override
    public void renderTodayHoroscope(ConstellationModel selectedHoroscope, HoroscopeModel todaykHoroscope) {
        adapter.setHoroscopeModel(selectedHoroscope, todaykHoroscope);
    }

    @Override
    public void onGetLocationEnglishName(String countryEnglishName) {
        if (adapter != null) {
            adapter.onGetLocationEnglishName(countryEnglishName);
        }
    }

    @Override
    public void notifyFunctionGuide(FunctionGuideModel model, boolean isJapan) {
        //组装功能引导配置
        if (adapter != null) {
            adapter.notifyFunctionGuideData(model, isJapan);
        }
    }

    @Override
    public void showUnableLocaleError() {
        // Shows the error layout in place of the list, then opens EditLocationsActivity so a
        // location can be chosen.
        container.setVisibility(View.VISIBLE);
        lyError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        EditLocationsActivity.start((Context) getActivity());

    }

    //设置下拉刷新的状态，可以通过各种事件触发更改；
    private void setRefreshState(boolean refreshing) {
        // Turning on is immediate, but turning off is posted 1000 ms later; stopRefreshing checks
        // the field again because the view may be unbound by then.
        if (swipeRefreshLayout != null) {
            if (!refreshing) {
                swipeRefreshLayout.postDelayed(this::stopRefreshing, 1000L);
            } else {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    final void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreate the presenter is null and this block is skipped. A missing pager returns
        // early and also skips the adapter updates below.
        if (isVisibleToUser && presenter != null) {
            WeatherPager weatherPager = presenter.getPager();//设置回当前显示的天气主页；
            if (weatherPager == null) {
                return;
            }
            eventBus.post(new EventCodes(528, weatherPager.getBgColor()));
            if (weatherPager.getType() == 0) {
                // Type 0 stores a location of 0,0 with no city; any other type stores the pager's
                // coordinates and city.
                AppSettings.setCurrentLocation(0.0, 0.0, null);
            } else {//当前有效的坐标；
                AppSettings.setCurrentLocation(weatherPager.getLat(), weatherPager.getLon(), weatherPager.getCity());
            }
            eventBus.post(new EventCodes(520, weatherPager));//设置当前显示的天气主页；
        }
        if (adapter != null) {
            // The adapter's active flag follows visibility in both directions.
            adapter.setActive(isVisibleToUser);
        }
        if (isVisibleToUser && adapter != null) {
            adapter.notifyFunctionGuideData();//切换刷新功能引导；
        }
    }

    @Optional
    @OnClick(R.id.btn_go_select_city)
    void onClickGoSelectCity() {
        EditLocationsActivity.start((Context) getActivity());
    }


}
