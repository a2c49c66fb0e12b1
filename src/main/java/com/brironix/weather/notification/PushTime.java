/*
 * Immutable hour and minute of a daily push; both values are stored as given, with no range check.
 */
package com.brironix.weather.notification;

/**
 * A daily push time.
 */
public class PushTime {

    private final int hour;
    private final int minute;

    public PushTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
