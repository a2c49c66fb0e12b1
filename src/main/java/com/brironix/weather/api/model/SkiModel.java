package com.brironix.weather.api.model;

/**
 * A ski park the server lists for a state.
 */
public class SkiModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
