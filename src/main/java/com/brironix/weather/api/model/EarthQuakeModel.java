/*
 * Carries one earthquake report as three strings read through getters: the time, the reporting
 * centre's name and the headline text.
 */
package com.brironix.weather.api.model;

/**
 * One earthquake report.
 */
public class EarthQuakeModel {
    private String time;
    private String center_name;
    private String headline_text;

    public String getTime() {
        return time;
    }

    public String getCenter_name() {
        return center_name;
    }

    public String getHeadline_text() {
        return headline_text;
    }
}
