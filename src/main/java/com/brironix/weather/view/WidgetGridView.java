/*
 * Callbacks of a widget grid: onLoadData sets the first result, onLoadMore appends later pages
 * after onStartLoadMore, and showRetry or showError report failures.
 */
package com.brironix.weather.view;

import android.content.Context;

import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;

import java.util.List;

/**
 * A widget grid as the widget presenters drive it.
 */
public interface WidgetGridView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    Context context();

    void exit();

    void onLoadData(WidgetsList data);

    void onLoadMore(List<WidgetsBean> beans);

    void onStartLoadMore();

    void showRetry();
}
