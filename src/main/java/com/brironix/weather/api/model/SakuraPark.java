/*
 * Wraps a state's cherry-blossom parks as a list under data. Each DataBean keeps only a date
 * string.
 */
package com.brironix.weather.api.model;

import java.util.List;

/**
 * Cherry-blossom parks of a state.
 */
public class SakuraPark {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;

        public String getDate() {
            return date;
        }
    }
}
