package com.brironix.weather.appwidget;

import com.brironix.weather.base.bus.EventCodes;

/**
 * Keeps the service so that its static handleEvent can be called once per incoming event.
 */
final class ServiceUpdateAction implements rx.c.c{
	private final WeatherWidgetService service;

	@Override
	public void call(Object object) {
		// Each item must be an EventCodes, or the cast throws.
		WeatherWidgetService.handleEvent(service, (EventCodes)object);
	}

	private ServiceUpdateAction(WeatherWidgetService weatherWidgetService) {
		this.service = weatherWidgetService;
	}

	public static rx.c.c create(WeatherWidgetService weatherWidgetService) {
		return new ServiceUpdateAction(weatherWidgetService);
	}

	private static rx.c.c createInternal(WeatherWidgetService weatherWidgetService) {
		return new ServiceUpdateAction(weatherWidgetService);
	}
}
