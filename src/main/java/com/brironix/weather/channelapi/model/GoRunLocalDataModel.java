/*
 * Describes current running conditions, built from a current weather model. setWeatherModel copies
 * the id, description, time zone, rounded real-feel temperatures in both units, precipitation,
 * icon, timestamp and wind. It also derives iconJson from the weather id through
 * GoRunUtils.getWeatherAnimationName, then computes score with GoRunUtils.getWindTempPrecipLevel.
 * The plain setters change fields without recomputing score, and aqi is set only through its own
 * setter.
 */
package com.brironix.weather.channelapi.model;

import android.content.Context;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.channelapi.gorun.GoRunUtils;

/**
 * Current conditions for running, scored from weather id, wind, temperature and precipitation.
 */
public class GoRunLocalDataModel {

    /**
     * getPercent divides this by 10 to get a fraction.
     */
    private int score;
    private long timestamp;
    private int weatherId;
    private String desc;
    private String icon;
    private int temp;
    private int tempFah;
    private float precip;
    private float wind;
    private int aqi;

    /**
     * setWeatherModel with a non-null model overwrites any value set earlier through setIconJson.
     */
    private String iconJson;

    private TimeZoneModel timeZoneModel;
    private WeatherModel weatherModel;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getTempFah() {
        return tempFah;
    }

    public void setTempFah(int tempFah) {
        this.tempFah = tempFah;
    }

    public float getPrecip() {
        return precip;
    }

    public void setPrecip(float precip) {
        this.precip = precip;
    }

    public float getWind() {
        return wind;
    }

    public void setWind(float wind) {
        this.wind = wind;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconJson() {
        return iconJson;
    }

    public void setIconJson(String json) {
        this.iconJson = json;
    }

    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
        // A null model leaves the fields as they were but still recomputes score. On a fresh
        // object that means a weather id, wind, temperature and precipitation of 0.
        if(weatherModel != null) {
            weatherId = weatherModel.getWeatherID();
            desc = weatherModel.getWeatherDesc();
            timeZoneModel = weatherModel.getTimeZoneModel();
            // Math.round rounds half up: 21.5 becomes 22, and -2.5 becomes -2.
            temp = Math.round(weatherModel.getRealFeelTemp());
            tempFah = Math.round(weatherModel.getRealFeelTempFah());
            precip = weatherModel.getPrecip();
            icon = weatherModel.getWeatherNewIcon();
            timestamp = weatherModel.getDt();
            wind = weatherModel.getWindSpeed();
            iconJson = GoRunUtils.getWeatherAnimationName(weatherModel.getWeatherID());
        }

        // The score always uses temp, not tempFah, whatever temperature unit is displayed.
        score = GoRunUtils.getWindTempPrecipLevel(weatherId, wind, temp, precip);
    }



    public String getTempText(Context context) {
        // A unit setting of 0 shows temp with the celsius string, and any other value shows
        // tempFah with the fahrenheit string.
        if(AppSettings.getTemperatureUnit() == 0) {
            return String.valueOf(temp) + context.getResources().getString(R.string.celsius);
        } else {
            return String.valueOf(tempFah) + context.getResources().getString(R.string.fahrenheit);
        }
    }

    public float getPercent() {
        // A score of 6 gives 60, then 0.6.
        float percent = score * 100f / 10;

        return percent / 100;
    }
}
