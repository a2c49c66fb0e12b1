/*
 * Formats epoch milliseconds and extracts hours and minutes in a city's time zone, or in the
 * device zone when the TimeZoneModel is null. Each call builds its own SimpleDateFormat or
 * Calendar, so no formatter is shared between threads. The 12- or 24-hour choice follows the
 * system setting read through the App instance on every call.
 */
package com.brironix.weather.base.utils;

import android.text.format.DateFormat;

import com.brironix.weather.App;
import com.brironix.weather.api.model.TimeZoneModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats epoch ms in a city's time zone (the device zone when it is null).
 */
public class TimeFormatUtils {

    public static boolean is12HourFormat() {
        // The system setting is read on each call, so a change takes effect at the next format.
        return !DateFormat.is24HourFormat(App.getInstance());
    }

    public static String format(long time, String pattern, TimeZoneModel timeZoneModel) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.getDefault
        // decides the month and day names.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZoneModel != null) {
            format.setTimeZone(timeZoneModel.getTimeZone());
        }
        return format.format(time);
    }

    public static String formatTime(long time) {
        return formatTime(time, null);
    }

    public static String formatTime(long time, TimeZoneModel timeZoneModel) {
        return format(time, is12HourFormat() ? "h:mm a" : "HH:mm", timeZoneModel);
    }

    public static String formatTimeHour(long time, TimeZoneModel timeZoneModel) {
        // Minutes are dropped: 14:35 becomes "2 PM" in 12-hour mode or "14:00" in 24-hour mode.
        return format(time, is12HourFormat() ? "h a" : "HH:00", timeZoneModel);
    }

    public static String formatTimestamp(long time, TimeZoneModel timeZoneModel) {
        return format(time, "MM/dd HH:mm", timeZoneModel);
    }

    public static String formatDate(long time, TimeZoneModel timeZoneModel) {
        return format(time, "MM/dd", timeZoneModel);
    }

    public static String formatDayName(long time, TimeZoneModel timeZoneModel) {
        return format(time, "EEEE", timeZoneModel);
    }

    /** style 1: short name ("Mon"); else the full name. */
    public static String formatDayNameWithStyle(long time, int style, TimeZoneModel timeZoneModel) {
        // Any style other than 1, such as 0 or 2, gives the full day name.
        return format(time, style == 1 ? "EEE" : "EEEE", timeZoneModel);
    }

    public static int getHour24(long time, TimeZoneModel timeZoneModel) {
        return calendar(time, timeZoneModel).get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentHour(TimeZoneModel timeZoneModel) {
        return getHour24(System.currentTimeMillis(), timeZoneModel);
    }

    public static int getCurrentMinute(TimeZoneModel timeZoneModel) {
        return calendar(System.currentTimeMillis(), timeZoneModel).get(Calendar.MINUTE);
    }

    private static Calendar calendar(long time, TimeZoneModel timeZoneModel) {
        // The Calendar is set to the city zone so that HOUR_OF_DAY is local to the city: 12:00 UTC
        // gives 21 for a UTC+9 zone.
        Calendar calendar = timeZoneModel != null ? Calendar.getInstance(timeZoneModel.getTimeZone()) : Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
