/*
 * Dagger members injector for LockHotWidgetView. injectMembers takes one instance from each
 * provider and writes it into the view's presenter and bus fields. The static helpers set a single
 * field from its provider, and create wraps the constructor. The providers are fixed at
 * construction, and null providers are rejected only when assertions are enabled.
 */
package com.brironix.locker.view;

import dagger.MembersInjector;

import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.presenter.LockHotWidgetPresenter;

import javax.inject.Provider;

public final class LockHotWidgetView_MembersInjector
    implements MembersInjector<LockHotWidgetView> {
  private final Provider<LockHotWidgetPresenter> mWeatherPresenterProvider;

  private final Provider<RxBus> rxBusProvider;

  public LockHotWidgetView_MembersInjector(
      Provider<LockHotWidgetPresenter> mWeatherPresenterProvider, Provider<RxBus> rxBusProvider) {
    assert mWeatherPresenterProvider != null;
    this.mWeatherPresenterProvider = mWeatherPresenterProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public void injectMembers(LockHotWidgetView instance) {
    // A null instance fails with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether views share a presenter or bus depends on how
    // these providers are scoped.
    instance.mWeatherPresenter = mWeatherPresenterProvider.get();
    instance.rxBus = rxBusProvider.get();
  }

  public static MembersInjector<LockHotWidgetView> create(
      Provider<LockHotWidgetPresenter> mWeatherPresenterProvider, Provider<RxBus> rxBusProvider) {
    return new LockHotWidgetView_MembersInjector(mWeatherPresenterProvider, rxBusProvider);
  }

  public static void injectMWeatherPresenter(
      LockHotWidgetView instance, Provider<LockHotWidgetPresenter> mWeatherPresenterProvider) {
    instance.mWeatherPresenter = mWeatherPresenterProvider.get();
  }

  public static void injectRxBus(LockHotWidgetView instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
