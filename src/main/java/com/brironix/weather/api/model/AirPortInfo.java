/*
 * Holds an airport's weather reply as one list of forecast periods, reached through
 * getStermairport().getPeriods(). Each level is null when the reply omits it.
 */
package com.brironix.weather.api.model;

import java.util.List;

/**
 * Airport weather; stermairport.periods[0] is now.
 */
public class AirPortInfo {
    private Stermairport stermairport;

    public Stermairport getStermairport() {
        return stermairport;
    }

    public static class Stermairport {
        private List<PeriodsBean> periods;

        public List<PeriodsBean> getPeriods() {
            return periods;
        }
    }
}
