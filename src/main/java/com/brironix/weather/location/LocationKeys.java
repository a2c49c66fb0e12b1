package com.brironix.weather.location;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The key the channel services know this install by: made once, then kept in preferences.
 */
public class LocationKeys {
    public static String getLocationKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("location_keys", Context.MODE_PRIVATE);
        String key = prefs.getString("location_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("location_key", key).apply();
        }
        return key;
    }
}
