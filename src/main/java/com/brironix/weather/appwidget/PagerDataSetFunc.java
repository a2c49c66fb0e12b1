/*
 * Func1 that pairs each emitted WeatherDataSet with the WeatherPager captured at creation and
 * returns service.buildSetModel(pager, dataSet).
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.functions.Func1;

final class PagerDataSetFunc implements Func1 {
    private final WeatherRemoteService service;
    private final WeatherPager pager;

    private PagerDataSetFunc(WeatherRemoteService service, WeatherPager pager) {
        this.service = service;
        this.pager = pager;
    }

    public static Func1 of(WeatherRemoteService service, WeatherPager pager) {
        return new PagerDataSetFunc( service, pager );
    }

    @Override
    public Object call(Object dataSet) {
        // The pager is fixed for each instance, so a different pager needs a new instance from of.
        // The cast fails on items that are not an apiv2 WeatherDataSet.
        return service.buildSetModel(pager, (WeatherDataSet) dataSet);
    }
}
