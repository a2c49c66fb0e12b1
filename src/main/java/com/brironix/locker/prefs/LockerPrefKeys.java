/*
 * String constants only: preference keys for the locker switch and the battery state, plus one
 * broadcast action for weather updates.
 */
package com.brironix.locker.prefs;

/**
 * Lock-screen preference keys and broadcast actions.
 */
public class LockerPrefKeys {
    public static final String KEY_LOCKER_ENABLED = "locker_enabled";
    public static final String KEY_CHARGING = "locker_battery_charging";
    public static final String KEY_LEVEL = "locker_battery_level";
    public static final String KEY_ANIMATE = "locker_battery_animate";
    public static final String ACTION_WEATHER_UPDATE = "com.brironix.locker.ACTION_WEATHER_UPDATE";
}
