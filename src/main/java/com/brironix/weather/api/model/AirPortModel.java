package com.brironix.weather.api.model;

/**
 * An airport the server lists for a state.
 */
public class AirPortModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
