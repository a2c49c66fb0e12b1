/*
 * Dagger factory producing AlarmEventTracker instances from three providers: a Context, a
 * WeatherApi2 and an RxBus. Each get call goes through createManager, which asks every provider
 * for its value at that time and builds a fresh tracker.
 */
package com.brironix.weather.api;

import android.content.Context;

import com.brironix.weather.base.bus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherDataManagerFactory implements Factory<AlarmEventTracker> {
	private final Provider<Context> context;
	private final Provider<WeatherApi2> settings;
	private final Provider<RxBus> config;
	@Override
	public AlarmEventTracker get() {
		return createManager();
	}
	/**
	 * The asserts only run with assertions enabled, so a null provider otherwise surfaces later,
	 * in createManager.
	 */
	public WeatherDataManagerFactory(Provider<Context> context, Provider<WeatherApi2> settings, Provider<RxBus> config) {
		assert context != null;
		this.context = context;
		assert settings != null;
		this.settings = settings;
		assert config != null;
		this.config = config;
	}
	public AlarmEventTracker createManager() {
		// The tracker constructor takes its arguments in this order: context, then the
		// WeatherApi2, then the RxBus.
		return new AlarmEventTracker(context.get(), settings.get(), config.get());
	}
	public static Factory<AlarmEventTracker> create(Provider<Context> context, Provider<WeatherApi2> settings, Provider<RxBus> config) {
		return new WeatherDataManagerFactory(context, settings, config);
	}
}
