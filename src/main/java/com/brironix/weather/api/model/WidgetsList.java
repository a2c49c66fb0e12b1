package com.brironix.weather.api.model;

import java.util.List;

/**
 * A page of widgets from the widget store.
 */
public class WidgetsList {
    private List<WidgetsBean> data;

    public List<WidgetsBean> unWrap() {
        return data;
    }

    /** The widget offered first, or null. */
    public WidgetsBean getSelectedWidget() {
        return data != null && !data.isEmpty() ? data.get(0) : null;
    }
}
