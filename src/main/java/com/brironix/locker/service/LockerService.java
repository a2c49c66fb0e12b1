package com.brironix.locker.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import com.brironix.config.AppSettings;
import com.brironix.japan.JapanEarthquakeNotifier;
import com.brironix.locker.receiver.LockerReceiver;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.App;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Hosts the lock screen: listens for screen, user-present and battery broadcasts (LockerReceiver),
 * shows TLockerView in its own window and feeds it the weather of the current place (bus events
 * 32, 33), the wallpaper categories (48) and Japan's earthquakes (882).
 */
public class LockerService extends Service {

    /**
     * Static so isLockViewShowing and dismissLockView work without a service instance; null means
     * no lock window is attached.
     */
    private static TLockerView lockView;
    private LockerReceiver receiver;

    public static void startService(Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    /** Runs while the lock screen or the charging screen is on (as at boot), else stops. */
    public static void update(Context context) {
        Intent service = new Intent(context, LockerService.class);
        // The service stays up while either setting is on and stops only when both are off.
        // startService on an already running service just delivers another onStartCommand with no
        // action.
        if (AppSettings.isLockerEnabled() || AppSettings.isChargingScreenEnabled()) context.startService(service);
        else context.stopService(service);
    }

    public static void sendAction(Context context, String action) {
        context.startService(new Intent(context, LockerService.class).setAction(action));
    }

    public static void sendActionRequestWallpaperCates(Context context) {
        sendAction(context, "ACTION_REQUEST_WALLPAPER_CATES");
    }

    public static boolean isLockViewShowing() {
        return lockView != null;
    }

    /** Removes the lock screen window (unlock, or a call coming in). */
    public static void dismissLockView() {
        if (lockView == null) return;
        // The field is cleared before teardown, so a second call, or isLockViewShowing during
        // onStop or onDestroy, already sees no view, and the window is never removed twice.
        TLockerView view = lockView;
        lockView = null;
        view.onStop();
        view.onDestroy();
        ((WindowManager) view.getContext().getSystemService(WINDOW_SERVICE)).removeView(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LockerReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered at runtime because the screen on and off broadcasts reach only receivers
        // registered in code.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // The lock window is dismissed before unregistering, so the overlay does not outlive the
        // service.
        dismissLockView();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // A null intent from a sticky restart, or a plain startService, carries no action and only
        // keeps the service alive.
        if (action == null) return START_STICKY;
        switch (action) {
            case "ACTION_LOCK_SCREEN":
            case "ACTION_SYSTEM_LOCKER_WEATHER_SHOW":
            case "ACTION_BATTERY_CHANGED_BATTERY_STATUS_CHARGING":
                // showLockView returns early when a view already exists or the locker is off, but
                // the weather request below runs either way.
                showLockView();
                requestWeather();
                break;
            case "ACTION_SCREEN_ON":
                // Screen-on does nothing without a lock view, so the weather refresh happens only
                // while a lock screen is attached.
                if (lockView != null) {
                    lockView.onStart();
                    requestWeather();
                }
                break;
            case "ACTION_SCREEN_OFF":
                if (lockView != null) lockView.onStop();
                break;
            case "ACTION_SYSTEM_LOCKER_WEATHER_HIDE":
                dismissLockView();
                break;
            case "ACTION_REQUEST_WALLPAPER_CATES":
                // Categories are requested for this package and the device language code; errors
                // are only printed, so event 48 is not posted when the request fails.
                api().getService().fetchWallpaperCategories(getPackageName(), Locale.getDefault().getLanguage())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> RxBus.getInstance().post(new EventCodes(48, list)), Throwable::printStackTrace);
                break;
            case "ACTION_REQUEST_JAPAN_EARTHQUAKE":
                api().getJapanEarthquakes().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            RxBus.getInstance().post(new EventCodes(882, list));
                            // The lock view notifies on 882; without it the service does.
                            if (lockView == null) JapanEarthquakeNotifier.showNotification(this, list);
                        }, Throwable::printStackTrace);
                break;
            // ACTION_QUICK_TOOLS_ON/OFF: the quick-tools panel is not part of this app.
        }
        return START_STICKY;
    }

    private void showLockView() {
        // A call made while a view is attached is ignored, so at most one overlay is added.
        if (lockView != null || !AppSettings.isLockerEnabled()) return;
        lockView = new TLockerView(this);
        // From Android O only TYPE_APPLICATION_OVERLAY is accepted for app overlays, and older
        // versions use the system-error type. Both require the draw-over-other-apps permission,
        // and FLAG_SHOW_WHEN_LOCKED places the window above the keyguard.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, lp);
        // onStart runs after addView, so the view starts once it is attached.
        lockView.onStart();
    }

    private WeatherApi2 api() {
        return App.getInstance().getAppComponent().getWeatherApi();
    }

    /** The weather of the display city, else of the located place, as bus events 32 and 33. */
    private void requestWeather() {
        WeatherApi2 api = api();
        WeatherPager pager = api.getCurrentPager();
        // With a current pager the request uses its city, country and coordinates; without one, it
        // asks for a location first and chains the weather request onto it with flatMap.
        Observable<com.brironix.weather.api.model.WeatherSetModel> set = pager != null
                ? api.getWeatherSetByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon())
                : api.requestLocation(this).flatMap(l -> api.getWeatherSetByLocation(l.getLatitude(), l.getLongitude()));
        // Both events come from one response, with 32 posted before 33; a failure at any step only
        // prints the error, and neither event is posted.
        set.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            RxBus.getInstance().post(new EventCodes(32, s.getWeatherModel()));
            RxBus.getInstance().post(new EventCodes(33, s.getHoursModel()));
        }, Throwable::printStackTrace);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
