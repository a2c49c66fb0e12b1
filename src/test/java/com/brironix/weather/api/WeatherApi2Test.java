/*
 * Calls the app component's weather API against WeatherServer and blocks on the first item of each
 * RxJava observable. A lookup by coordinates must name Tokyo with its time-zone id. A daily lookup
 * for Paris must hold seven days, zoned Europe/Paris. A city search on a name fragment must list
 * New York first.
 */
package com.brironix.weather.api;

import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherApi2Test
{
  private WeatherApi2 api;

  @Before
  public void setUp() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	api = App.getInstance().getAppComponent().getWeatherApi();
  }

  @Test
  public void weatherForLocationNamesThePlaceAndItsTimeZone()
  {
	WeatherModel weather = api.getWeatherByLocation(35.68, 139.69, WeatherRequestOptions.defaults()).toBlocking().first();
	assertEquals("Tokyo", weather.getCity());
	assertEquals("Asia/Tokyo", weather.getTimeZoneModel().getTimezoneId());
  }

  @Test
  public void dailyForNamedCity()
  {
	WeatherDailyModel daily = api.getDailyByCity("Paris", "FR", 48.86, 2.35, WeatherRequestOptions.defaults()).toBlocking().first();
	assertEquals(7, daily.getWeathers().size());
	assertEquals("Europe/Paris", daily.getWeathers().get(0).getTimeZoneModel().getTimezoneId());
  }

  @Test
  public void citySearchFindsByPartOfName()
  {
	// The lowercase fragment "york" must still find "New York" as the first city.
	assertEquals("New York", api.searchCities("york").toBlocking().first().getCities().get(0).getCity());
  }
}
