/*
 * Rings an alarm and lays a full-screen clock view over the screen, driven by intents that carry a
 * snooze, dismiss, show or remove-view action. The static helpers build or send those intents, and
 * onStartCommand dispatches on the action. Show runs the base class start handling, adds the
 * overlay and notifies the tracker. Snooze and dismiss go through AlarmController and then
 * stopRinging, which also removes the overlay. The nested window helper tracks the single view it
 * added, and the base class hooks for ringtone, notification, vibration and notification id are
 * answered from the ringing Alarm.
 */
package com.brironix.alarmclock.ringtone.playback;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.AlarmClockView;
import com.brironix.alarmclock.alarms.AlarmController;
import com.brironix.alarmclock.alarms.AlarmPreferences;
import com.brironix.alarmclock.util.TimeFormatter;
import com.brironix.weather.R;
import com.brironix.weather.api.AlarmEventTracker;

import javax.inject.Inject;

/**
 * A service that rings and displays the given alarm.
 * Anyone can interact with
 * this service through {@link #createShowAlarmIntent},{@link #stopService}, {@link #showAlarm}, and {@link #sendAction}.
 * These commands are handled by {@link #onStartCommand} which either
 * starts the service, removes the alarm view, or performs some action
 * on the ringing alarm.
 */
public class AlarmRingtoneService extends RingtoneService<Alarm> {
    private static final String TAG = "AlarmRingtoneService";
    /**
     * All four actions share this prefix, and onStartCommand matches them as exact strings in its
     * switch.
     */
    private static final String ACTION_PREFIX = "com.brironix.alarmclock.ringtone.playback.action";
    public static final String ACTION_SNOOZE = ACTION_PREFIX + ".SNOOZE";
    public static final String ACTION_DISMISS = ACTION_PREFIX + ".DISMISS";
    public static final String ACTION_SHOW_ALARM = ACTION_PREFIX + ".SHOW_ALARM";
    public static final String ACTION_REMOVE_ALARM_VIEW = ACTION_PREFIX + ".REMOVE_ALARM_VIEW";

    /**
     * Set by the member injector during initializeInjector and used only in the show branch of
     * onStartCommand.
     */
    @Inject
    AlarmEventTracker tracker;

    /**
     * Exceptions from startService are swallowed, so the caller gets no signal when the service
     * cannot be started.
     */
    public static void sendAction(Context context, String action) {
        try {
            final Intent intent = new Intent(context, AlarmRingtoneService.class);
            intent.setAction(action);
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Uses the same extra key as createShowAlarmIntent, so both routes deliver the alarm the same
     * way.
     */
    public static void showAlarm(Context context, Alarm alarm) {
        try {
            final Intent markerIntent = new Intent(context, AlarmRingtoneService.class);
            markerIntent.setAction(ACTION_SHOW_ALARM);
            markerIntent.putExtra("EXTRA_RINGING_OBJECT", alarm);
            context.startService(markerIntent);
        } catch (Exception ignore) {
        }
    }

    public static Intent createShowAlarmIntent(Context context, Alarm alarm) {
        final Intent markerIntent = new Intent(context, AlarmRingtoneService.class);
        markerIntent.setAction(ACTION_SHOW_ALARM);
        // The category holds the alarm as JSON. Intent.filterEquals ignores extras but compares
        // categories, so intents for different alarms are not treated as equal when PendingIntents
        // are matched.
        markerIntent.addCategory(new Gson().toJson(alarm));
        markerIntent.putExtra("EXTRA_RINGING_OBJECT", alarm);
        return markerIntent;
    }

    /**
     * Sends no action, so onStartCommand is not reached, and any failure is ignored.
     */
    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context, AlarmRingtoneService.class));
        } catch (Exception ignore) {
        }
    }

    /**
     * Holds at most one overlay view, with the showing flag and the view reference changed
     * together.
     */
    private static class AlarmClockWindowManager {
        private WindowManager windowManager;
        private View view = null;
        private boolean showing;

        public AlarmClockWindowManager(Context context) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        /**
         * hide runs first, so any earlier view is removed and the flag is cleared before the new
         * view is added. A null view, or an addView that throws, leaves nothing showing.
         */
        private void show(View view) {
            hide();
            try {
                if (!isShowing() && view != null) {
                    final WindowManager.LayoutParams layout = createLayoutParams();
                    windowManager.addView(view, layout);
                    this.view = view;
                    this.showing = true;
                }
            } catch (Exception ignore) {
            }
        }

        /**
         * If removeView throws, the reset below is skipped and showing stays true.
         */
        private void hide() {
            try {
                if (showing && view != null) {
                    windowManager.removeView(view);
                }

                showing = false;
                view = null;

            } catch (Exception ignore) {
            }
        }

        private boolean isShowing() {
            return showing;
        }

        /**
         * Full-screen and portrait-locked, the window shows over the lock screen, turns the screen
         * on and keeps it on. Hardware acceleration is requested only on KitKat and later.
         */
        private WindowManager.LayoutParams createLayoutParams() {
            final WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
            layout.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            layout.width = WindowManager.LayoutParams.MATCH_PARENT;
            layout.height = WindowManager.LayoutParams.MATCH_PARENT;
            layout.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layout.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            }

            layout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            return layout;
        }
    }

    private AlarmController alarmController;
    private AlarmClockWindowManager windowManager;

    @Override
    protected void initializeInjector() {
        getServiceComponent().inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are created per service instance before any onStartCommand can run.
        alarmController = new AlarmController(this, null);
        windowManager = new AlarmClockWindowManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the show branch replaces this default, using the base class result.
        int startType = START_NOT_STICKY;
        // An intent without an action, or with an unknown one, does nothing and returns
        // START_NOT_STICKY.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                // After cancelling, stopSelf(startId) and then the unconditional stopSelf() end
                // the service even if newer start requests exist. stopRinging also removes the
                // overlay.
                case ACTION_DISMISS:
                    alarmController.cancelAlarm(getRingingObject(), false, true);
                    stopSelf(startId);
                    stopRinging();
                    stopSelf();
                    break;
                // stopSelf(startId) stops the service only when this is the most recent start
                // request.
                case ACTION_SNOOZE:
                    alarmController.snoozeAlarm(getRingingObject());
                    stopSelf(startId);
                    stopRinging();
                    break;
                // The base class start handling runs before the overlay is built from
                // getRingingObject().
                case ACTION_SHOW_ALARM:
                    startType = super.onStartCommand(intent, flags, startId);
                    showAlarmView();
                    tracker.onAlarmShown();
                    break;
                // Removes the overlay and stops the service without calling stopRinging here.
                case ACTION_REMOVE_ALARM_VIEW:
                    hideAlarmView();
                    stopSelf();
                    break;
            }
        }

        return startType;
    }

    /**
     * The view is attached to the window before bindAlarm fills it with the alarm.
     */
    private void showAlarmView() {
        final AlarmClockView clockView = new AlarmClockView(this, getRingingObject());
        windowManager.show(clockView);
        clockView.bindAlarm(getRingingObject());
    }

    private void cleanup() {

    }

    private void hideAlarmView() {
        if (windowManager.isShowing()) {
            windowManager.hide();
        }
    }

    /**
     * Every stop of ringing also removes the overlay, so snooze and dismiss both clear the screen.
     */
    @Override
    protected void stopRinging() {
        super.stopRinging();
        hideAlarmView();
    }

    /**
     * Cancels with the same arguments as ACTION_DISMISS but leaves stopping the service to the
     * caller.
     */
    @Override
    protected void dismissRinging() {
        alarmController.cancelAlarm(getRingingObject(), false, true);
    }

    /**
     * For example, an empty ringtone string selects the system default alarm sound, and anything
     * else is parsed as a URI.
     */
    @Override
    protected Uri getRingtoneUri() {
        final String ringtoneString = getRingingObject().ringtone();
        return ringtoneString.isEmpty() ? Settings.System.DEFAULT_ALARM_ALERT_URI :
                Uri.parse(ringtoneString);
    }

    /**
     * The title falls back to the generic alarm string when the label is empty. The text is the
     * current time, and both actions are built with the alarm's int id.
     */
    @Override
    protected Notification buildNotification() {
        final String alarmName = !getRingingObject().label().isEmpty() ? getRingingObject().label() :
                getString(R.string.alarm);

        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_alarm_24dp)
                .setContentTitle(alarmName)
                .setContentText(TimeFormatter.formatTime(this, System.currentTimeMillis()))
                .addAction(R.mipmap.ic_snooze_24dp, getString(R.string.snooze),
                        getPendingIntent(ACTION_SNOOZE,
                                getRingingObject().getIntId()))
                .addAction(R.mipmap.ic_dismiss_alarm_24dp, getString(R.string.dismiss),
                        getPendingIntent(ACTION_DISMISS,
                                getRingingObject().getIntId()))
                .build();
    }

    @Override
    protected boolean shouldVibrate() {
        return getRingingObject().vibrates();
    }

    /**
     * Each alarm's int id doubles as its notification id.
     */
    @Override
    protected int getNotificationId() {
        return getRingingObject().getIntId();
    }
}
