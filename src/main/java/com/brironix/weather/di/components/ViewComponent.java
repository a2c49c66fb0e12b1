/*
 * Injects lock-screen views with presenters and app-wide objects taken from the app component, one
 * inject overload per view type. Presenters come from lambdas around the app component's weather
 * API, so each time an injector invokes one, a new presenter is made rather than a shared one.
 * Other members are supplied through method references to the app component's getters.
 */
package com.brironix.weather.di.components;

import com.brironix.locker.view.LockHotWidgetView;
import com.brironix.locker.view.LockHotWidgetView_MembersInjector;
import com.brironix.locker.view.WallpaperLockerView;
import com.brironix.locker.view.WallpaperLockerView_MembersInjector;
import com.brironix.locker.view.WeatherViewCompat;
import com.brironix.locker.view.WeatherViewCompatInjector;
import com.brironix.locker.views.LockerMessageView;
import com.brironix.locker.views.LockerMessageView_MembersInjector;
import com.brironix.weather.di.modules.ViewModule;
import com.brironix.weather.presenter.WallpaperPresenter;
import com.brironix.weather.presenter.LockHotWidgetPresenter;

/**
 * The component of one lock-screen view, written by hand on top of the app component.
 */
public class ViewComponent
{

  private final AppComponent appComponent;
  private final ViewModule   viewModule;

  public ViewComponent(AppComponent appComponent, ViewModule viewModule)
  {
	this.appComponent = appComponent;
	this.viewModule = viewModule;
  }

  public void inject(WallpaperLockerView view)
  {
	// The lambda does not run here; the presenter exists only once the injector invokes the
	// supplier.
	WallpaperLockerView_MembersInjector.create(() -> new WallpaperPresenter(appComponent.getWeatherApi())).injectMembers(view);
  }

  public void inject(WeatherViewCompat view)
  {
	// This view's injector receives the whole app component together with the view, instead of
	// suppliers.
	WeatherViewCompatInjector.inject(appComponent, view);
  }

  public void inject(LockerMessageView view)
  {
	LockerMessageView_MembersInjector.create(appComponent::getWeatherApi).injectMembers(view);
  }

  public void inject(LockHotWidgetView view)
  {
	// Two suppliers: one builds a new presenter over the weather API on each call, the other reads
	// the event bus.
	LockHotWidgetView_MembersInjector.create(() -> new LockHotWidgetPresenter(appComponent.getWeatherApi()), appComponent::getRxBus).injectMembers(view);
  }
}
