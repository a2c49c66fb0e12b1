/*
 * Formats epoch milliseconds as a time of day in the system's time format for the context, 12- or
 * 24-hour.
 */
package com.brironix.alarmclock.util;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Times in the user's 12/24-hour format.
 */
public final class TimeFormatter {

    private TimeFormatter() {}

    public static CharSequence formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(millis);
    }
}
