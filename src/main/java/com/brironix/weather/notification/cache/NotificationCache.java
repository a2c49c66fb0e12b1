package com.brironix.weather.notification.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.brironix.weather.api.model.WeatherSetModel;
import com.google.gson.Gson;

/**
 * Keeps the weather set shown in the notification (as JSON in its own preferences).
 */
public class NotificationCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("NotificationCache", Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void save(Context context, WeatherSetModel set) {
        prefs(context).edit().putString("set", new Gson().toJson(set)).apply();
    }
}
