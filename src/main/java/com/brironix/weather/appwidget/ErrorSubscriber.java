/*
 * RxJava Action1 that passes each error to service.onLoadError, along with the client record bound
 * when of created it. It differs from ErrorLogAction only in the service method it calls.
 */
package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.service.WeatherProviderService;

import rx.functions.Action1;

final class ErrorSubscriber implements Action1 {
    private final WeatherRemoteService service;
    private final WeatherProviderService.ClientRecord listener;

    private ErrorSubscriber(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        this.service = service;
        this.listener = listener;
    }

    public static Action1 of(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        return new ErrorSubscriber( service, listener );
    }

    @Override
    public void call(Object throwable) {
        // Each instance serves one client record, so a stream for another client needs its own
        // instance from of.
        service.onLoadError(listener, (Throwable) throwable);
    }
}
