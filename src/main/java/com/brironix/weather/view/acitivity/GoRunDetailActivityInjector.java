/*
 * Dagger members injector for GoRunDetailActivity that writes one RxBus, taken from its provider,
 * into the activity's eventBus field.
 */
package com.brironix.weather.view.acitivity;

import dagger.MembersInjector;

import com.brironix.weather.base.bus.RxBus;

import javax.inject.Provider;

public final class GoRunDetailActivityInjector implements MembersInjector<GoRunDetailActivity> {
  private final Provider<RxBus> eventBusProvider;

  public GoRunDetailActivityInjector(Provider<RxBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GoRunDetailActivity> create(Provider<RxBus> eventBusProvider) {
    return new GoRunDetailActivityInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(GoRunDetailActivity instance) {
    // A null activity is refused with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Static setter that makes the same eventBus assignment, without the explicit null check.
   */
  public static void setEventBus(
      GoRunDetailActivity instance, Provider<RxBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
