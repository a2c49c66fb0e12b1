package com.brironix.weather.api;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves as the error callback; it forwards to handleWeatherSetError.
 */
final class WeatherSetErrorAction implements Action1<Throwable> {
	private static final WeatherSetErrorAction INSTANCE = new WeatherSetErrorAction();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.handleWeatherSetError(t);
	}
	private WeatherSetErrorAction() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
