/*
 * RxJava zero-argument function that returns whatever Observable loadWeatherSet gives on the
 * tracker captured by create; the tracker is asked anew on every call, not once when this object
 * is built.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherSetModel;

import rx.Observable;
import rx.functions.Func0;

final class WeatherSupplier implements Func0<Observable<WeatherSetModel>> {
	private final AlarmEventTracker manager;
	@Override
	public Observable<WeatherSetModel> call() {
		return manager.loadWeatherSet();
	}
	private WeatherSupplier(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Func0<Observable<WeatherSetModel>> create(AlarmEventTracker manager) {
		return new WeatherSupplier(manager);
	}
}
