package com.brironix.alarmclock.alarms;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;

import com.brironix.weather.R;

public final class AlarmPreferences {

    private static final String TAG = "AlarmPreferences";

    /** This class is not instantiable. */
    private AlarmPreferences() {}

    /**
     * Gets the snooze duration setting.
     */
    public static int getSnoozeDuration(Context context) {
        return getIntPreference(context, R.string.key_snooze_duration,
                10);
    }

    /**
     * Gets the notify upcoming setting.
     */
    public static int getNotifyUpcomingAlarms(Context context) {
        return getIntPreference(context, R.string.key_notify_me_of_upcoming_alarms,
                2);
    }

    /**
     * Gets the silence after setting.
     */
    public static int getSilenceAfter(Context context) {
        return getIntPreference(context, R.string.key_silence_after,
                15);
    }

    /**
     * Gets the first day of week setting.
     */
    public static int getFirstDayOfWeek(Context context) {
        return getIntPreference(context, R.string.key_first_day_of_week,
                0);
    }

    /**
     * Reads a String preference value and parses it as an int.
     */
    public static int getIntPreference(Context context, @StringRes int keyId,
            int defaultValue) {
        SharedPreferences pref = PreferenceManager.
                getDefaultSharedPreferences(context);
        // Values are read as Strings, so a key saved as an int throws ClassCastException.
        String str = pref.
                getString(context.getString(keyId), null);
        // A stored string that is not an integer throws NumberFormatException instead of returning
        // defaultValue.
        return str != null ? Integer.parseInt(str) : defaultValue;
    }
}
