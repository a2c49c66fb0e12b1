/*
 * On start, stores itself as the static instance, builds the injection component, applies a saved
 * language if one is set, and starts the features whose settings are on. getInstance returns null
 * before onCreate runs, so callers such as ApiKeys must not run earlier.
 */
package com.brironix.weather;

import android.app.Application;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.di.components.AppComponent;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.view.acitivity.LanguageSettingActivity;
import com.brironix.weather.view.floatball.FloatWindowService;

/**
 * The application: holds the one app-wide injection component.
 */
public class App extends Application
{

  private static App   instance;
  private AppComponent appComponent;

  public static App getInstance()
  {
	return instance;
  }

  @Override
  public void onCreate()
  {
	super.onCreate();
	instance = this;
	appComponent = new AppComponent(this);
	// An empty language setting means none was chosen, and the system language stays in effect.
	if (!AppSettings.getLanguage().isEmpty())
	  LanguageSettingActivity.applyLanguage(this, AppSettings.getLanguage());
	startEnabled();
  }

  /** What the settings have on runs from the start, as after a boot (BootCompletedReceiver). */
  private void startEnabled()
  {
	if (AppSettings.FloatBallPreferences.isRefreshEnabled())
	  PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
	if (AppSettings.isInformationPushEnabled())
	  PeriodicRefreshReceiver.scheduleDailyPush(this, false);
	if (AppSettings.isNotificationEnabled())
	  PeriodicRefreshReceiver.scheduleNotificationRefresh(this);
	if (AppSettings.isFloatBallEnabled())
	  FloatWindowService.start(this);
	// Called whatever the settings say, unlike the guarded steps above.
	LockerService.update(this);
  }

  public AppComponent getAppComponent()
  {
	return appComponent;
  }
}
