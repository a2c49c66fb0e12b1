/*
 * Maps the XML weather response whose root element is adc_database onto location, current
 * conditions, planets, moon phases and forecast sections, using the Simple XML framework. Every
 * section is optional, and because strict is false unknown elements are skipped, so any field may
 * stay null after parsing. The location getters guard against a missing local section by returning
 * an empty string or 0.0. The forecast list getters pass null through instead, so callers must
 * check those. The proxy classes in this package read the parsed data through these getters.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * V2的天气数据模型
 */
@Root(name = "adc_database", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class WeatherDataSet2 {
    /**
     * 经纬度及城市等位置信息
     */
    @Element(required = false)
    private LocalModel local;
    /**
     * 当前天气信息
     */
    @Element(name = "currentconditions", required = false)
    private CurrentConditionModel currentConditions;
    /**
     * 行星信息
     */
    @Element(required = false)
    private PlanetsModel planets;
    /**
     * 月相信息
     */
    @ElementList(name = "moon", required = false, type = MoonPhaseBean.class)
    private List<MoonPhaseBean> moonPhases;

    /**
     * 天气预报（逐小时及每天）
     */
    @Element(name = "forecast", required = false)
    private ForecastModel forecast;


    /**
     * Returns an empty string rather than null when the local section is absent; getCity follows
     * the same rule.
     */
    public String getAdminArea() {
        return local != null ? local.getAdminArea() : "";
    }

    public String getCity() {
        return local != null ? local.getCity() : "";
    }

    /**
     * A missing local section yields 0.0 for both latitude and longitude, so callers cannot tell
     * it apart from coordinates of exactly zero.
     */
    public float getLatitude() {
        return local != null ? local.getLat() : 0.0f;
    }

    public float getLongitude() {
        return local != null ? local.getLon() : 0.0f;
    }


    /**
     * Unlike the location getters, these return null, not an empty list, when the forecast section
     * is missing.
     */
    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return forecast != null ? forecast.getHourlyWeatherList() : null;
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return forecast != null ? forecast.getDailyWeatherList() : null;
    }

    @Override
    public String toString() {
        // Only the first moon phase is printed, or null when the list is absent or empty.
        return "WeatherDataSet{" +
                "local=" + local +
                ", currentConditions=" + currentConditions +
                ", planets=" + planets +
                ", list=" + (moonPhases != null && !moonPhases.isEmpty() ? moonPhases.get(0) : null) +
                ", forecastModel=" + forecast +
                '}';
    }

    public LocalModel getLocal() {
        return local;
    }

    public CurrentConditionModel getCurrentConditions() {
        return currentConditions;
    }

    public PlanetsModel getPlanets() {
        return planets;
    }

    public List<MoonPhaseBean> getMoonPhases() {
        return moonPhases;
    }

    public ForecastModel getForecast() {
        return forecast;
    }
}
