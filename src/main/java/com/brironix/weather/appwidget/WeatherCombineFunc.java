/*
 * Stateless Func3 that takes the current, daily and hourly weather models, in that argument order,
 * and returns the set model that WeatherRemoteService.createSetModel builds from them.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;

import rx.functions.Func3;

final class WeatherCombineFunc implements Func3 {
    private static final WeatherCombineFunc INSTANCE = new WeatherCombineFunc();

    private WeatherCombineFunc() {
    }

    public static Func3 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object weather, Object daily, Object hours) {
        // The three arguments have distinct types, so a caller that supplies them in another order
        // gets a ClassCastException here.
        return WeatherRemoteService.createSetModel((WeatherModel) weather, (WeatherDailyModel) daily, (WeatherHoursModel) hours);
    }
}
