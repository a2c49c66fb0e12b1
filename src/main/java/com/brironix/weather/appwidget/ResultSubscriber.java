/*
 * Action1 that hands each ipc WeatherSetModel to service.deliverModel, together with the client
 * record fixed when of created it. Each client record needs its own instance.
 */
package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.WeatherProviderService;

import rx.functions.Action1;

final class ResultSubscriber implements Action1 {
    private final WeatherRemoteService service;
    private final WeatherProviderService.ClientRecord listener;

    private ResultSubscriber(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        this.service = service;
        this.listener = listener;
    }

    public static Action1 of(WeatherRemoteService service, WeatherProviderService.ClientRecord listener) {
        return new ResultSubscriber( service, listener );
    }

    @Override
    public void call(Object model) {
        // The cast throws ClassCastException on any other type, including the api.model class that
        // has the same simple name.
        service.deliverModel(listener, (WeatherSetModel) model);
    }
}
