package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherSetModel;

import rx.functions.Func1;

/**
 * Passes each api.model WeatherSetModel through service.convertSetModel. The cast fails on any
 * other type.
 */
final class WeatherSetMapper implements Func1 {
    private final WeatherRemoteService service;

    private WeatherSetMapper(WeatherRemoteService service) {
        this.service = service;
    }

    public static Func1 of(WeatherRemoteService service) {
        return new WeatherSetMapper( service );
    }

    @Override
    public Object call(Object model) {
        return service.convertSetModel((WeatherSetModel) model);
    }
}
