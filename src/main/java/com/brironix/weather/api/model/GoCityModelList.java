/*
 * Wraps a city search reply. getCities() yields the matched cities, each with its name,
 * administrative area, country, coordinates and a time-zone string. There are no setters, so the
 * values come only from whatever fills the fields.
 */
package com.brironix.weather.api.model;

import java.util.List;

/**
 * City search reply.
 */
public class GoCityModelList {
    private List<GoCityModel> cities;

    public List<GoCityModel> getCities() {
        return cities;
    }

    public static class GoCityModel {
        private String city;
        private String adminArea;
        private String country;
        private double lat;
        private double lon;
        /**
         * Kept as a raw string; nothing here turns it into a TimeZone.
         */
        private String timeZone;

        public String getCity() {
            return city;
        }

        public String getAdminArea() {
            return adminArea;
        }

        public String getCountry() {
            return country;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }
}
