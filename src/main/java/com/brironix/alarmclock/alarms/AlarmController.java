package com.brironix.alarmclock.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.alarmclock.util.TimeFormatter;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets and cancels the system alarms that start AlarmRingtoneService, and keeps the count of set
 * alarms the drawer shows.
 */
public final class AlarmController {

    private final Context context;
    private final View snackbarAnchor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** snackbarAnchor: where messages show; null for none. */
    public AlarmController(Context context, View snackbarAnchor) {
        this.context = context.getApplicationContext();
        this.snackbarAnchor = snackbarAnchor;
    }

    /** Sets the alarm to ring at its time. */
    public void processAlarm(Alarm alarm) {
        schedule(alarm, alarm.ringsAt());
    }

    /** Rings the alarm again after the snooze duration. */
    public void snoozeAlarm(Alarm alarm) {
        long at = System.currentTimeMillis() + AlarmPreferences.getSnoozeDuration(context) * 60000L;
        schedule(alarm, at);
        handler.post(SnackbarRunnable.of(this, context.getString(R.string.snoozed_until, TimeFormatter.formatTime(context, at))));
    }

    /** The alarm has no repetition here, so it is never set again. */
    public void cancelAlarm(Alarm alarm, boolean showSnackbar, boolean rescheduleIfRecurring) {
        getAlarmManager().cancel(createPendingIntent(alarm));
        markSet(alarm, false);
        if (showSnackbar) {
            handler.post(SnackbarRunnable.of(this, context.getString(R.string.alarm_dismissed)));
        }
    }

    static void showSnackbar(AlarmController controller, String message) {
        if (controller.snackbarAnchor != null) {
            Snackbar.make(controller.snackbarAnchor, message, Snackbar.LENGTH_LONG).show();
        }
    }

    private void schedule(Alarm alarm, long at) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getAlarmManager().setExact(AlarmManager.RTC_WAKEUP, at, createPendingIntent(alarm));
        } else {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, at, createPendingIntent(alarm));
        }
        markSet(alarm, true);
    }

    private PendingIntent createPendingIntent(Alarm alarm) {
        return PendingIntent.getService(context, alarm.getIntId(),
                AlarmRingtoneService.createShowAlarmIntent(context, alarm), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void markSet(Alarm alarm, boolean set) {
        SharedPreferences prefs = context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(prefs.getStringSet("set_alarms", new HashSet<String>()));
        if (set) {
            ids.add(String.valueOf(alarm.getId()));
        } else {
            ids.remove(String.valueOf(alarm.getId()));
        }
        // The alarm itself is kept too, for OnBootUpAlarmScheduler to set it again after a boot.
        prefs.edit().putStringSet("set_alarms", ids).putString("alarm_" + alarm.getId(), set ? new Gson().toJson(alarm) : null).apply();
        AppSettings.AppChannel.setAlarmCount(ids.size());
    }
}
