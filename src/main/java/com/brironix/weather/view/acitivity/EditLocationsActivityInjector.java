/*
 * Dagger members injector for EditLocationsActivity. It keeps three providers, for SettingsStore,
 * RxBus and WeatherApi2. injectMembers takes one value from each and writes them into the
 * component, eventBus and apiService fields, in that order. Each static setter makes one of those
 * three assignments alone.
 */
package com.brironix.weather.view.acitivity;

import dagger.MembersInjector;

import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.presenter.SettingsStore;

import javax.inject.Provider;

public final class EditLocationsActivityInjector implements MembersInjector<EditLocationsActivity> {
  private final Provider<SettingsStore> componentProvider;

  private final Provider<RxBus> eventBusProvider;

  private final Provider<WeatherApi2> apiProvider;

  public EditLocationsActivityInjector(Provider<SettingsStore> componentProvider,
      Provider<RxBus> eventBusProvider,
      Provider<WeatherApi2> apiProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get() is called on it.
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EditLocationsActivity> create(
      Provider<SettingsStore> componentProvider,
      Provider<RxBus> eventBusProvider,
      Provider<WeatherApi2> apiProvider) {
    return new EditLocationsActivityInjector(componentProvider, eventBusProvider, apiProvider);
  }

  @Override
  public void injectMembers(EditLocationsActivity instance) {
    // A null activity is rejected before any provider is touched, so no provider value is
    // requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.component = componentProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.apiService = apiProvider.get();
  }

  public static void setComponent(
      EditLocationsActivity instance, Provider<SettingsStore> componentProvider) {
    instance.component = componentProvider.get();
  }

  public static void setEventBus(
      EditLocationsActivity instance, Provider<RxBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void setApiService(
      EditLocationsActivity instance, Provider<WeatherApi2> apiProvider) {
    instance.apiService = apiProvider.get();
  }
}
