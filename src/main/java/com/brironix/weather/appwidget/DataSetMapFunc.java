/*
 * Adapts the weather service as an RxJava Func1: each WeatherDataSet a stream emits is passed to
 * service.buildFullModel, and the result is emitted in its place.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.functions.Func1;

final class DataSetMapFunc implements Func1 {
    private final WeatherRemoteService service;

    private DataSetMapFunc(WeatherRemoteService service) {
        this.service = service;
    }

    public static Func1 of(WeatherRemoteService service) {
        return new DataSetMapFunc( service );
    }

    @Override
    public Object call(Object dataSet) {
        // The cast throws ClassCastException if an item is not an apiv2 WeatherDataSet.
        return service.buildFullModel((WeatherDataSet) dataSet);
    }
}
