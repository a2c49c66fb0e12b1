/*
 * Keeps weather notifications in the status bar up to date from a started Android service that
 * reacts to intent actions. onStartCommand passes each action to handleAction, which schedules or
 * cancels periodic refreshes, clears caches, switches notification styles, runs timed push slots
 * with their repeating alarms, or checks for an app update. A weather refresh resolves a location
 * pager through loadPager and fetches a data set for it. If that yields nothing, it falls back to
 * three zipped requests in combineWeatherSources, then passes the result to dispatchNotification.
 * The fields weatherNotification and currentPager are shared across these Rx chains, and every
 * subscription goes into one CompositeSubscription that onDestroy unsubscribes.
 */
package com.brironix.weather.notification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brironix.config.AppSettings;
import com.brironix.config.AppSettings.AppChannel;
import com.brironix.config.AppSettings.FloatBallPreferences;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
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
import com.brironix.weather.base.BaseService;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.base.utils.ImageUtils;
import com.brironix.weather.base.utils.NetworkUtils;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.notification.cache.HourlyNotificationCache;
import com.brironix.weather.notification.cache.NotificationCache;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.receiver.ShowNotificationPushReceiver;
import com.brironix.weather.view.acitivity.MainActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * data will be push to notification bar
 */
public class NotificationService extends BaseService {

    /**
     * Every action string below is this prefix plus a suffix, and handleAction matches on the full
     * concatenated string, so changing the prefix changes every action at once.
     */
    private static final String PACKAGE_PREFIX = "com.brironix.weather.notification.";

    /**
     * Values of ShowSourceAnnotation. dispatchNotification acts only on SHOW_NOTIFICATION and
     * SHOW_GO_RUN_NOTIFICATION, and any other value does nothing there. WEATHER_NOTIFICATION_ID is
     * passed to the notification factory and to WeatherNotification.cancel.
     */
    private static final int ID_NEGATIVE_ONE = -1;

    private static final int SHOW_NOTIFICATION = 0;

    /**
     * The value 1 serves both as a ShowSourceAnnotation member and as the notification id that
     * showSmallNotification posts under.
     */
    private static final int WEATHER_NOTIFICATION_ID = 1;

    private static final int SHOW_GO_RUN_NOTIFICATION = 2;

    /**
     * Values 1 through 6 form the allowed set for ints annotated with ActionSourceAnnotation.
     */
    public static final int CODE_ONE = 1;

    public static final int CODE_TWO = 2;

    public static final int CODE_THREE = 3;

    public static final int CODE_FOUR = 4;

    public static final int CODE_FIVE = 5;

    public static final int CODE_SIX = 6;

    /**
     * With SOURCE retention the IntDef exists only for lint checks and is gone at runtime, so an
     * annotated parameter still accepts any int when compiled.
     */
    @IntDef({CODE_ONE, CODE_TWO,CODE_THREE,CODE_FOUR,CODE_FIVE,CODE_SIX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionSourceAnnotation {
    }

    /**
     * refreshNotification and dispatchNotification annotate their type parameter with this set, so
     * lint flags literals outside it, but nothing is enforced at runtime.
     */
    @IntDef({ID_NEGATIVE_ONE, SHOW_NOTIFICATION, WEATHER_NOTIFICATION_ID, SHOW_GO_RUN_NOTIFICATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowSourceAnnotation {
    }

    /**
     * The open actions only schedule periodic refreshes through PeriodicRefreshReceiver and draw
     * nothing themselves.
     */
    public static final String ACTION_OPEN_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_OPEN_NOTIFICATION";
    public static final String ACTION_OPEN_GO_RUN_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_OPEN_GORUNNOTIFICATION";
    /**
     * The show actions fetch weather and post or cache it, each only while its
     * FloatBallPreferences switch is on.
     */
    public static final String ACTION_SHOW_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_SHOW_NOTIFICATION";
    public static final String ACTION_SHOW_GO_RUN_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_SHOW_GORUNNOTIFICATION";
    public static final String ACTION_CLOSE_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_CLOSE_NOTIFICATION";
    public static final String ACTION_CLOSE_GO_RUN_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_CLOSE_GORUNNOTIFICATION";


    public static final String ACTION_PUSH_INFO_KEY = PACKAGE_PREFIX + "ACTION_PUSH_INFO";
    public static final String ACTION_SWITCH_NOTIFICATION_NEXT_KEY = PACKAGE_PREFIX + "ACTION_SWITCH_NOTIFICATION_NEXT";
    public static final String ACTION_SWITCH_NOTIFICATION_KEY = PACKAGE_PREFIX + "ACTION_SWITCH_NOTIFICATION";

    /**
     * The four timed push slots. For each one, handleAction calls showPushWeather and then
     * scheduleAlarm, and the alarm re-sends this same action string.
     */
    public static final String ACTION_SHOW_PUSH_WEATHER_AM_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_AM";
    public static final String ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_AMSECOND";
    public static final String ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_PMFIRST";
    public static final String ACTION_SHOW_PUSH_WEATHER_PM_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_PM";
    /**
     * The widget variants go to showFloatWeatherByWidget with no connectivity check, no slot check
     * and no alarm.
     */
    public static final String ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_AM_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_BYWIDGET_AM";
    public static final String ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_PM_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_BYWIDGET_PM";
    public static final String ACTION_SHOW_PUSH_WEATHER_IMMEDIATELY_KEY = PACKAGE_PREFIX + "ACTION_SHOW_PUSH_WEATHER_IMMEDIATELY";
    /**
     * Check runs only when connected and may post AppUpdateNotification; update opens the market
     * page and then cancels that notification.
     */
    public static final String ACTION_CHECK_APP_VERSION_KEY = PACKAGE_PREFIX + "ACTION_CHECK_APP_VERSION";
    public static final String ACTION_UPDATE_APP_VERSION_KEY = PACKAGE_PREFIX + "ACTION_UPDATE_APP_VERSION";

    /**
     * 10 minutes, which is 600000 ms. scheduleAlarm uses it both as the delay before the first
     * trigger and as the repeat interval.
     */
    public static final long REPEAT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10);

    /**
     * Created lazily in showCompactNotification, replaced through nextStyle, and set to null on
     * close, switch or disable, so the next show builds a fresh one.
     */
    private WeatherNotification weatherNotification;

    /**
     * Registered in initRequestOptions and unregistered in onDestroy. The null check there keeps a
     * second registration from happening within one service instance.
     */
    private ShowNotificationPushReceiver pushReceiver;

    /**
     * Set by initializeInjector through the service component. Every fetch and location path below
     * dereferences it.
     */
    @Inject
    public WeatherApi2 weatherApi;

    /**
     * Holds every Rx chain started here so onDestroy can cancel them together. In RxJava 1, a
     * subscription added after the composite is unsubscribed is unsubscribed right away.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Written only by refreshNotification's doOnNext and read by buildWeatherSetModel and
     * loadCurrentWeather. If loadPager emits nothing, the value from an earlier refresh stays and
     * is what the fallback fetch uses.
     */
    private WeatherPager currentPager;
    /**
     * requestOptions feeds the three zipped requests in combineWeatherSources, and
     * dataSetRequestOptions feeds fetchDataSet. Both use a timeout of 20, three retries, and cache
     * and network enabled.
     */
    private WeatherRequestOptions requestOptions;
    private WeatherRequestOptions dataSetRequestOptions;

    // Gives the listener classes of this package access to fetchWeatherSet
    static Observable<WeatherSetModel> fetchWeatherSetFor(NotificationService service, WeatherPager pager) {
        // A null pager gives an empty stream rather than an error, because the null check in
        // fetchWeatherSet runs first.
        return service.fetchWeatherSet(pager);
    }

    /**
     * Starts this service with the given string as the intent action, which onStartCommand then
     * routes to handleAction.
     */
    public static void sendAction(Context context, String action) {
        try {
            Intent intent = new Intent(context, NotificationService.class);
            intent.setAction(action);
            // Any exception from startService is swallowed, so the caller gets no sign that the
            // action was not delivered.
            context.startService(intent);
        } catch (Exception ignored) {
        }

    }

    /**
     * Stops the service and calls release() on the current notification only when
     * FloatBallPreferences.isNotificationEnabled() is false. Exceptions are swallowed.
     */
    public void stopIfDisabled(Context context) {
        try {
            if (!FloatBallPreferences.isNotificationEnabled()) {
                // stopService only requests the stop. onDestroy runs later and, with the
                // preference off, also cancels the refresh and releases the notification, while
                // release here acts on the current reference at once.
                context.stopService(new Intent(context, NotificationService.class));
                if (weatherNotification != null) {
                    weatherNotification.release();
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any onStartCommand, so both option objects are set by the time handleAction
        // starts a fetch.
        initRequestOptions();
    }

    private void initRequestOptions() {
        requestOptions = new WeatherRequestOptions.Builder()
                .timeout(20L)
                .retryCount(3)
                .cacheEnabled(true)
                .networkEnabled(true)
                .build();
        dataSetRequestOptions = new WeatherRequestOptions.Builder()
                .timeout(20L)
                .retryCount(3)
                .cacheEnabled(true)
                .networkEnabled(true)
                .build();

        // The push flag is read only here at creation, so a later change to it has no effect on
        // this instance's receiver.
        if (AppSettings.isPushEnabled()) {
            if (pushReceiver == null) {
                pushReceiver = new ShowNotificationPushReceiver();
                // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in
                // code, which is why it is registered here and not in a manifest.
                registerReceiver(pushReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system delivers a null intent when it restarts a START_STICKY service after its
        // process was killed. The service then re-sends itself the open actions so refresh
        // scheduling resumes.
        if (intent == null) {
            if (FloatBallPreferences.isNotificationEnabled()) {
                sendAction(this, ACTION_OPEN_NOTIFICATION_KEY);
            }

            if (FloatBallPreferences.isGoRunNotificationEnabled()) {
                sendAction(this, ACTION_OPEN_GO_RUN_NOTIFICATION_KEY);
            }
            return super.onStartCommand(intent, Service.START_STICKY, startId);
        }

        handleAction(intent);

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * A null action, or a string that matches no case, is ignored.
     */
    private void handleAction(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_OPEN_NOTIFICATION_KEY:
                    if (FloatBallPreferences.isNotificationEnabled()) {
                        // Both open actions call the same scheduleNotificationRefresh, and each is
                        // gated only by its own preference.
                        PeriodicRefreshReceiver.scheduleNotificationRefresh(this);
                    }
                    break;
                case ACTION_OPEN_GO_RUN_NOTIFICATION_KEY:
                    if (FloatBallPreferences.isGoRunNotificationEnabled()) {
                        PeriodicRefreshReceiver.scheduleNotificationRefresh(this);
                    }
                    break;
                // PeriodicRefreshReceiver.cancelNotificationRefresh runs even when FloatBallPreferences.isNotificationEnabled() is still true.
                // The notification and its cache are cleared only when it is false.
                case ACTION_CLOSE_NOTIFICATION_KEY:
                    if (!FloatBallPreferences.isNotificationEnabled()) {
                        if (weatherNotification != null) {
                            weatherNotification.close();
                            weatherNotification = null;
                        }
                        NotificationCache.clear(this);
                    }
                    PeriodicRefreshReceiver.cancelNotificationRefresh(this);
                    break;
                case ACTION_CLOSE_GO_RUN_NOTIFICATION_KEY:
                    // Unlike the plain close action, the go-run refresh is cancelled only when its
                    // preference is already false.
                    if (!FloatBallPreferences.isGoRunNotificationEnabled()) {
                        HourlyNotificationCache.clear(this);
                        PeriodicRefreshReceiver.cancelGoRunNotificationRefresh(this);
                    }
                    break;
                case ACTION_SHOW_NOTIFICATION_KEY:
                    if (FloatBallPreferences.isNotificationEnabled()) {
                        refreshNotification(SHOW_NOTIFICATION);
                    }
                    break;
                case ACTION_SHOW_GO_RUN_NOTIFICATION_KEY:
                    if (FloatBallPreferences.isGoRunNotificationEnabled()) {
                        refreshNotification(SHOW_GO_RUN_NOTIFICATION);
                    }
                    break;
                case ACTION_CHECK_APP_VERSION_KEY:
                    if (NetworkUtils.isConnected(this)) {
                        checkAppVersion();
                    }
                    break;
                // Asks the current notification for its successor through nextStyle(). When that returns
                // null, or when there is no notification, a new one is built through
                // refreshNotification.
                case ACTION_SWITCH_NOTIFICATION_NEXT_KEY:
                    Analytics.logEvent("切换通知栏样式");
                    if (weatherNotification != null) {
                        weatherNotification = weatherNotification.nextStyle();
                        if (weatherNotification == null) {
                            refreshNotification(SHOW_NOTIFICATION);
                        }
                    } else {
                        refreshNotification(SHOW_NOTIFICATION);
                    }
                    break;
                // The old notification is torn down and the field cleared first. That way
                // showCompactNotification builds a new one from FloatWeatherNotificationFactory
                // with the current FloatBallPreferences.getAppliedStyleId() value.
                case ACTION_SWITCH_NOTIFICATION_KEY:
                    if (weatherNotification != null) {
                        weatherNotification.release();
                        weatherNotification = null;
                    }
                    refreshNotification(SHOW_NOTIFICATION);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_AM_KEY:
                    // showPushWeather runs first and, when it passes its checks, cancels this
                    // slot's alarm before loading. scheduleAlarm then re-arms the alarm unless the
                    // slot's AppChannel skip check returns true at that point.
                    showPushWeather(ACTION_SHOW_PUSH_WEATHER_AM_KEY);
                    scheduleAlarm(ACTION_SHOW_PUSH_WEATHER_AM_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_PM_KEY:
                    showPushWeather(ACTION_SHOW_PUSH_WEATHER_PM_KEY);
                    scheduleAlarm(ACTION_SHOW_PUSH_WEATHER_PM_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY:
                    showPushWeather(ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY);
                    scheduleAlarm(ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY:
                    showPushWeather(ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY);
                    scheduleAlarm(ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_AM_KEY:
                    showFloatWeatherByWidget(ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_AM_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_PM_KEY:
                    showFloatWeatherByWidget(ACTION_SHOW_PUSH_WEATHER_BY_WIDGET_PM_KEY);
                    break;
                case ACTION_SHOW_PUSH_WEATHER_IMMEDIATELY_KEY:
                    Analytics.logEvent("通知栏/天气自带Widget点击----------打开悬浮通知次数");
                    // Uses the application instance as context, so the call does not depend on
                    // this service's lifecycle.
                    PeriodicRefreshReceiver.notifyWidgetPush(App.getInstance(), true);
                    break;
                case ACTION_UPDATE_APP_VERSION_KEY:
                    // The market is opened for this app's own package name before the update
                    // notification is cancelled.
                    CommonUtils.openMarket(App.getInstance(), App.getInstance().getPackageName());
                    Analytics.logEvent("本地更新通知栏---点击打开GooglePlay");
                    AppUpdateNotification.cancel(this);
                    break;
            }
        }
    }


    /**
     * Reached only when NetworkUtils.isConnected(this) is true. Errors are dropped, and the update
     * notification appears only when the emitted value is true.
     */
    private void checkAppVersion() {
        // applySchedulers from RxSchedulers sets the threads, and the callbacks go to
        // refreshIfEnabled and ignoreVersionError.
        addSubscription(weatherApi.checkUpdate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::refreshIfEnabled, NotificationService::ignoreVersionError));
    }

    /**
     * Only a true result posts AppUpdateNotification, and false does nothing.
     */
    private void refreshIfEnabled(Boolean aBoolean) {
        if (aBoolean) {
            AppUpdateNotification.show(this);
        }
    }

    static void ignoreVersionError(Throwable throwable) {
    }


    /**
     * Calls FloatWeatherNotification.show(getApplication(), true) before any data arrives. The pager
     * is loaded with isCache true, so the cache source is chained ahead of the network source.
     * Errors are ignored.
     */
    private void showFloatWeatherByWidget(String type) {
        FloatWeatherNotification.show(getApplication(), true);
        // isCallError false keeps the location-mode shortcut in loadPager, and isCache true tries
        // the last saved pager before requesting a location.
        addSubscription(loadPager(false, true)
                .flatMap(new WidgetPushSetFunc(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(NotificationService::showFloatWeather, NotificationService::ignoreError));


    }

    /**
     * Updates the floating view that show(getApplication(), true) opened earlier in
     * showFloatWeatherByWidget.
     */
    private static void showFloatWeather(WeatherSetModel weatherSet) {
        FloatWeatherNotification.update(weatherSet);
    }

    static void ignoreError(Throwable throwable) {
    }


    /**
     * Does nothing unless both NetworkUtils.isConnected and CommonUtils.canRefresh return true. For each of the four
     * timed slots, a true result from its AppChannel check ends the call before the alarm is
     * cancelled. Otherwise the paired AppChannel call runs first.
     */
    private void showPushWeather(String type) {
        if (NetworkUtils.isConnected(this)
                && CommonUtils.canRefresh(this)) {

            if (ACTION_SHOW_PUSH_WEATHER_AM_KEY.equals(type)) {
                if (AppChannel.skipAmPush()) {
                    return;
                }
                AppChannel.markAmPush();
            }

            if (ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY.equals(type)) {
                if (AppChannel.skipAmSecondPush()) {
                    return;
                }
                AppChannel.markAmSecondPush();
            }

            if (ACTION_SHOW_PUSH_WEATHER_PM_KEY.equals(type)) {
                if (AppChannel.skipPmPush()) {
                    return;
                }
                AppChannel.markPmPush();
            }

            if (ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY.equals(type)) {
                if (AppChannel.skipPmFirstPush()) {
                    return;
                }
                AppChannel.markPmFirstPush();
            }

            // Clears this slot's repeating alarm before loading. For a slot action from
            // handleAction, scheduleAlarm runs next and can set it again.
            cancelAlarm(type);
            // isCallError true skips the AppSettings.getLocationMode() shortcut in loadPager, and isCache false
            // puts the network source first.
            addSubscription(loadPager(true, false)
                    .flatMap(new PushWeatherSetFunc(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::showFloatWeatherWithModel, NotificationService::ignorePushError));
        }
    }

    private void showFloatWeatherWithModel(WeatherSetModel weatherSet) {
        // Passes false where the widget path passes true to show, so the two entry points open the
        // floating view differently.
        FloatWeatherNotification.show(getApplication(), weatherSet, false);
    }

    private static void ignorePushError(Throwable throwable) {
    }

    /**
     * A null pager yields Observable.empty(). Type 0 is requested by coordinates, and any other type
     * by city, country and coordinates.
     */
    private Observable<WeatherSetModel> fetchWeatherSet(WeatherPager pager) {
        if (pager == null) {
            return Observable.empty();
        }

        if (pager.getType() == 0) {
            // defer holds back the API call until subscription, so each subscriber starts its own
            // request.
            return Observable.defer(() -> fetchWeatherByLocation(pager));
        }
        return Observable.defer(() -> fetchWeatherByCity(pager));
    }

    /**
     * Returns a raw Observable, which fetchWeatherSet accepts as Observable<WeatherSetModel>
     * through an unchecked conversion.
     */
    private Observable fetchWeatherByLocation(WeatherPager pager) {
        return weatherApi.getWeatherSetByLocation(pager.getLat(), pager.getLon());
    }

    private Observable fetchWeatherByCity(WeatherPager pager) {
        return weatherApi.getWeatherSetByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon());
    }


    /**
     * Checks only the skip flags and marks nothing. For a type outside the four slots, no check
     * matches and the alarm is always set.
     */
    private void scheduleAlarm(String type) {

        if (ACTION_SHOW_PUSH_WEATHER_AM_KEY.equals(type)) {
            if (AppChannel.skipAmPush()) {
                return;
            }
        }

        if (ACTION_SHOW_PUSH_WEATHER_PM_KEY.equals(type)) {
            if (AppChannel.skipPmPush()) {
                return;
            }
        }

        if (ACTION_SHOW_PUSH_WEATHER_AM_SECOND_KEY.equals(type)) {
            if (AppChannel.skipAmSecondPush()) {
                return;
            }
        }

        if (ACTION_SHOW_PUSH_WEATHER_PM_FIRST_KEY.equals(type)) {
            if (AppChannel.skipPmFirstPush()) {
                return;
            }
        }


        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), NotificationService.class).setAction(type);
        // Each slot gets its own PendingIntent because intents that differ only by action are not
        // equal. So AM and PM alarms both use request code 0 without replacing each other.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Clears any earlier schedule for this slot so the repeating alarm starts counting from
        // now.
        alarmManager.cancel(pendingIntent);
        // Example: with elapsedRealtime at 1000000 ms, the first trigger is at 1600000 ms and
        // later triggers follow every 600000 ms. ELAPSED_REALTIME_WAKEUP counts time spent asleep
        // and wakes the device.
        long triggerAtMillis = SystemClock.elapsedRealtime() + REPEAT_INTERVAL_MILLIS;

        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, REPEAT_INTERVAL_MILLIS, pendingIntent);
    }


    private void cancelAlarm(String type) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Must build the same component, action and request code as scheduleAlarm so that cancel
        // matches the alarm set there.
        Intent alarmIntent = new Intent(getApplicationContext(), NotificationService.class).setAction(type);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }


    @Override
    protected void initializeInjector() {
        // Fills weatherApi from the service component.
        getServiceComponent().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only. Returning null means any bind attempt gets no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels the Rx chains first so none of their callbacks reach notification code while the
        // service is being torn down.
        subscriptions.unsubscribe();
        if (pushReceiver != null) {
            // Unregisters the time-tick receiver and clears the field, which matches the single
            // registration in initRequestOptions.
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }

        // When FloatBallPreferences.isNotificationEnabled() is still true, PeriodicRefreshReceiver.scheduleNotificationRefresh is called again
        // as the service goes away. Otherwise PeriodicRefreshReceiver.cancelNotificationRefresh runs and the notification
        // is released with release().
        if (!FloatBallPreferences.isNotificationEnabled()) {
            PeriodicRefreshReceiver.cancelNotificationRefresh(this);
            if (weatherNotification != null) {
                weatherNotification.release();
                weatherNotification = null;
            }
        } else {
            PeriodicRefreshReceiver.scheduleNotificationRefresh(this);
        }


        // super.onDestroy runs last, after the receiver and the refresh state are handled.
        super.onDestroy();
    }

    protected void addSubscription(Subscription subscription) {
        // Every Rx chain in this class goes through here so that onDestroy can cancel it.
        subscriptions.add(subscription);
    }

    /**
     * When AppSettings.getLocationMode() is 1 and isCallError is false, a non-null weatherApi.getCurrentPager() pager is
     * returned directly. A null result resets the setting with AppSettings.setLocationMode(0) and falls through.
     * isCache then decides whether the cache source or the network source heads the chain.
     */
    private Observable<WeatherPager> loadPager(boolean isCallError, boolean isCache) {
        if (AppSettings.getLocationMode() == 1 && !isCallError) {
            WeatherPager pager = weatherApi.getCurrentPager();
            if (pager != null) {
                return Observable.just(pager);
            } else {
                AppSettings.setLocationMode(0);
            }
        }

        // Location errors become an empty stream, so a failed location request moves on to the
        // other source. The cache source has no error handler, so its errors pass through to the
        // caller.
        Observable<WeatherPager> networkSource = weatherApi.requestLocation(this)
                .map(location -> new WeatherPager(location))
                .onErrorResumeNext(Observable.<WeatherPager>empty());

        Observable<WeatherPager> cacheSource = weatherApi.getLastPager();

        // Example: with isCache true, a saved pager is emitted and no location is requested. With
        // no saved pager, the network source is subscribed instead. With isCache false the order
        // is reversed.
        if (isCache) {
            return cacheSource
                    .switchIfEmpty(networkSource);
        }
        return networkSource
                .switchIfEmpty(cacheSource);

    }

    /**
     * Loads a pager, fetches a data set for it and builds a set model. When that yields nothing,
     * it falls back to combineWeatherSources, and the result goes to dispatchNotification with
     * showType.
     */
    private void refreshNotification(@ShowSourceAnnotation int showType) {

        addSubscription(loadPager(false, false)
                .filter(NotificationService::hasPager)
                .doOnNext(this::setPager)
                .flatMap(new Func1<WeatherPager, Observable<WeatherDataSet>>() {
                    @Override
                    public Observable<WeatherDataSet> call(WeatherPager pager) {
                        return fetchDataSet(pager);
                    }
                })
                .map(this::buildWeatherSetModel)
                .onErrorResumeNext(NotificationService::emptyOnError)

                .switchIfEmpty(Observable.defer(this::loadCurrentWeather))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(weatherSet -> dispatchNotification(showType, weatherSet), NotificationService::ignoreRefreshError));

    }


    private static Boolean hasPager(WeatherPager pager) {
        return pager != null;
    }

    private void setPager(WeatherPager pager) {
        currentPager = pager;
    }

    /**
     * Only pager type 1 overrides the city name from the pager. Type 0 keeps the name that
     * WeatherModelProxy derives from the data set.
     */
    private WeatherSetModel buildWeatherSetModel(WeatherDataSet dataSet) {
        WeatherSetModel weatherSet = new WeatherSetModel();
        WeatherModelProxy weatherModel = WeatherModelProxy.getInstance(dataSet);
        if (currentPager != null) {
            if (currentPager.getType() == 1) {
                weatherModel.setCityName(currentPager.getCity());
            }
        }
        weatherSet.setWeatherModel(weatherModel);
        weatherSet.setHoursModel(WeatherHoursModelProxy.getInstance(dataSet));
        weatherSet.setDailyModel(WeatherDailyModelProxy.getInstance(dataSet));
        return weatherSet;
    }

    private static Observable<WeatherSetModel> emptyOnError(Throwable throwable) {
        return Observable.empty();
    }

    /**
     * Reads the currentPager field and not a parameter, so its result depends on the last pager
     * that refreshNotification stored.
     */
    final Observable<WeatherSetModel> loadCurrentWeather() {
        return combineWeatherSources(currentPager);
    }

    /**
     * ID_NEGATIVE_ONE and WEATHER_NOTIFICATION_ID match no case and are ignored.
     */
    private void dispatchNotification(@ShowSourceAnnotation int type, WeatherSetModel weatherSetModel) {
        switch (type) {
            case SHOW_NOTIFICATION:
                handleWeatherModel(weatherSetModel);
                break;
            case SHOW_GO_RUN_NOTIFICATION:
                handleHoursModel(weatherSetModel);
                break;
        }
    }


    private static void ignoreRefreshError(Throwable throwable) {
    }

    /**
     * Type 0 requests by coordinates, and any other type by city plus coordinates. Null results
     * are filtered out, so an empty stream here triggers the caller's fallback.
     */
    private Observable<WeatherDataSet> fetchDataSet(WeatherPager pager) {
        if (pager == null) {
            return Observable.empty();
        }
        Observable<WeatherDataSet> dataSetDataSource;
        if (pager.getType() == 0) {
            dataSetDataSource = weatherApi.getDataSetByLocation(pager.getLat(), pager.getLon(), dataSetRequestOptions)
                    .filter(NotificationService::hasDataSet);
        } else {
            dataSetDataSource = weatherApi.getDataSetByCity(pager.getCity(), pager.getLat(), pager.getLon(), dataSetRequestOptions)
                    .filter(NotificationService::hasNonNullDataSet);
        }
        return dataSetDataSource;
    }

    private static Boolean hasDataSet(WeatherDataSet dataSet) {
        return dataSet != null;
    }

    private static Boolean hasNonNullDataSet(WeatherDataSet dataSet) {
        return dataSet != null;
    }

    /**
     * An empty observable for a null pager. Otherwise the current, hourly and daily requests for
     * the same pager are passed with buildWeatherSet to Observable.zip.
     */
    private Observable<WeatherSetModel> combineWeatherSources(WeatherPager pager) {
        if (pager == null) {
            return Observable.empty();
        }

        Observable<WeatherModel> weatherDataSource;
        Observable<WeatherHoursModel> hoursDataSource;
        Observable<WeatherDailyModel> dailyDataSource;

        if (pager.getType() == 0) {
            weatherDataSource = weatherApi.getWeatherByLocation(pager.getLat(), pager.getLon(), requestOptions);
            hoursDataSource = weatherApi.getHoursByLocation(pager.getLat(), pager.getLon(), requestOptions);
            dailyDataSource = weatherApi.getDailyByLocation(pager.getLat(), pager.getLon(), requestOptions);
        } else {
            weatherDataSource = weatherApi.getWeatherByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon(), requestOptions);
            hoursDataSource = weatherApi.getHoursByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon(), requestOptions);
            dailyDataSource = weatherApi.getDailyByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon(), requestOptions);

        }

        // zip pairs the items by position and completes once any source runs out. One empty source
        // means nothing is emitted, and one error fails the whole result.
        return Observable.zip(weatherDataSource, hoursDataSource, dailyDataSource, NotificationService::buildWeatherSet);
    }

    /**
     * Combines the three parts as given, including any nulls, into a new WeatherSetModel.
     */
    static WeatherSetModel buildWeatherSet(WeatherModel weatherModel, WeatherHoursModel hoursModel, WeatherDailyModel dailyModel) {
        WeatherSetModel weatherSetModel = new WeatherSetModel();
        weatherSetModel.setWeatherModel(weatherModel);
        weatherSetModel.setHoursModel(hoursModel);
        weatherSetModel.setDailyModel(dailyModel);
        return weatherSetModel;
    }

    /**
     * Shows Fahrenheit when AppSettings.getTemperatureUnit() is 1, otherwise getCurrentTemp. The int cast truncates
     * toward zero, so 23.9 shows "23°" and -0.5 shows "0°". The notification is posted only from
     * icon-load callbacks, always under id 2, so later posts replace earlier ones.
     */
    private void showPushNotification(WeatherSetModel weatherSetModel) {


        Analytics.logEvent("推送展示次数");

        final WeatherModel weatherModel = weatherSetModel.getWeatherModel();
        // All icon callbacks below share this builder and this RemoteViews. Each callback rebuilds
        // the notification, so every post shows whichever bitmaps have loaded so far.
        final android.support.v7.app.NotificationCompat.Builder mBuilder = new android.support.v7.app.NotificationCompat.Builder(this);

        final RemoteViews weatherRemoteViews = new RemoteViews(getPackageName(), R.layout.view_weather_notification);
        if (AppSettings.getTemperatureUnit() == 1) {
            // The temperature is drawn into a bitmap with the temperature typeface at 28 dp, and
            // not set as plain text, so that custom font can be used in the view.
            weatherRemoteViews.setImageViewBitmap(R.id.img_weather_temp, ImageUtils.textToBitmap(this, String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTempFah())), FontUtils.getTempTypeface(), CommonUtils.dpToPx(this, 28.0F), -1));
        } else {
            weatherRemoteViews.setImageViewBitmap(R.id.img_weather_temp, ImageUtils.textToBitmap(this, String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTemp())), FontUtils.getTempTypeface(), CommonUtils.dpToPx(this, 28.0F), -1));
        }
        mBuilder.setCustomContentView(weatherRemoteViews);
        mBuilder.setSmallIcon(R.mipmap.icon_weather_notification);
        weatherRemoteViews.setTextViewText(R.id.tv_weather_text, weatherModel.getWeatherDesc());

        Intent fullIntent = MainActivity.newActionIntent(this, "ACTION_FROM_NOTIFICATION_PUSH");
        fullIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pend = PendingIntent.getActivity(this, 0, fullIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        mBuilder.setContentIntent(pend);
        mBuilder.setAutoCancel(true);
        // The main icon loads asynchronously, and the notification is first posted when it is
        // ready. If the load never succeeds, this callback never posts.
        Glide.with(this)
                .load(weatherModel.getWeatherNewIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation animation) {
                        weatherRemoteViews.setImageViewBitmap(R.id.img_weather_icon, resource);

                        Notification notification = mBuilder.build();
                        // Assigning flags replaces everything the builder set, leaving only
                        // FLAG_AUTO_CANCEL.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        NotificationManagerCompat.from(NotificationService.this).notify(2, notification);

                    }
                });


        /* build hours notification */
        final WeatherHoursModel hoursModel = weatherSetModel.getHoursModel();
        if (hoursModel != null) {
            List<WeatherModel> weatherModelList = hoursModel.getHourWeatherList();
            if (weatherModelList != null && !weatherModelList.isEmpty()) {
                // Shows at most five hourly rows. Example: a list of 8 gives rows 0 to 4, and a
                // list of 3 gives three rows.
                int length = Math.min(5, weatherModelList.size());

                // Clears existing rows in the container first so rows from an earlier post are not
                // duplicated.
                weatherRemoteViews.removeAllViews(R.id.notification_linear);
                for (int i = 0; i < length; i++) {
                    WeatherModel weatherModels = weatherModelList.get(i);
                    final RemoteViews hoursRemoteViews = new RemoteViews(getPackageName(), R.layout.item_nociyifation);
                    if (AppSettings.getTemperatureUnit() == 1) {
                        hoursRemoteViews.setTextViewText(R.id.tv_noti_hours_temp, String.format(Locale.getDefault(), "%d°", ((int) weatherModels.getCurrentTempFah())));
                    } else {
                        hoursRemoteViews.setTextViewText(R.id.tv_noti_hours_temp, String.format(Locale.getDefault(), "%d°", ((int) weatherModels.getCurrentTemp())));
                    }

                    // Example for a 15:05 time: the 12-hour pattern gives "3:05 PM" and the
                    // 24-hour pattern gives "15:05", formatted in the model's own time zone.
                    String timeFormat = TimeFormatUtils.is12HourFormat()
                            ? "h:mm a"
                            : "HH:mm";
                    hoursRemoteViews.setTextViewText(R.id.tv_noti_hours_time, TimeFormatUtils.format(weatherModels.getDt(),
                            timeFormat, weatherModels.getTimeZoneModel()));
                    weatherRemoteViews.addView(R.id.notification_linear, hoursRemoteViews);
                    Glide.with(this)
                            .load(weatherModels.getWeatherIcon())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation animation) {
                                    hoursRemoteViews.setImageViewBitmap(R.id.img_noti_hours_icon, resource);

                                    Notification notification = mBuilder.build();
                                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                                    // Posts under the same id 2 as the main icon callback, so each
                                    // callback replaces the previous post and does not add a new
                                    // entry.
                                    NotificationManagerCompat.from(NotificationService.this).notify(2, notification);
                                }
                            });
                }


            }
        }


    }


    /**
     * Used below API 16 by handleWeatherModel. It builds an ongoing entry with minimum priority
     * and no auto-cancel, posted once the icon bitmap loads.
     */
    private void showSmallNotification(WeatherSetModel weatherSet) {
        final android.support.v7.app.NotificationCompat.Builder mBuilder = new android.support.v7.app.NotificationCompat.Builder(this);
        Intent fullIntent = MainActivity.newActionIntent(this, "ACTION_FROM_NOTIFICATION");
        fullIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pend = PendingIntent.getActivity(this, 0, fullIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        mBuilder.setPriority(Notification.PRIORITY_MIN);
        mBuilder.setContentIntent(pend);
        mBuilder.setAutoCancel(false);
        mBuilder.setSmallIcon(R.mipmap.icon_weather_notification);

        WeatherModel weatherModel = weatherSet.getWeatherModel();
        final RemoteViews weatherRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_weather_smail);
        if (AppSettings.getTemperatureUnit() == 1) {
            weatherRemoteViews.setTextViewText(R.id.tv_temp, String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTempFah())));
            // Example: a Fahrenheit max of 75.6 and a min of 60.2 show "75°/60°", because each
            // cast truncates toward zero.
            weatherRemoteViews.setTextViewText(R.id.tv_max_min_temp, String.format(Locale.getDefault(), "%d°/%d°", ((int) weatherModel.getTempMaxFah()), ((int) weatherModel.getTempMinFah())));
            mBuilder.setTicker(String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTempFah())));
        } else {
            weatherRemoteViews.setTextViewText(R.id.tv_temp, String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTemp())));
            weatherRemoteViews.setTextViewText(R.id.tv_max_min_temp, String.format(Locale.getDefault(), "%d°/%d°", ((int) weatherModel.getTempMax()), ((int) weatherModel.getTempMin())));
            mBuilder.setTicker(String.format(Locale.getDefault(), "%d°", ((int) weatherModel.getCurrentTemp())));
        }
        weatherRemoteViews.setTextViewText(R.id.tv_location, weatherModel.getCity());
        weatherRemoteViews.setTextViewText(R.id.tv_weather_text, weatherModel.getWeatherDesc());
        // setContent sets the custom view the older way, while the push notification uses
        // setCustomContentView.
        mBuilder.setContent(weatherRemoteViews);
        Glide.with(this)
                .load(weatherModel.getWeatherNewIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation animation) {
                        weatherRemoteViews.setImageViewBitmap(R.id.img_weather_icon, resource);

                        Notification notification = mBuilder.build();
                        // Assigning flags keeps only FLAG_NO_CLEAR, so a user's clear-all does not
                        // remove this entry.
                        notification.flags = Notification.FLAG_NO_CLEAR;
                        // WEATHER_NOTIFICATION_ID is also given to the factory and to
                        // WeatherNotification.cancel, which is how handleWeatherModel removes this
                        // entry.
                        NotificationManagerCompat.from(NotificationService.this).notify(WEATHER_NOTIFICATION_ID, notification);

                    }
                });
    }


    /**
     * TargetApi(16) only silences lint. handleWeatherModel calls this method only when SDK_INT is
     * at least JELLY_BEAN, which is API 16.
     */
    @TargetApi(16)
    private void showCompactNotification(final WeatherSetModel weatherSetModel) {

        // The style id is read only when a new notification is created. A later style change takes
        // effect only after this field has been set to null.
        if (weatherNotification == null) {
            weatherNotification = FloatWeatherNotificationFactory.create(FloatBallPreferences.getAppliedStyleId(), this, WEATHER_NOTIFICATION_ID);
        }
        // Each refresh reuses the same instance and calls show with the new data.
        weatherNotification.show(weatherSetModel);
    }

    /**
     * A null set is ignored. When FloatBallPreferences.isNotificationEnabled() is false, the WEATHER_NOTIFICATION_ID notification goes
     * through WeatherNotification.cancel, the reference is dropped and the cache is cleared. The cache
     * is written only on API 16 or later, after the notification is updated.
     */
    private void handleWeatherModel(WeatherSetModel weatherSet) {

        if (weatherSet == null) {
            return;
        }

        if (!FloatBallPreferences.isNotificationEnabled()) {
            WeatherNotification.cancel(this, WEATHER_NOTIFICATION_ID);
            weatherNotification = null;
            NotificationCache.clear(this);
            return;
        }

        // JELLY_BEAN is API 16. Older devices get showSmallNotification and nothing is written to
        // NotificationCache.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            showSmallNotification(weatherSet);
        } else {
            showCompactNotification(weatherSet);
            NotificationCache.save(this, weatherSet);

        }

    }

    /**
     * Nothing is posted here. Only the hours model is stored in HourlyNotificationCache, or that
     * cache is cleared when FloatBallPreferences.isGoRunNotificationEnabled() is false.
     */
    private void handleHoursModel(WeatherSetModel weatherSet) {
        if (weatherSet == null) {
            return;
        }

        if (!FloatBallPreferences.isGoRunNotificationEnabled()) {
            HourlyNotificationCache.clear(this);
            return;
        }

        // Only getHoursModel() is stored. The current and daily parts of the set are not kept by
        // this path.
        HourlyNotificationCache.save(this, weatherSet.getHoursModel());
    }
}
