package com.brironix.weather.view;

import android.content.Context;

import com.brironix.weather.api.model.WidgetCategory;

import java.util.List;

/**
 * The widget centre's tabs as the widget-category presenter drives them.
 */
public interface WidgetView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    Context context();

    void exit();

    void showCategories(List<WidgetCategory> categories);
}
