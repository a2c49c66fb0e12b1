/*
 * Plain holder for one day's severe-weather risks: the day of week and date, plus snowfall,
 * freezing rain, wind, rainfall and thunderstorm risk, all stored as strings. Each field has a
 * plain getter and setter with no checks, so null and any text pass through unchanged.
 */
package com.brironix.weather.channelapi.model;

public class ThreeDaySevereModel {

    /**
     * Day of week and date are stored separately as text, and nothing here keeps the two
     * consistent with each other.
     */
    private String day_of_week;
    private String date;
    /**
     * Each risk value is a free-form string, and no level, range or order is enforced here.
     */
    private String snowfall_risk;
    private String freezing_rain_risk;
    private String wind_risk;
    private String rainfall_risk;
    private String thunderstorm_risk;

    public String getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(String day_of_week) {
        this.day_of_week = day_of_week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSnowfall_risk() {
        return snowfall_risk;
    }

    public void setSnowfall_risk(String snowfall_risk) {
        this.snowfall_risk = snowfall_risk;
    }

    public String getFreezing_rain_risk() {
        return freezing_rain_risk;
    }

    public void setFreezing_rain_risk(String freezing_rain_risk) {
        this.freezing_rain_risk = freezing_rain_risk;
    }

    public String getWind_risk() {
        return wind_risk;
    }

    public void setWind_risk(String wind_risk) {
        this.wind_risk = wind_risk;
    }

    public String getRainfall_risk() {
        return rainfall_risk;
    }

    public void setRainfall_risk(String rainfall_risk) {
        this.rainfall_risk = rainfall_risk;
    }

    public String getThunderstorm_risk() {
        return thunderstorm_risk;
    }

    public void setThunderstorm_risk(String thunderstorm_risk) {
        this.thunderstorm_risk = thunderstorm_risk;
    }
}
