/*
 * Checks the bus event that a full weather request posts, using WeatherServer. setUp starts the
 * server and subscribes a queue to every EventCodes posted on the bus. requestFor sets the display
 * city, asks the data manager for all weather and takes the first event that arrives within 20 s.
 * A city the server answers must yield code 35, carrying that city's weather. Atlantis, the
 * server-error case, must yield code 41.
 */
package com.brironix.weather.api;

import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.di.components.AppComponent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlarmEventTrackerTest
{
  private final LinkedBlockingQueue<EventCodes> events = new LinkedBlockingQueue<>();
  private AppComponent component;

  @Before
  public void setUp() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	component = App.getInstance().getAppComponent();
	// Each test gets a fresh instance, so the queue starts empty; the subscription adds every
	// later event to it in arrival order.
	RxBus.getInstance().observe(EventCodes.class).subscribe(events::add);
  }

  private EventCodes requestFor(String city) throws InterruptedException
  {
	component.getWeatherApi().setDisplayPager(new WeatherPager(0, 0, city, "", 1, 0));
	component.getWeatherDataManager().requestAllWeatherData();
	// Only the first event is taken, so each assertion relies on the request's outcome being the
	// first EventCodes posted after the call.
	return events.poll(20, TimeUnit.SECONDS);
  }

  @Test
  public void weatherOfDisplayCityIsPosted() throws Exception
  {
	EventCodes event = requestFor("Osaka");
	assertEquals(35, event.what);
	assertEquals("Osaka", ((WeatherSetModel) event.obj).getWeatherModel().getCity());
  }

  @Test
  public void serverErrorPostsFailure() throws Exception
  {
	assertEquals(41, requestFor("Atlantis").what);
  }
}
