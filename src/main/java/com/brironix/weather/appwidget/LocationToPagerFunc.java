/*
 * Stateless Func1 that wraps each android Location a stream emits in a new WeatherPager. get
 * returns one shared instance, so no function object is created per use.
 */
package com.brironix.weather.appwidget;

import android.location.Location;

import com.brironix.weather.api.model.WeatherPager;

import rx.functions.Func1;

final class LocationToPagerFunc implements Func1 {
    private static final LocationToPagerFunc INSTANCE = new LocationToPagerFunc();

    private LocationToPagerFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object location) {
        return new WeatherPager((Location) location);
    }
}
