/*
 * The place a channel request is for: country, state and city names, latitude and longitude, and a
 * TimeZoneModel. All fields are set once in the constructor and only read through getters, so an
 * instance cannot change after creation.
 */
package com.brironix.weather.channelapi.model;

import com.brironix.weather.api.model.TimeZoneModel;

/**
 * Where a channel request is for: place names, position and time zone.
 */
public class ApiParam {
    private final String country;
    private final String state;
    private final String city;
    private final double latitude;
    private final double longitude;
    private final TimeZoneModel timeZoneModel;

    /**
     * Nothing is checked here: null names, a null timeZoneModel and any coordinate values are
     * stored as given.
     */
    public ApiParam(String country, String state, String city, double latitude, double longitude, TimeZoneModel timeZoneModel) {
        this.country = country;
        this.state = state;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZoneModel = timeZoneModel;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * May be null, in which case TimeFormatUtils formats in the device zone.
     */
    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }
}
