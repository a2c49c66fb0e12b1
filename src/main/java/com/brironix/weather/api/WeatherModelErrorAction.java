package com.brironix.weather.api;

import rx.functions.Action1;

/**
 * Shared error callback with no state; it routes throwables to handleWeatherModelError rather than the other
 * handlers.
 */
final class WeatherModelErrorAction implements Action1<Throwable> {
	private static final WeatherModelErrorAction INSTANCE = new WeatherModelErrorAction();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.handleWeatherModelError(t);
	}
	private WeatherModelErrorAction() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
