package com.brironix.weather.notification;

import android.content.Context;

/**
 * Builds the weather notification of a style.
 */
public class FloatWeatherNotificationFactory {

    public static WeatherNotification create(int style, Context context, int id) {
        return new WeatherNotification(context, id, style);
    }
}
