/*
 * Injects app-wide objects from the app component into four kinds of service, one inject overload
 * per service type. Each overload either builds a members injector from method references to the
 * app component's getters and applies it to the service, or sets the field itself. The component
 * keeps the app component and the service module it was built with.
 */
package com.brironix.weather.di.components;

import com.brironix.weather.appwidget.RemoteServiceMembersInjector;
import com.brironix.weather.appwidget.WeatherRemoteService;
import com.brironix.weather.appwidget.WeatherWidgetService;
import com.brironix.weather.appwidget.WeatherWidgetService_MembersInjector;
import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneServiceInjector;
import com.brironix.weather.di.modules.ServiceModule;
import com.brironix.weather.notification.NotificationService;

/**
 * The component of one service, written by hand on top of the app component.
 */
public class ServiceComponent
{

  private final AppComponent  appComponent;
  private final ServiceModule serviceModule;

  public ServiceComponent(AppComponent appComponent, ServiceModule serviceModule)
  {
	this.appComponent = appComponent;
	this.serviceModule = serviceModule;
  }

  public void inject(WeatherWidgetService service)
  {
	// The method references do not call the getters here; each getter runs only when the injector
	// invokes that supplier.
	WeatherWidgetService_MembersInjector.create(appComponent::getWeatherDataManager, appComponent::getRxBus).injectMembers(service);
  }

  public void inject(WeatherRemoteService service)
  {
	RemoteServiceMembersInjector.create(appComponent::getWeatherApi).injectMembers(service);
  }

  public void inject(NotificationService service)
  {
	// No injector is used for this service: the field is written directly, so the API is fetched
	// at once.
	service.weatherApi = appComponent.getWeatherApi();
  }

  public void inject(AlarmRingtoneService service)
  {
	AlarmRingtoneServiceInjector.create(appComponent::getRxBus, appComponent::getWeatherDataManager).injectMembers(service);
  }
}
