/*
 * Callbacks of the main screen: loading and error states, the list of pages to show, an upgrade
 * dialog, a location-permission dialog, and a snackbar whose action runs a Runnable.
 */
package com.brironix.weather.view;

import android.content.Context;

import com.brironix.weather.api.model.WeatherPager;

import java.util.List;

/**
 * The main screen as MainPresenter drives it.
 */
public interface WeatherView {
    void showLoading();

    void hideLoading();

    void showError(String error);

    Context context();

    void exit();

    void showPagers(List<WeatherPager> pagers);

    void showUpgradeDialog();

    void showSnackbar(String message, String actionLabel, Runnable action);

    void showLocationPermissionDialog();
}
