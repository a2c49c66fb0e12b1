package com.brironix.weather.view;

import com.brironix.weather.api.model.WeatherPager;

/**
 * The lock-screen weather page as MainPresenter sees it.
 */
public interface BaseView {
    void loadPagers(WeatherPager pager);

    void showRetry();
}
