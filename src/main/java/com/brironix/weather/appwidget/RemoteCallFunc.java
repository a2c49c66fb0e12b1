/*
 * Func0 that takes no input and returns service.getCachedWeather() each time it is called, so the
 * lookup runs at call time rather than when of builds the function.
 */
package com.brironix.weather.appwidget;

import rx.functions.Func0;

final class RemoteCallFunc implements Func0 {
    private final WeatherRemoteService service;

    private RemoteCallFunc(WeatherRemoteService service) {
        this.service = service;
    }

    public static Func0 of(WeatherRemoteService service) {
        return new RemoteCallFunc( service );
    }

    @Override
    public Object call() {
        return service.getCachedWeather();
    }
}
