/*
 * Fills two fields of an already constructed WeatherWidgetService from providers: injectMembers
 * sets weatherRepository from apiProvider and rxBus from cacheProvider, calling get() on each
 * provider once per injection. The static injectApi and injectCache do the same for one field
 * each, for callers that hold a provider directly.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.AlarmEventTracker;
import com.brironix.weather.base.bus.RxBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WeatherWidgetService_MembersInjector
implements MembersInjector<WeatherWidgetService> {

	private final Provider<AlarmEventTracker> apiProvider;
	private final Provider<RxBus> cacheProvider;

	public WeatherWidgetService_MembersInjector(Provider<AlarmEventTracker> apiProvider,
			Provider<RxBus> cacheProvider) {
		// These asserts run only when JVM assertions are enabled; otherwise a null provider is
		// stored and fails with NullPointerException at its first get().
		assert apiProvider != null;
		this.apiProvider = apiProvider;
		assert cacheProvider != null;
		this.cacheProvider = cacheProvider;
	}

	@Override
	public void injectMembers(WeatherWidgetService instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.weatherRepository = apiProvider.get();
		instance.rxBus = cacheProvider.get();
	}

	public static MembersInjector<WeatherWidgetService> create(
			Provider<AlarmEventTracker> apiProvider, Provider<RxBus> cacheProvider) {
		return new WeatherWidgetService_MembersInjector(apiProvider, cacheProvider);
	}

	public static void injectApi(
			WeatherWidgetService instance, Provider<AlarmEventTracker> apiProvider) {
		instance.weatherRepository = apiProvider.get();
	}

	public static void injectCache(
			WeatherWidgetService instance, Provider<RxBus> cacheProvider) {
		instance.rxBus = cacheProvider.get();
	}
}
