/*
 * Stores the hourly model as Gson JSON under one key in a private preferences file; clear wipes
 * every key in that file.
 */
package com.brironix.weather.notification.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.brironix.weather.api.model.WeatherHoursModel;
import com.google.gson.Gson;

/**
 * Keeps the hourly weather of the go-run notification (as JSON in its own preferences).
 */
public class HourlyNotificationCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("HourlyNotificationCache", Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void save(Context context, WeatherHoursModel hours) {
        // apply writes to disk in the background, and a new Gson is made on each call.
        prefs(context).edit().putString("hours", new Gson().toJson(hours)).apply();
    }
}
