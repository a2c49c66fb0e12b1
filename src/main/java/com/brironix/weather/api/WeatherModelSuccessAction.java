/*
 * RxJava success callback that passes each WeatherModel, together with the AlarmEventTracker
 * captured by create, to the tracker's static handleWeatherModel method; each create call makes a
 * new instance.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherModel;

import rx.functions.Action1;

final class WeatherModelSuccessAction implements Action1<WeatherModel> {
	private final AlarmEventTracker manager;
	@Override
	public void call(WeatherModel weatherModel) {
		AlarmEventTracker.handleWeatherModel(manager, weatherModel);
	}
	private WeatherModelSuccessAction(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Action1<WeatherModel> create(AlarmEventTracker manager) {
		return new WeatherModelSuccessAction(manager);
	}
}
