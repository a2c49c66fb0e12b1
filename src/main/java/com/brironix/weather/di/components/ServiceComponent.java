package com.brironix.weather.di.components;

import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneServiceInjector;
import com.brironix.weather.di.modules.ServiceModule;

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

  public void inject(AlarmRingtoneService service)
  {
	AlarmRingtoneServiceInjector.create(appComponent::getRxBus, appComponent::getWeatherDataManager).injectMembers(service);
  }
}
