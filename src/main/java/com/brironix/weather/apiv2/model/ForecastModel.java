/*
 * Holds the hourly and daily lists read by the Simple framework; either list may be missing and
 * then stays null. The first daily entry is treated as today. It supplies the current sunrise,
 * sunset and the day's high and low, each null or 0 when there is no day.
 */
package com.brironix.weather.apiv2.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Hourly and daily forecast; the first day is today.
 */
@Root(strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ForecastModel {
    @ElementList(name = "hourly", required = false, type = HourlyWeatherModel.class)
    private List<HourlyWeatherModel> hourlyWeatherList;
    @ElementList(name = "daily", required = false, type = DailyWeatherModel.class)
    private List<DailyWeatherModel> dailyWeatherList;

    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return hourlyWeatherList;
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return dailyWeatherList;
    }

    /**
     * Null for a missing or empty list, so every getter based on today needs only one check.
     */
    private DailyWeatherModel today() {
        return dailyWeatherList != null && !dailyWeatherList.isEmpty() ? dailyWeatherList.get(0) : null;
    }

    public String getCurrentDaySunrise() {
        return today() != null ? today().getSunrise() : null;
    }

    public String getCurrentDaySunset() {
        return today() != null ? today().getSunset() : null;
    }

    public float getCurrentMaxTemp() {
        // A missing half is left out; with both halves missing the result is 0.
        DailyWeatherModel day = today();
        return day == null ? 0 : day.getDayLightWeather() != null ? day.getDayLightWeather().getMaxTemp()
                : day.getNightWeather() != null ? day.getNightWeather().getMaxTemp() : 0;
    }

    /**
     * Prefers the night half's low, then the day half's. With a night min of 8 and a day min of 12
     * the result is 8; with no halves it is 0.
     */
    public float getCurrentMinTemp() {
        DailyWeatherModel day = today();
        return day == null ? 0 : day.getNightWeather() != null ? day.getNightWeather().getMinTemp()
                : day.getDayLightWeather() != null ? day.getDayLightWeather().getMinTemp() : 0;
    }
}
