package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.WeatherProviderService;

import rx.functions.Action1;

/**
 * Hands each IPC set model to service.deliverModelOrRetry together with the client record fixed at creation.
 * The cast fails on any other type.
 */
final class SetModelSaveAction implements Action1 {
    private final WeatherRemoteService service;
    private final WeatherProviderService.ClientRecord listener;

    private SetModelSaveAction(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        this.service = service;
        this.listener = listener;
    }

    public static Action1 of(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        return new SetModelSaveAction( service, listener );
    }

    @Override
    public void call(Object model) {
        service.deliverModelOrRetry(listener, (WeatherSetModel) model);
    }
}
