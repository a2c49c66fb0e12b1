/*
 * Builds the screen shown while an alarm rings, and keeps it immersive. The snooze and dismiss
 * buttons send actions to AlarmRingtoneService, and whenever the system bars return, the hiding
 * flags are applied again. While attached, the view holds two subscriptions: one decodes and
 * processes the lock-screen wallpaper off the main thread and sets it as the background, and one
 * listens on the event bus for the weather. Detaching drops both.
 */
package com.brironix.alarmclock;

import android.content.Context;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.alarmclock.util.TimeFormatter;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.BitmapBlurHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The full-screen ringing view: time, label, the weather of the alarm's morning (event 45) over
 * the blurred lock-screen wallpaper, and the snooze and dismiss buttons.
 */
public class AlarmClockView extends FrameLayout {
    private static final String TAG = "AlarmClockView";
    /**
     * Hides both the navigation bar and the status bar; hideSystemBars reapplies these flags when
     * the fullscreen flag drops.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final TextView timeView;
    private final TextView labelView;
    private final TextView weatherView;

    public AlarmClockView(Context context, Alarm alarm) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_alarm_clock, this);
        timeView = (TextView) findViewById(R.id.tv_alarm_time);
        labelView = (TextView) findViewById(R.id.tv_alarm_label);
        weatherView = (TextView) findViewById(R.id.tv_alarm_weather);
        findViewById(R.id.btn_alarm_snooze).setOnClickListener(v -> AlarmRingtoneService.sendAction(getContext(), AlarmRingtoneService.ACTION_SNOOZE));
        findViewById(R.id.btn_alarm_dismiss).setOnClickListener(v -> AlarmRingtoneService.sendAction(getContext(), AlarmRingtoneService.ACTION_DISMISS));
        setOnSystemUiVisibilityChangeListener(UiVisibilityListener.of(this));
        setSystemUiVisibility(IMMERSIVE);
    }

    public void bindAlarm(Alarm alarm) {
        timeView.setText(TimeFormatter.formatTime(getContext(), System.currentTimeMillis()));
        // An empty label falls back to the default alarm string, and the label must not be null.
        // The time shown is the current clock time, not the time the alarm was set for.
        labelView.setText(alarm.label().isEmpty() ? getContext().getString(R.string.alarm) : alarm.label());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decoding runs on the io scheduler and the result arrives on the main thread, where the
        // view may be changed. A failed open or decode goes to the error consumer instead.
        subscriptions.add(Observable.fromCallable(() -> decodeWallpaper())
                .map(BitmapFunc.of(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BitmapConsumer.of(this), ErrorReporter.getInstance()));
        subscriptions.add(RxBus.getInstance().observe(EventCodes.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer.of(this), ErrorLogger.getInstance()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses clear rather than unsubscribe, so the composite stays usable and the next attach
        // can add new subscriptions.
        subscriptions.clear();
        super.onDetachedFromWindow();
    }

    private Bitmap decodeWallpaper() throws IOException {
        InputStream in = getContext().getContentResolver()
                .openInputStream(Uri.parse(AppSettings.LockerConfig.getWallpaperUri()));
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // openInputStream can return null, so the close is guarded. The finally block closes
            // the stream even when decoding throws.
            if (in != null) {
                in.close();
            }
        }
    }

    static Object blurWallpaper(AlarmClockView view, Bitmap wallpaper) {
        // The result is typed Object, so a caller must cast it back to a bitmap before use.
        return BitmapBlurHelper.blur(view.getContext(), wallpaper, 16);
    }

    /** The system bars came back: hide them again. */
    static void hideSystemBars(AlarmClockView view, int visibility) {
        // A cleared fullscreen bit means the bars are visible again. For example, a visibility of
        // 0 reapplies IMMERSIVE, while a value that still has the bit set is left alone.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(IMMERSIVE);
        }
    }

    /** Event 45: the weather loaded when the alarm showed. */
    static void showWeather(AlarmClockView view, EventCodes event) {
        if (event.what == 45) {
            // Any other event code is ignored. For code 45 the event's object must be a
            // WeatherModel, or this cast throws.
            WeatherModel model = (WeatherModel) event.obj;
            // Unit 1 picks the Fahrenheit reading, and the rounded value plus the description form
            // the text; for example, 21.6 and "Sunny" show "22° Sunny".
            float temp = AppSettings.getTemperatureUnit() == 1 ? model.getCurrentTempFah() : model.getCurrentTemp();
            view.weatherView.setText(Math.round(temp) + "° " + model.getWeatherDesc());
        }
    }

    static void setWallpaperBackground(AlarmClockView view, Bitmap background) {
        view.setBackground(new BitmapDrawable(view.getResources(), background));
    }

    static void reportError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Errors are only logged at warning level, and the view keeps its current state.
     */
    static void handleError(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
