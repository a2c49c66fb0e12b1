package com.brironix.weather.api.model;

import java.util.List;

/**
 * Tsunami alert: the cities it names, each with its code and level.
 */
public class TsunamiAlert {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public static class City {
        private String code;
        private String name;
        private String level;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }
    }
}
