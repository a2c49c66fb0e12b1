package com.brironix.weather.api.model;

/**
 * Position found for a Wi-Fi or cell id.
 */
public class GeoLocationModel {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
