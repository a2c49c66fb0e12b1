/*
 * The component of one activity, written by hand: each inject overload fills one activity's fields
 * from the shared AppComponent. It either assigns fields directly or calls that activity's
 * Injector, create(...).injectMembers. Dependencies are passed as suppliers or method references,
 * so the repository and bus are fetched when the injector asks for them.
 * BaseActivity.getActivityComponent builds a new instance on each call.
 */
package com.brironix.weather.di.components;

import android.app.Activity;

import com.brironix.weather.presenter.SettingsStore;
import com.brironix.weather.view.acitivity.EditLocationsActivity;
import com.brironix.weather.view.acitivity.EditLocationsActivityInjector;
import com.brironix.weather.view.acitivity.LockerSettingActivity;
import com.brironix.weather.view.acitivity.OtherSettingActivity;
import com.brironix.weather.view.acitivity.EarthQuakeActivity;
import com.brironix.weather.view.acitivity.EarthQuakeActivityInjector;
import com.brironix.weather.view.acitivity.GoRunDetailActivity;
import com.brironix.weather.view.acitivity.GoRunDetailActivityInjector;
import com.brironix.weather.view.acitivity.JapanEarthquakeInfoListActivity;
import com.brironix.weather.view.acitivity.JapanEarthquakeInfoListActivityInjector;
import com.brironix.weather.view.acitivity.WidgetActivity;

/**
 * The component of one activity, written by hand on top of the app component.
 */
public class ActivityComponent
{

  private final AppComponent appComponent;
  private final Activity     activity;

  public ActivityComponent(AppComponent appComponent, Activity activity)
  {
	this.appComponent = appComponent;
	this.activity = activity;
  }

  /** LockerSettingActivity has no injected fields. */
  public void inject(LockerSettingActivity activity)
  {
  }

  public void inject(OtherSettingActivity activity)
  {
	// The field is assigned directly from another package, so it has to be public on the activity.
	activity.weatherRepository = appComponent.getWeatherApi();
  }

  public void inject(EditLocationsActivity activity)
  {
	// Every call of the first supplier builds a new SettingsStore around the one app-wide weather
	// repository; the bus and the repository are handed over as method references.
	EditLocationsActivityInjector.create(() -> new SettingsStore(appComponent.getWeatherApi()), appComponent::getRxBus,
		appComponent::getWeatherApi).injectMembers(activity);
  }

  public void inject(EarthQuakeActivity activity)
  {
	// Only the weather repository is supplied to this activity's injector.
	EarthQuakeActivityInjector.create(appComponent::getWeatherApi).injectMembers(activity);
  }

  public void inject(JapanEarthquakeInfoListActivity activity)
  {
	JapanEarthquakeInfoListActivityInjector.create(appComponent::getWeatherApi).injectMembers(activity);
  }

  public void inject(WidgetActivity activity)
  {
	// This builds the presenter-package AppComponent, not the di one, as a new instance around the
	// repository on each injection.
	activity.appComponent = new com.brironix.weather.presenter.AppComponent(appComponent.getWeatherApi());
	activity.eventBus = appComponent.getRxBus();
  }

  public void inject(GoRunDetailActivity activity)
  {
	// Only the event bus is supplied to this activity.
	GoRunDetailActivityInjector.create(appComponent::getRxBus).injectMembers(activity);
  }
}
