package com.brironix.weather.api.model;

/**
 * Typhoon warning; area.test is its text.
 */
public class TyphooneAlert {
    private Area area;

    public Area getArea() {
        return area;
    }

    public static class Area {
        private String test;

        public String getTest() {
            return test;
        }
    }
}
