/*
 * Dagger members injector for EarthQuakeActivity: it holds one WeatherApi2 provider and, in
 * injectMembers, writes the provider's value into the activity's apiService field.
 */
package com.brironix.weather.view.acitivity;

import dagger.MembersInjector;

import com.brironix.weather.api.WeatherApi2;

import javax.inject.Provider;

public final class EarthQuakeActivityInjector implements MembersInjector<EarthQuakeActivity> {
  private final Provider<WeatherApi2> apiProvider;

  public EarthQuakeActivityInjector(Provider<WeatherApi2> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EarthQuakeActivity> create(Provider<WeatherApi2> apiProvider) {
    return new EarthQuakeActivityInjector(apiProvider);
  }

  @Override
  public void injectMembers(EarthQuakeActivity instance) {
    // A null activity fails fast with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
  }

  /**
   * Static setter that makes the same assignment without the null check, so a null instance throws
   * on the field write instead.
   */
  public static void setApiService(
      EarthQuakeActivity instance, Provider<WeatherApi2> apiProvider) {
    instance.apiService = apiProvider.get();
  }
}
