/*
 * RxJava success callback that passes each WeatherSetModel, together with the AlarmEventTracker
 * captured by create, to the tracker's static handleWeatherSet method; each create call makes a
 * new instance.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherSetModel;

import rx.functions.Action1;

final class WeatherSetSuccessAction implements Action1<WeatherSetModel> {
	private final AlarmEventTracker manager;
	@Override
	public void call(WeatherSetModel weatherSet) {
		AlarmEventTracker.handleWeatherSet(manager, weatherSet);
	}
	private WeatherSetSuccessAction(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Action1<WeatherSetModel> create(AlarmEventTracker manager) {
		return new WeatherSetSuccessAction(manager);
	}
}
