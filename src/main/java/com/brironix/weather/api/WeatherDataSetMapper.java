/*
 * Stateless RxJava mapping function whose one shared instance passes each WeatherDataSet through
 * the static AlarmEventTracker.mapWeatherDataSet, so the stream's element type stays
 * WeatherDataSet.
 */
package com.brironix.weather.api;

import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.functions.Func1;

final class WeatherDataSetMapper implements Func1<WeatherDataSet, WeatherDataSet> {
	private static final WeatherDataSetMapper INSTANCE = new WeatherDataSetMapper();
	@Override
	public WeatherDataSet call(WeatherDataSet weatherDataSet) {
		return AlarmEventTracker.mapWeatherDataSet(weatherDataSet);
	}
	private WeatherDataSetMapper() {}
	public static Func1<WeatherDataSet, WeatherDataSet> instance() {
		return INSTANCE;
	}
}
