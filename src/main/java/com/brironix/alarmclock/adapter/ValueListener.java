/*
 * Callbacks reporting a changed value, either as an int or as a long.
 */
package com.brironix.alarmclock.adapter;

public interface ValueListener {
    void onIntChanged(int id);
    void onLongChanged(long idLong);
}
