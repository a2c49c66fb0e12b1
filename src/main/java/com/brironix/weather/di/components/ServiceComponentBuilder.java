/*
 * Fluent builder for ServiceComponent. builder() gives a fresh instance, and each setter stores
 * its argument and returns the same builder. build passes whatever was stored straight to the
 * constructor without checks, and passes null for any setter never called.
 */
package com.brironix.weather.di.components;

import com.brironix.weather.di.modules.ServiceModule;

public class ServiceComponentBuilder
{

  private AppComponent  appComponent;
  private ServiceModule serviceModule;

  public static ServiceComponentBuilder builder()
  {
	return new ServiceComponentBuilder();
  }

  public ServiceComponentBuilder appComponent(AppComponent appComponent)
  {
	this.appComponent = appComponent;
	return this;
  }

  public ServiceComponentBuilder serviceModule(ServiceModule serviceModule)
  {
	this.serviceModule = serviceModule;
	return this;
  }

  public ServiceComponent build()
  {
	return new ServiceComponent(appComponent, serviceModule);
  }
}
