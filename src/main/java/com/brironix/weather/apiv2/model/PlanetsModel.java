/*
 * Reads the planets block of a v2 data set, keeping only a nested moon entry whose rise and set
 * times stay raw strings for callers to parse; other planets are ignored because the root is not
 * strict.
 */
package com.brironix.weather.apiv2.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Planet times; only the moon's rise and set ("MM/dd/yyyy hh:mm:ss a") are read.
 */
@Root(strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class PlanetsModel {
    private MoonBean moon;

    public MoonBean getMoon() {
        return moon;
    }

    @Root(strict = false)
    @Default(required = false, value = DefaultType.FIELD)
    public static class MoonBean {
        private String rise;
        private String set;

        public String getRise() {
            return rise;
        }

        public String getSet() {
            return set;
        }
    }
}
