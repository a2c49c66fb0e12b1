/*
 * Plain holder for four text values: a data time, migraine, arthritis and wind chill. They are
 * read and written through getters and setters with no validation or conversion, so null or any
 * string passes through unchanged.
 */
package com.brironix.weather.channelapi.model;

public class HealthRiskModel {

    /**
     * Kept as text; nothing here parses it into a date or time.
     */
    private String data_time;
    private String migraine;
    private String arthritis;
    private String wind_chill;

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public String getMigraine() {
        return migraine;
    }

    public void setMigraine(String migraine) {
        this.migraine = migraine;
    }

    public String getArthritis() {
        return arthritis;
    }

    public void setArthritis(String arthritis) {
        this.arthritis = arthritis;
    }

    public String getWind_chill() {
        return wind_chill;
    }

    public void setWind_chill(String wind_chill) {
        this.wind_chill = wind_chill;
    }
}
