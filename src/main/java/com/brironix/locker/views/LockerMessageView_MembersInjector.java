/*
 * Gives a LockerMessageView its WeatherApi2 by writing the apiManager field from a Provider. The
 * constructor or create stores the provider, and each injectMembers call takes a value from it.
 */
package com.brironix.locker.views;

import dagger.MembersInjector;

import com.brironix.weather.api.WeatherApi2;

import javax.inject.Provider;

public final class LockerMessageView_MembersInjector
    implements MembersInjector<LockerMessageView> {
  private final Provider<WeatherApi2> apiManagerProvider;

  public LockerMessageView_MembersInjector(Provider<WeatherApi2> apiManagerProvider) {
    // The assert only runs when assertions are enabled; without them a null provider is accepted
    // and fails later, in get.
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  public static MembersInjector<LockerMessageView> create(
      Provider<WeatherApi2> apiManagerProvider) {
    return new LockerMessageView_MembersInjector(apiManagerProvider);
  }

  @Override
  public void injectMembers(LockerMessageView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiManager = apiManagerProvider.get();
  }

  public static void injectApiManager(
      LockerMessageView instance, Provider<WeatherApi2> apiManagerProvider) {
    instance.apiManager = apiManagerProvider.get();
  }
}
