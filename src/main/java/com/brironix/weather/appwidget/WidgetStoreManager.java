package com.brironix.weather.appwidget;

import android.content.Context;

import com.brironix.weather.api.model.WidgetsBean;

import java.util.List;

/**
 * Keeps no state: the constructor ignores its Context, both list methods return null for any
 * input, and clearWidgets does nothing.
 */
public class WidgetStoreManager {


    public WidgetStoreManager(Context context) {

    }

    public List<WidgetsBean> getWidgets(){
        return null;
    }

    public List<WidgetsBean> filterWidgets(List<WidgetsBean> list) {
        return null;
    }

    public void clearWidgets(){
    }


}
