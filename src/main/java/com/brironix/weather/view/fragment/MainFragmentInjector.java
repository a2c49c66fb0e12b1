/*
 * Fills each fragment's package-visible fields from AppComponent by hand, creating a new presenter
 * on every call. Each presenter is built from the component's weather API and from the bus just
 * stored in the fragment. The eventBus field must therefore be set first, and both methods do so.
 */
package com.brironix.weather.view.fragment;

import com.brironix.weather.di.components.AppComponent;
import com.brironix.weather.presenter.MainPresenter;
import com.brironix.weather.presenter.WeatherPresenter;

/**
 * Fills the injected fields of the main screen's fragments from the app component.
 */
public final class MainFragmentInjector {
    public static void inject(AppComponent component, MainFragment fragment) {
        fragment.eventBus = component.getRxBus();
        fragment.presenter = new MainPresenter(component.getWeatherApi(), fragment.eventBus);
        fragment.weatherManager = component.getWeatherDataManager();
    }

    public static void inject(AppComponent component, WeatherFragment fragment) {
        fragment.eventBus = component.getRxBus();
        fragment.presenter = new WeatherPresenter(component.getWeatherApi(), fragment.eventBus);
    }
}
