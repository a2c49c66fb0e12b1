/*
 * Gives a WallpaperLockerView its presenter by taking a value from the provider and assigning it
 * to the view's present field.
 */
package com.brironix.locker.view;

import dagger.MembersInjector;

import com.brironix.weather.presenter.WallpaperPresenter;

import javax.inject.Provider;

public final class WallpaperLockerView_MembersInjector implements MembersInjector<WallpaperLockerView> {
  private final Provider<WallpaperPresenter> presentProvider;

  public WallpaperLockerView_MembersInjector(Provider<WallpaperPresenter> presentProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<WallpaperLockerView> create(Provider<WallpaperPresenter> presentProvider) {
      return new WallpaperLockerView_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(WallpaperLockerView instance) {
    // The static injectPresent below sets the same field without this null check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(WallpaperLockerView instance, Provider<WallpaperPresenter> presentProvider) {
    instance.present = presentProvider.get();
  }

}
