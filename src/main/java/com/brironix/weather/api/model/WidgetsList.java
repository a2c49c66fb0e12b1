package com.brironix.weather.api.model;

import java.util.List;

/**
 * A page of widgets from the widget store.
 */
public class WidgetsList {
    private List<WidgetsBean> data;
    private transient int selected;

    public List<WidgetsBean> unWrap() {
        return data;
    }

    /** The selected widget (the first unless one was picked), or null. */
    public WidgetsBean getSelectedWidget() {
        return data != null && selected < data.size() ? data.get(selected) : null;
    }

    public WidgetsList select(int position) {
        selected = position;
        return this;
    }
}
