/*
 * Bridges an RxJava Action1 subscription to WeatherWidgetService; create is the public way to
 * build one, since the constructor is private.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.base.bus.EventCodes;

/**
 * Keeps the service so that its onWeatherEvent can be called once per incoming event.
 */
final class ServiceUpdateAction implements rx.functions.Action1 {
	private final WeatherWidgetService service;

	@Override
	public void call(Object object) {
		// Each item is cast to EventCodes, so the stream this is subscribed to must carry only
		// that type; anything else throws ClassCastException here.
		service.onWeatherEvent((EventCodes)object);
	}

	private ServiceUpdateAction(WeatherWidgetService weatherWidgetService) {
		this.service = weatherWidgetService;
	}

	public static rx.functions.Action1 create(WeatherWidgetService weatherWidgetService) {
		return new ServiceUpdateAction(weatherWidgetService);
	}

	private static rx.functions.Action1 createInternal(WeatherWidgetService weatherWidgetService) {
		return new ServiceUpdateAction(weatherWidgetService);
	}
}
