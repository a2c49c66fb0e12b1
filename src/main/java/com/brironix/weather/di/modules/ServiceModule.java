/*
 * Holds the service it was created with and returns that same reference from getService.
 */
package com.brironix.weather.di.modules;

import android.app.Service;

public class ServiceModule
{

  private final Service service;

  public ServiceModule(Service service)
  {
	this.service = service;
  }

  public Service getService()
  {
	return service;
  }
}
