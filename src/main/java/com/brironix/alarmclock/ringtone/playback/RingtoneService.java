/*
 * Plays the ringing object's ringtone, vibrates when the subclass asks, and keeps the service in
 * the foreground with the subclass's notification. Each start command replaces any ringtone
 * already playing with one for the newly delivered object and restarts the silence timer. When
 * that timer fires, dismissRinging runs, then stopRinging, then stopSelf. Subclasses supply the
 * ringtone Uri, the notification and its id, the vibrate choice and the timeout action.
 */
package com.brironix.alarmclock.ringtone.playback;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.alarms.AlarmPreferences;
import com.brironix.weather.base.BaseService;
import com.brironix.weather.base.bus.RxBus;

import javax.inject.Inject;

/**
 * Rings one object (the extra "EXTRA_RINGING_OBJECT"): plays its ringtone, vibrates if asked and
 * runs in the foreground with its notification, until stopped or silenced after the
 * silence-after minutes.
 */
public abstract class RingtoneService<T extends Alarm> extends BaseService {

    /**
     * Starts at once, then 500 ms on and 500 ms off; repeat index 0 loops this until the vibrator
     * is cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {0, 500, 500};

    @Inject
    RxBus rxBus;

    private final Handler handler = new Handler();
    /**
     * Posted on the handler created with the service, so it runs on that thread; stopSelf leads to
     * onDestroy, which calls stopRinging a second time.
     */
    private final Runnable silenceRunnable = () -> {
        dismissRinging();
        stopRinging();
        stopSelf();
    };
    private T ringingObject;
    private RingtonePlayer ringtone;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops a ringtone left from an earlier start so two never play at once.
        if (ringtone != null) {
            ringtone.stop();
        }
        // Set before getRingtoneUri, shouldVibrate and buildNotification run, so through
        // getRingingObject they see the new object.
        ringingObject = intent.getParcelableExtra("EXTRA_RINGING_OBJECT");
        ringtone = new RingtonePlayer(this, getRingtoneUri());
        ringtone.start();
        if (shouldVibrate()) {
            getVibrator().vibrate(VIBRATE_PATTERN, 0);
        }
        // Drops the previous timer so the timeout counts from this start, not the first one.
        handler.removeCallbacks(silenceRunnable);
        // Minutes to milliseconds; the long literal keeps the product in long, e.g. a setting of 5
        // gives 300000 ms.
        handler.postDelayed(silenceRunnable, AlarmPreferences.getSilenceAfter(this) * 60000L);
        startForeground(getNotificationId(), buildNotification());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRinging();
        super.onDestroy();
    }

    public final T getRingingObject() {
        return ringingObject;
    }

    /**
     * Cancels the timeout first so silenceRunnable cannot fire after a manual stop; ringtone is
     * null if no start command has run.
     */
    protected void stopRinging() {
        handler.removeCallbacks(silenceRunnable);
        if (ringtone != null) {
            ringtone.stop();
        }
        getVibrator().cancel();
        stopForeground(true);
    }

    /** A PendingIntent that sends the action to this service. */
    protected final PendingIntent getPendingIntent(String action, int requestCode) {
        // getClass() is the running subclass, so the action comes back to the same service.
        Intent intent = new Intent(this, getClass()).setAction(action);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // replaces its extras.
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Vibrator getVibrator() {
        return (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Called when ringing times out before the user acts. */
    protected abstract void dismissRinging();

    protected abstract Uri getRingtoneUri();

    protected abstract Notification buildNotification();

    protected abstract boolean shouldVibrate();

    protected abstract int getNotificationId();
}
