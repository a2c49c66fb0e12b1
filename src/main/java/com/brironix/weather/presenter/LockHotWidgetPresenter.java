package com.brironix.weather.presenter;

import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WidgetStatistic;

/**
 * The lock screen's hot-widget grid: the online widget list, reloaded when shown again.
 */
public class LockHotWidgetPresenter extends WidgetOnlinePresenter {

    public LockHotWidgetPresenter(WeatherApi2 weatherApi) {
        super(weatherApi);
    }

    public void resume() {
        loadData();
    }

    public void installWidget(WidgetStatistic statistic) {
        sendStatistic(statistic);
    }
}
