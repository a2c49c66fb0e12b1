/*
 * Action1 that hands each emitted WeatherPager to service.setPager. It keeps no state except the
 * service passed to of.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.model.WeatherPager;

import rx.functions.Action1;

final class PagerConsumer implements Action1 {
    private final WeatherRemoteService service;

    private PagerConsumer(WeatherRemoteService service) {
        this.service = service;
    }

    public static Action1 of(WeatherRemoteService service) {
        return new PagerConsumer( service );
    }

    @Override
    public void call(Object pager) {
        service.setPager((WeatherPager) pager);
    }
}
