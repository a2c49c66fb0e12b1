/*
 * Reads one fixed XML document with the Simple XML Persister into a WeatherDataSet and checks what
 * the proxies build from it. The tests cover the current-weather proxy, the hourly and daily
 * proxies, a Gson round trip into the IPC model of the same name, and a day without a nighttime
 * half. The document holds one city zoned Asia/Tokyo, current conditions, one hourly entry and one
 * daily entry with daytime and nighttime halves. The last test edits that text by string
 * replacement before reading it.
 */
package com.brironix.weather.apiv2;

import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.apiv2.proxy.WeatherDailyModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherModelProxy;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataSetTest {
    private static final String XML = "<adc_database><planets><moon><rise>05/01/2024 01:00:00 AM</rise></moon></planets><local><city>Osaka</city><country>JP</country>"
            + "<timeZone>Asia/Tokyo</timeZone></local><currentconditions><weatherIcon>18</weatherIcon>"
            + "<daylight>true</daylight><temperature>20</temperature><humidity>65%</humidity>"
            + "<windSpeed>36</windSpeed></currentconditions><forecast><hourly><hour><time>03 PM</time>"
            + "<temperature>21</temperature></hour></hourly><daily><day><time>05/01/2024</time>"
            + "<sunrise>05/01/2024 05:10 AM</sunrise><daytime><maxTemp>24</maxTemp><minTemp>15</minTemp></daytime>"
            + "<nighttime><maxTemp>18</maxTemp><minTemp>12</minTemp></nighttime></day></daily></forecast></adc_database>";

    private WeatherModelProxy parse() throws Exception {
        // Helper used by the Gson test; the first test repeats these steps so it can also hand the
        // data set to the hourly and daily proxies.
        return WeatherModelProxy.getInstance(new Persister().read(WeatherDataSet.class, XML));
    }

    @Test
    public void dataSetGivesCityWeatherInItsTimeZone() throws Exception {
        WeatherDataSet dataSet = new Persister().read(WeatherDataSet.class, XML);
        WeatherModelProxy model = WeatherModelProxy.getInstance(dataSet);
        assertEquals("Osaka", model.getCity());
        // The text "65%" must come back as the integer 65.
        assertEquals(65, model.getHumidity());
        // The data's wind speed of 36 must come back as 10, a ratio of 3.6.
        assertEquals(10f, model.getWindSpeed(), 0.01f);
        // 24 is the daytime half's maximum, not the night's 18.
        assertEquals(24f, model.getTempMax(), 0f);
        // 12 is the nighttime half's minimum, not the daytime 15.
        assertEquals(12f, model.getTempMin(), 0f);
        // Icon 18 with daylight true must map to HEAVYRAIN_DAY.
        assertEquals(com.brironix.weather.api.WeatherEffects.HEAVYRAIN_DAY, model.getWeatherID());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        // The sunrise text is read as month/day/year in the city's zone: formatted in Asia/Tokyo,
        // it must give back the same wall time, 05:10.
        assertEquals("2024-05-01 05:10", f.format(model.getSunrise()));
        WeatherHoursModel hours = WeatherHoursModelProxy.getInstance(dataSet);
        // The first hourly item's temperature is the single hour's 21.
        assertEquals(21f, hours.getItem(0).getCurrentTemp(), 0f);
        WeatherDailyModel daily = WeatherDailyModelProxy.getInstance(dataSet);
        assertEquals(12f, daily.getWeathers().get(0).getTempMin(), 0f);
    }

    @Test
    public void gsonCopyToIpcModelKeepsValues() throws Exception {
        WeatherModelProxy model = parse();
        // The city is renamed after parsing, so the check on the IPC side shows that a value set
        // on the proxy survives the copy.
        model.setCityName("My Osaka");
        Gson gson = new Gson();
        // Gson copies by field name, so the IPC class in the other package receives the values
        // only where its fields match the proxy's.
        com.brinedor.weather.ipc.data.apiv2.proxy.WeatherModelProxy ipc = gson.fromJson(gson.toJson(model),
                com.brinedor.weather.ipc.data.apiv2.proxy.WeatherModelProxy.class);
        assertEquals("My Osaka", ipc.getCity());
        assertEquals(20f, ipc.getCurrentTemp(), 0f);
        assertEquals(model.getWeatherID(), ipc.getWeatherIconID());
        assertEquals(model.getSunrise(), ipc.getSunrise());
        assertEquals("Asia/Tokyo", ipc.getTimeZoneModel().getTimezoneId());
    }

    /** A day with its daytime half only keeps that half's maximum and has no night icon. */
    @Test
    public void dayWithoutNightHalfKeepsDaytimeMax() throws Exception {
        // Negative values mean a result of 0 could not pass for the daytime maximum of -3; the
        // second replacement removes the nighttime half.
        String xml = XML.replace("<maxTemp>24</maxTemp><minTemp>15</minTemp>", "<maxTemp>-3</maxTemp><minTemp>-9</minTemp>")
                .replace("<nighttime><maxTemp>18</maxTemp><minTemp>12</minTemp></nighttime>", "");
        WeatherDailyModel.WeatherDailyInfo day = WeatherDailyModelProxy.getInstance(new Persister().read(WeatherDataSet.class, xml)).getWeathers().get(0);
        assertEquals(-3f, day.getTempMax(), 0f);
        // With no nighttime half, the night icon is the empty string.
        assertEquals("", day.getWeatherIconNight());
    }
}
