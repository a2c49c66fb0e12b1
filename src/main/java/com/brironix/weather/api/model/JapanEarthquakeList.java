/*
 * Wraps a list of earthquake reports under data. Each Info keeps only the reporting centre's name
 * and the headline text, fewer fields than EarthQuakeModel.
 */
package com.brironix.weather.api.model;

import java.util.List;

/**
 * Earthquake reports, newest first.
 */
public class JapanEarthquakeList {
    private List<Info> data;

    public List<Info> getData() {
        return data;
    }

    public static class Info {
        private String center_name;
        private String headline_text;

        public String getCenter_name() {
            return center_name;
        }

        public String getHeadline_text() {
            return headline_text;
        }
    }
}
