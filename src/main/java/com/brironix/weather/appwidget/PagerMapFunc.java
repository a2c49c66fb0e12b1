/*
 * Stateless Func1 that maps each WeatherPager through the static WeatherRemoteService.convertPager
 * and returns the result. get returns the shared instance.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherPager;

import rx.functions.Func1;

final class PagerMapFunc implements Func1 {
    private static final PagerMapFunc INSTANCE = new PagerMapFunc();

    private PagerMapFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object pager) {
        return WeatherRemoteService.convertPager((WeatherPager) pager);
    }
}
