package com.brironix.weather.api.model;

/**
 * Typhoon warning; area.test is its text, area.name the city it is for.
 */
public class TyphooneAlert {
    private Area area;

    public Area getArea() {
        return area;
    }

    public static class Area {
        private String name;
        private String test;

        public String getName() {
            return name;
        }

        public String getTest() {
            return test;
        }
    }
}
