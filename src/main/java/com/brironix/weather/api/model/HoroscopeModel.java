package com.brironix.weather.api.model;

/**
 * A sign's horoscope for one day (server reply).
 */
public class HoroscopeModel {
    private String date;
    private String content;

    public String getContent() {
        return content;
    }
}
