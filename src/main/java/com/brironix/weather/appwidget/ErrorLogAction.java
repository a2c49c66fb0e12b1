/*
 * RxJava Action1 that forwards each error a stream reports to service.onWeatherError, along with
 * the client record fixed when of created the action. ErrorSubscriber has the same shape but calls
 * onLoadError.
 */
package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.service.WeatherProviderService;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private final WeatherRemoteService service;
    private final WeatherProviderService.ClientRecord listener;

    private ErrorLogAction(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        this.service = service;
        this.listener = listener;
    }

    public static Action1 of(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        return new ErrorLogAction( service, listener );
    }

    @Override
    public void call(Object throwable) {
        // The cast throws ClassCastException if the item is not a Throwable, and then
        // onWeatherError is not reached.
        service.onWeatherError(listener, (Throwable) throwable);
    }
}
