/*
 * Serves weather data to clients bound through WeatherProviderService, and answers refresh and
 * config-change intents started by requestRefresh and sendConfigChanged. onCreate injects the api
 * and builds the request options; loadWeather then picks a pager (saved or located), fetches a
 * data set, and falls back to three separate cached calls when that yields nothing. The app-side
 * models are Gson round-tripped into the IPC model classes by convertSetModel before they reach
 * one client or all clients. The fields currentPager and fromCache are shared between the steps of
 * one load, and every subscription is held so onDestroy can cancel it.
 */
package com.brironix.weather.appwidget;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherDaiyModelProxy;
import com.brinedor.weather.ipc.service.WeatherProviderService;
import com.google.gson.Gson;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.WeatherRequestOptions;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.apiv2.proxy.WeatherDailyModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherModelProxy;
import com.brironix.weather.di.components.AppComponent;
import com.brironix.weather.di.components.ServiceComponent;
import com.brironix.weather.di.components.ServiceComponentBuilder;
import com.brironix.weather.di.modules.ServiceModule;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WeatherRemoteService extends WeatherProviderService {
    public static final String ACTION_REFRESH_DATA = "com.brinedor.weather.appwidget.REFRESH_DATA";
    public static final String ACTION_CONFIG_CHANGED = "com.brinedor.weather.appwidget.CONFIG_CHANGED";
    public static final String PACKAGE_PREFIX = "com.brinedor.weather.appwidget.";

    private static final int NO_VALUE = -1;

    /**
     * Written by setPager inside the main load pipeline and read later by buildFullModel and
     * getCachedWeather, so it holds the pager of the most recent load.
     */
    private WeatherPager currentPager;
    /**
     * Options for the quick first pass in mode 0: two-second timeout, no retries, cache and
     * network disabled, no cache saving.
     */
    private WeatherRequestOptions currentConfig;
    /**
     * Options for the per-part fallback in fetchCachedWeather; cache and network enabled, three
     * retries.
     */
    private WeatherRequestOptions forecastConfig;
    /**
     * Options for the main data-set fetch; built the same as forecastConfig, but kept as a
     * separate instance.
     */
    private WeatherRequestOptions forecastV2Config;

    @Inject
    WeatherApi2 api;

    /**
     * Collects every load so cancelSubscriptions can stop them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 最后一次刷新
     */
    private long lastRefreshTime;
    /**
     * Set by buildFullModel when the data set's source type is 1 or 2; while true,
     * fetchCachedWeather returns nothing, so no per-part fallback runs.
     */
    private boolean fromCache = false;

    /**
     * Starts the service with the config-change action and the given int; failures from
     * startService are caught and printed, not passed to the caller.
     */
    public static void sendConfigChanged(Context context, int configHaha) {
        try {
            Intent intent = new Intent(context, WeatherRemoteService.class);
            intent.setAction(ACTION_CONFIG_CHANGED);
            intent.putExtra("INTENT_KEY_DATA", configHaha);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendConfigChanged, any exception from startService reaches the caller.
     */
    public static void requestRefresh(Context context) {
        Intent intent = new Intent(context, WeatherRemoteService.class);
        intent.setAction(ACTION_REFRESH_DATA);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before initServices and any load, because api is null until then.
        createComponent().inject(this);
        initServices();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips handleIntent; both branches return super's result, so the restart
        // mode is set only by the parent class.
        return intent == null ? super.onStartCommand(intent, flags, startId) :
                handleIntent(intent, flags, startId);
    }

    private int handleIntent(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_CONFIG_CHANGED:
                    // If the extra is missing, the value 2 is passed on to broadcastConfig.
                    int data = intent.getIntExtra("INTENT_KEY_DATA", 2);
                    // In location mode 1 the saved pager is converted, which gives null if none is
                    // saved; in any other mode a pager is built around an empty-provider Location.
                    com.brinedor.weather.ipc.data.WeatherPager weatherPager = AppSettings.getLocationMode() == 1 ? convertPager(api.getCurrentPager()) :
                            new com.brinedor.weather.ipc.data.WeatherPager(new Location(""));
                    broadcastConfig(new WeatherConfig(AppSettings.getTemperatureUnit(),
                            AppSettings.getTimeFormat(), weatherPager), data);
                    break;
                case ACTION_REFRESH_DATA:
                    // With no clients connected, a refresh stops the service instead of loading.
                    if (clientCount() <= 0) {
                        stopSelf();
                    } else {
                        // A null requestor makes the result go to all clients through deliverModel
                        // and deliverModelOrRetry.
                        loadWeather(null);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies fields between the two pager classes by Gson round trip, so only fields whose names
     * match in both classes carry over; null input returns null.
     */
    static com.brinedor.weather.ipc.data.WeatherPager convertPager(WeatherPager weatherPager) {
        com.brinedor.weather.ipc.data.WeatherPager pager = null;
        if (weatherPager != null) {
            Gson gson = new Gson();
            String json = gson.toJson(weatherPager);
            if (!TextUtils.isEmpty(json)) {
                pager = gson.fromJson(json, com.brinedor.weather.ipc.data.WeatherPager.class);
            }
        }
        return pager;
    }

    private void initServices() {
        initRequestConfigs();
    }

    /**
     * All three option sets are rebuilt on each call; they are only read after this runs in
     * onCreate.
     */
    private void initRequestConfigs() {
        forecastConfig = new WeatherRequestOptions.Builder()
                .timeout(20L).retryCount(3).cacheEnabled(true)
                .networkEnabled(true).build();

        forecastV2Config = new WeatherRequestOptions.Builder()
                .timeout(20L).retryCount(3).cacheEnabled(true)
                .networkEnabled(true).build();

        currentConfig = new WeatherRequestOptions.Builder()
                .timeout(2L).retryCount(0).cacheEnabled(false)
                .networkEnabled(false).saveCache(false).build();
    }

    /**
     * Type 0 pagers are fetched by coordinates alone; any other type by city plus coordinates. A
     * null pager completes empty.
     */
    private Observable<WeatherDataSet> fetchWeather(WeatherPager pager, WeatherRequestOptions requestOptions) {
        return pager == null ? Observable.empty() :
                pager.getType() == 0 ? api.getDataSetByLocation(pager.getLat(), pager.getLon(), requestOptions) :
                        api.getDataSetByCity(pager.getCity(), pager.getLat(), pager.getLon(), requestOptions);
    }

    /**
     * Runs two independent pipelines: in mode 0 a fast no-network pass for the located pager, then
     * the full load for every mode. Either may deliver first, so a client can get a result twice.
     */
    public void loadWeather(final ClientRecord requestor) {
        if (AppSettings.getLocationMode() == 0) {
            WeatherPager weatherPager = api.getLocatedPager();
            if (weatherPager != null) {
                // This fast pass builds only current and daily parts (no hours) and reports
                // failures through onWeatherError.
                addSubscription(fetchWeather(weatherPager, currentConfig).map(dataSet -> buildSetModel(weatherPager, dataSet))
                        .map(this::convertSetModel)
                        .compose(RxSchedulers.applySchedulers()).filter(WeatherRemoteService::isModelPresent2).subscribe(model -> deliverModel(requestor, model),
                                error -> onWeatherError(requestor, error)));
            }
        }

        // Reset so fetchCachedWeather can fall back unless this load's data set turns out to come
        // from a cache source.
        fromCache = false;

        // Pipeline order: pick pager, record it in currentPager, fetch the data set, build the
        // full model, turn errors into empty, fall back to per-part requests, convert, then
        // deliver on the schedulers from RxSchedulers.
        addSubscription(loadPager().filter(WeatherRemoteService::isPagerPresent)
                .doOnNext(this::setPager)
                .flatMap(new Func1<WeatherPager, Observable<WeatherDataSet>>() {
                    @Override
                    public Observable<WeatherDataSet> call(WeatherPager weatherPager) {
                        return fetchWeather(weatherPager, forecastV2Config);
                    }
                })
                .map(this::buildFullModel)
                .onErrorResumeNext(WeatherRemoteService::emptyObservable)
                .switchIfEmpty(Observable.defer(this::getCachedWeather))
                .map(this::convertSetModel)
                .compose(RxSchedulers.applySchedulers()).filter(WeatherRemoteService::isModelPresent)
                .subscribe(model -> deliverModelOrRetry(requestor, model), error -> onLoadError(requestor, error)));
    }

    /**
     * Unlike buildFullModel, takes the pager as an argument rather than currentPager, so it
     * ignores the shared field. City name is overridden only for type 1.
     */
    WeatherSetModel buildSetModel(WeatherPager pager, WeatherDataSet dataSet) {
        WeatherSetModel setModel = new WeatherSetModel();
        WeatherModelProxy weatherModel = WeatherModelProxy.getInstance(dataSet);
        if (pager.getType() == 1) {
            weatherModel.setCityName(pager.getCity());
        }
        setModel.setWeatherModel(weatherModel);
        setModel.setDailyModel(WeatherDailyModelProxy.getInstance(dataSet));
        return setModel;
    }

    static Boolean isModelPresent2(com.brinedor.weather.ipc.data.WeatherSetModel data) {
        return data != null;
    }

    /**
     * A given requestor gets the model directly; without one, the model is broadcast only if
     * clients are connected, and dropped otherwise.
     */
    final void deliverModel(ClientRecord requestor, com.brinedor.weather.ipc.data.WeatherSetModel data) {
        if (requestor != null) {
            sendModel(requestor, data);
        } else if (clientCount() > 0) {
            broadcastModel(data);
        }
    }

    /**
     * The error itself is not forwarded; only the status values -1 and 0 are sent to the
     * requestor.
     */
    void onWeatherError(ClientRecord requestor, Throwable error) {
        sendStatus(requestor, -1, 0);
    }

    private static Boolean isPagerPresent(WeatherPager pager) {
        return pager != null;
    }

    void setPager(WeatherPager pager) {
        this.currentPager = pager;
    }

    /**
     * Adds the hours part as well as current and daily. For example, a data set with source type 2
     * sets fromCache, and a type 1 currentPager overrides the city name.
     */
    WeatherSetModel buildFullModel(WeatherDataSet dataSet) {
        if (dataSet.getSourceType() == 2 ||
                dataSet.getSourceType() == 1) {
            fromCache = true;
        }
        WeatherSetModel setModel = new WeatherSetModel();
        WeatherModelProxy weatherModel = WeatherModelProxy.getInstance(dataSet);
        if (currentPager != null && currentPager.getType() == 1) {
            weatherModel.setCityName(currentPager.getCity());
        }
        setModel.setWeatherModel(weatherModel);
        setModel.setHoursModel(WeatherHoursModelProxy.getInstance(dataSet));
        setModel.setDailyModel(WeatherDailyModelProxy.getInstance(dataSet));
        return setModel;
    }

    /**
     * Used with onErrorResumeNext so a failed fetch completes empty, which then triggers the
     * cached fallback.
     */
    static Observable<WeatherSetModel> emptyObservable(Throwable error) {
        return Observable.empty();
    }

    final Observable<WeatherSetModel> getCachedWeather() {
        return fetchCachedWeather(currentPager);
    }

    static Boolean isModelPresent(com.brinedor.weather.ipc.data.WeatherSetModel data) {
        return data != null;
    }

    /**
     * Routes the same way as deliverModel: the requestor if given, otherwise a broadcast when
     * clients exist.
     */
    void deliverModelOrRetry(final ClientRecord requestor, com.brinedor.weather.ipc.data.WeatherSetModel data) {
        if (requestor != null) {
            sendModel(requestor, data);
        } else if (clientCount() > 0) {
            broadcastModel(data);
        }
    }

    void onLoadError(ClientRecord requestor, Throwable e) {
        sendStatus(requestor, -1, 0);
    }

    /**
     * Combiner for the zip in fetchCachedWeather; the argument order matches the order of the
     * zipped observables.
     */
    static WeatherSetModel createSetModel(WeatherModel weatherModel, WeatherDailyModel dailyModel,
                                          WeatherHoursModel hoursModel) {
        WeatherSetModel setModel = new WeatherSetModel();
        setModel.setWeatherModel(weatherModel);
        setModel.setDailyModel(dailyModel);
        setModel.setHoursModel(hoursModel);
        return setModel;
    }

    @Override
    protected void onClientRegistered(ClientRecord clientRecord) {
        super.onClientRegistered(clientRecord);
    }

    /**
     * Version 1 maps to the api model classes, and any other version maps to the apiv2 proxy
     * classes. Each part is copied by serializing with the api's Gson and reading back into the
     * target class, and a null part stays unset in the result.
     */
    public com.brinedor.weather.ipc.data.WeatherSetModel convertSetModel(WeatherSetModel model) {
        int weatherVersion = model.getVersion();
        Gson gson = api.getGson();
        com.brinedor.weather.ipc.data.WeatherSetModel setModel = new com.brinedor.weather.ipc.data.WeatherSetModel();
        //use v1
        if (weatherVersion == 1) {
            WeatherModel weatherModel = model.getWeatherModel();
            if (weatherModel != null) {
                setModel.setWeatherModel(gson.fromJson(gson.toJson(weatherModel),
                        com.brinedor.weather.ipc.data.api.WeatherModel.class));
            }

            WeatherHoursModel hoursModel = model.getHoursModel();
            if (hoursModel != null) {
                setModel.setHoursModel(gson.fromJson(gson.toJson(
                        hoursModel), com.brinedor.weather.ipc.data.api.WeatherHoursModel.class));
            }

            WeatherDailyModel dailyModel = model.getDailyModel();
            if (dailyModel != null) {
                setModel.setDailyModel(gson.fromJson(gson.toJson(dailyModel),
                        com.brinedor.weather.ipc.data.api.WeatherDailyModel.class));
            }
        } else {
            //default pass weather v2 data
            WeatherModel weatherModel = model.getWeatherModel();
            if (weatherModel != null) {
                setModel.setWeatherModel(gson.fromJson(gson.toJson(weatherModel),
                        com.brinedor.weather.ipc.data.apiv2.proxy.WeatherModelProxy.class));
            }

            WeatherHoursModel hoursModel = model.getHoursModel();
            if (hoursModel != null) {
                setModel.setHoursModel(gson.fromJson(gson.toJson(hoursModel),
                        com.brinedor.weather.ipc.data.apiv2.proxy.WeatherHoursModelProxy.class));
            }

            WeatherDailyModel dailyModel = model.getDailyModel();
            if (dailyModel != null) {
                setModel.setDailyModel(gson.fromJson(gson.toJson(dailyModel),
                        WeatherDaiyModelProxy.class));
            }
        }

        return setModel;
    }

    /**
     * zip emits only when all three requests have produced an item, so if any of them completes
     * empty, the whole fallback yields nothing. City pagers also pass the country here, which
     * fetchWeather does not.
     */
    private Observable<WeatherSetModel> fetchCachedWeather(WeatherPager pager) {
        if (pager != null && !fromCache) {
            Observable<WeatherModel> currentWeather;
            Observable<WeatherDailyModel> weekForecast;
            Observable<WeatherHoursModel> dayForecast;
            if (pager.getType() == 0) {
                currentWeather = api.getWeatherByLocation(pager.getLat(), pager.getLon(), forecastConfig);
                weekForecast = api.getDailyByLocation(pager.getLat(), pager.getLon(), forecastConfig);
                dayForecast = api.getHoursByLocation(pager.getLat(), pager.getLon(), forecastConfig);
            } else {
                currentWeather = api.getWeatherByCity(pager.getCity(), pager.getCountry(), pager.getLat(),
                        pager.getLon(), forecastConfig);
                weekForecast = api.getDailyByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon(),
                        forecastConfig);
                dayForecast = api.getHoursByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon(),
                        forecastConfig);
            }

            return Observable.zip(currentWeather, weekForecast, dayForecast,
                    WeatherRemoteService::createSetModel);
        }
        return Observable.empty();
    }

    /**
     * In mode 1 with no saved pager, this permanently switches the setting to mode 0 and falls
     * through to location lookup. A location error becomes empty, and an empty result falls back
     * to the last pager. Note that api.getLastPager() is called when this method runs, even when
     * location succeeds.
     */
    private Observable<WeatherPager> loadPager() {
        if (AppSettings.getLocationMode() == 1) {
            WeatherPager weatherPager = api.getCurrentPager();
            if (weatherPager != null) {
                return Observable.just(weatherPager);
            }
            AppSettings.setLocationMode(0);
        }
        return api.requestLocation(this).map(location -> new WeatherPager(location))
                .onErrorResumeNext(Observable.empty())
                .switchIfEmpty(api.getLastPager());
    }

    @Override
    protected void onClientSuspended(ClientRecord clientRecord) {
        //fetch hourly and daily weather data.
        long now = System.currentTimeMillis();
        // Loads at most once per second; abs also covers a clock set backwards. For example, last
        // 10000 and now 10400 gives 400 < 1000, so nothing loads. Since lastRefreshTime starts at
        // 0, the first call loads.
        if (Math.abs(lastRefreshTime - now) >= TimeUnit.SECONDS.toMillis(1)) {
            loadWeather(clientRecord);
            lastRefreshTime = now;
        }
    }

    @Override
    protected void setLocation(ClientRecord clientRecord, String s) {

    }

    @Override
    protected String formatValue(int field, int precision, Object value) {
        return super.formatValue(field, precision, value);
    }

    @Override
    protected WeatherConfig getConfig() {
        // Built the same way as the config-change broadcast in handleIntent.
        com.brinedor.weather.ipc.data.WeatherPager weatherPager = AppSettings.getLocationMode() == 1 ? convertPager(api.getCurrentPager()) :
                new com.brinedor.weather.ipc.data.WeatherPager(new Location(""));
        return new WeatherConfig(AppSettings.getTemperatureUnit(),
                AppSettings.getTimeFormat(), weatherPager);
    }

    @Override
    protected int getPageCount() {
        return 0;
    }

    protected AppComponent getAppComponent() {
        return App.getInstance().getAppComponent();
    }

    protected ServiceComponent createComponent() {
        // Combines the application's component with a module built for this service; it is used
        // once, for injection in onCreate.
        return ServiceComponentBuilder.builder()
                .appComponent(getAppComponent())
                .serviceModule(createModule())
                .build();
    }

    protected ServiceModule createModule() {
        return new ServiceModule(this);
    }

    public void cancelSubscriptions() {
        // After this, the composite is unsubscribed for good, so any later addSubscription call is
        // cancelled at once.
        subscriptions.unsubscribe();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's teardown, so loads still in flight stop delivering to clients.
        cancelSubscriptions();
    }
}
