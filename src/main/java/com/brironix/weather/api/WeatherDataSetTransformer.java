/*
 * RxJava function that turns one WeatherDataSet into an Observable of WeatherSetModel by
 * delegating to the static AlarmEventTracker.transformWeatherDataSet with the tracker captured by
 * create; it returns a stream, not a value, so it fits operators that flatten inner streams.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.Observable;
import rx.functions.Func1;

final class WeatherDataSetTransformer implements Func1<WeatherDataSet, Observable<WeatherSetModel>> {
	private final AlarmEventTracker manager;
	@Override
	public Observable<WeatherSetModel> call(WeatherDataSet weatherDataSet) {
		return AlarmEventTracker.transformWeatherDataSet(manager, weatherDataSet);
	}
	private WeatherDataSetTransformer(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Func1<WeatherDataSet, Observable<WeatherSetModel>> create(AlarmEventTracker manager) {
		return new WeatherDataSetTransformer(manager);
	}
}
