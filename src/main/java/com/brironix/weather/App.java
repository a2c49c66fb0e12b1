package com.brironix.weather;

import android.app.Application;

import com.brironix.weather.di.components.AppComponent;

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
  }

  public AppComponent getAppComponent()
  {
	return appComponent;
  }
}
