/*
 * Base Android service that builds its dependency wiring in onCreate through the abstract
 * initializeInjector hook, so a subclass's injection is done before onStartCommand is first
 * reached.
 */
package com.brironix.weather.base;

import android.app.Service;
import android.content.Intent;

import com.brironix.weather.App;
import com.brironix.weather.di.components.AppComponent;
import com.brironix.weather.di.components.ServiceComponent;
import com.brironix.weather.di.components.ServiceComponentBuilder;
import com.brironix.weather.di.modules.ServiceModule;

public abstract class BaseService extends Service
{

  @Override
  public void onCreate()
  {
	super.onCreate();
	initializeInjector();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
	return super.onStartCommand(intent, flags, startId);
  }

  protected abstract void initializeInjector();

  protected AppComponent getApplicationComponent()
  {
	return App.getInstance().getAppComponent();
  }

  protected ServiceComponent getServiceComponent()
  {
	// Builds a new ServiceComponent on every call from the application component and
	// getServiceModule, so repeated calls give separate components, each with its own new
	// ServiceModule.
	return ServiceComponentBuilder.builder().appComponent(getApplicationComponent()).serviceModule(getServiceModule()).build();
  }

  protected ServiceModule getServiceModule()
  {
	return new ServiceModule(this);
  }
}
