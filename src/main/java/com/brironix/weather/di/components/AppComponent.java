package com.brironix.weather.di.components;

import com.brironix.weather.App;
import com.brironix.weather.api.AlarmEventTracker;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.WeatherDataManagerFactory;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * The app-wide component, written by hand: it holds the singletons and runs the members
 * injectors of the tree.
 */
public class AppComponent
{

  private final App app;
  private WeatherApi2 weatherApi;

  public AppComponent(App app)
  {
	this.app = app;
  }

  public App getApplication()
  {
	return app;
  }

  public RxBus getRxBus()
  {
	return RxBus.getInstance();
  }

  /** The weather repository, one for the app. */
  public synchronized WeatherApi2 getWeatherApi()
  {
	if (weatherApi == null)
	  weatherApi = new WeatherApi2(app);
	return weatherApi;
  }

  /** A new weather data manager, as its factory builds it. */
  public AlarmEventTracker getWeatherDataManager()
  {
	return WeatherDataManagerFactory.create(this::getApplication, this::getWeatherApi, this::getRxBus).get();
  }

  /** BaseFragment has no injected fields. */
  public void inject(BaseFragment fragment)
  {
  }

  /** The tip dialogs have no injected fields. */
  public void inject(BaseTipDialogFragment fragment)
  {
  }
}
