/*
 * RxJava mapping function that turns a WeatherSetModel into a WeatherEffectModel through
 * AlarmEventTracker.mapWeatherSet; unlike the stateless mappers it needs a tracker instance, so
 * create captures one per call.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherSetModel;

import rx.functions.Func1;

final class WeatherSetMapper implements Func1<WeatherSetModel, WeatherEffectModel> {
	private final AlarmEventTracker manager;
	@Override
	public WeatherEffectModel call(WeatherSetModel weatherSet) {
		return AlarmEventTracker.mapWeatherSet(manager, weatherSet);
	}
	private WeatherSetMapper(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Func1<WeatherSetModel, WeatherEffectModel> create(AlarmEventTracker manager) {
		return new WeatherSetMapper(manager);
	}
}
