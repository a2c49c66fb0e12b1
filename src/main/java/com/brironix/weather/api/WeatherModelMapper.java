/*
 * Stateless RxJava mapping function whose one shared instance converts each WeatherModel into a
 * WeatherEffectModel by delegating to the static AlarmEventTracker.mapWeatherModel, with no
 * tracker instance involved.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherModel;

import rx.functions.Func1;

final class WeatherModelMapper implements Func1<WeatherModel, WeatherEffectModel> {
	private static final WeatherModelMapper INSTANCE = new WeatherModelMapper();
	@Override
	public WeatherEffectModel call(WeatherModel weatherModel) {
		return AlarmEventTracker.mapWeatherModel(weatherModel);
	}
	private WeatherModelMapper() {}
	public static Func1<WeatherModel, WeatherEffectModel> instance() {
		return INSTANCE;
	}
}
