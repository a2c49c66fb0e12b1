/*
 * Stateless Func1 that maps each Throwable to whatever the static
 * WeatherRemoteService.emptyObservable returns for it. get returns the one shared instance.
 */
package com.brironix.weather.appwidget;

import rx.functions.Func1;

final class ErrorMapFunc implements Func1 {
    private static final ErrorMapFunc INSTANCE = new ErrorMapFunc();

    private ErrorMapFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return WeatherRemoteService.emptyObservable((Throwable) throwable);
    }
}
