/*
 * Func1 bound to one WeatherRemoteService; each call to of creates a fresh instance for the
 * service given.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherSetModel;

import rx.functions.Func1;

/**
 * Same mapping as WeatherSetMapper: each api.model set model goes through service.convertSetModel.
 */
final class WeatherSetLoader implements Func1 {
    private final WeatherRemoteService service;

    private WeatherSetLoader(WeatherRemoteService service) {
        this.service = service;
    }

    public static Func1 of(WeatherRemoteService service) {
        return new WeatherSetLoader( service );
    }

    @Override
    public Object call(Object model) {
        // The cast expects the api.model WeatherSetModel. An item of the ipc class with the same
        // simple name throws ClassCastException.
        return service.convertSetModel((WeatherSetModel) model);
    }
}
