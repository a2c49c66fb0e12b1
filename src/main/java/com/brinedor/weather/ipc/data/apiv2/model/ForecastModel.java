package com.brinedor.weather.ipc.data.apiv2.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The IPC copy of the app's v2 ForecastModel.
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
        return today() != null ? today().getDayLightWeather().getMaxTemp() : 0;
    }

    public float getCurrentMinTemp() {
        return today() != null ? today().getNightWeather().getMinTemp() : 0;
    }
}
