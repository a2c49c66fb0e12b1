package com.brironix.locker.view;

import com.brironix.weather.di.components.AppComponent;
import com.brironix.weather.presenter.MainPresenter;
import com.brironix.weather.presenter.WeatherPresenter;

/**
 * Fills the injected fields of the lock-screen weather page from the app component.
 */
public final class WeatherViewCompatInjector {
    public static void inject(AppComponent component, WeatherViewCompat view) {
        view.rxBus = component.getRxBus();
        view.weatherApiManager = component.getWeatherApi();
        view.mWeatherPresenter = new WeatherPresenter(view.weatherApiManager, view.rxBus);
        view.mainPresenter = new MainPresenter(view.weatherApiManager, view.rxBus);
    }
}
