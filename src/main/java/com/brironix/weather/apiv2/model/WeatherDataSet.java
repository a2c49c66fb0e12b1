/*
 * Root of one parsed v2 XML response, in which Simple XML fills the place, current conditions,
 * planet times, moon phases and forecast, each optional and null when absent. The hourly and daily
 * list getters reach through the forecast, so callers need not check it themselves. The source
 * type is set by the caller after parsing and is not part of the XML.
 */
package com.brironix.weather.apiv2.model;

import com.brironix.weather.api.WeatherSourceType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * One city's v2 XML data set (root adc_database).
 */
@Root(name = "adc_database", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class WeatherDataSet implements WeatherSourceType {
    @Element(required = false)
    private LocalModel local;
    @Element(name = "currentconditions", required = false)
    private CurrentConditionModel currentConditions;
    @Element(required = false)
    private PlanetsModel planets;
    /**
     * A wrapper element "moon" holding MoonPhaseBean entries, one per day; null when the wrapper
     * is missing.
     */
    @ElementList(name = "moon", required = false, type = MoonPhaseBean.class)
    private List<MoonPhaseBean> moonList;
    @Element(required = false)
    private ForecastModel forecast;
    /**
     * Transient, so Simple XML's default field mapping skips it; stays 0 until setSourceType runs.
     */
    private transient int sourceType;

    public LocalModel getLocal() {
        return local;
    }

    public CurrentConditionModel getCurrentConditions() {
        return currentConditions;
    }

    public PlanetsModel getPlanets() {
        return planets;
    }

    public List<MoonPhaseBean> getMoonList() {
        return moonList;
    }

    public ForecastModel getForecast() {
        return forecast;
    }

    /**
     * Returns null, not an empty list, when the data set had no forecast.
     */
    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return forecast != null ? forecast.getHourlyWeatherList() : null;
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return forecast != null ? forecast.getDailyWeatherList() : null;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
