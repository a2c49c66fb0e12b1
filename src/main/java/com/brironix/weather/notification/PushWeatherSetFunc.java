/*
 * Turns a saved location page into one weather set for a push, trying up to three sources in turn.
 * call builds a network source whose data set is reshaped by buildWeatherSetForPager, a cached
 * source, and the service's fallback fetch. It chains them so each later source is used only when
 * the earlier ones finish without an item. The weather API is read from the service's field, which
 * must be set before call runs.
 */
package com.brironix.weather.notification;

import com.brironix.rxkit.RxUtils;
import com.brironix.weather.api.WeatherRequestOptions;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.apiv2.proxy.WeatherDailyModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherModelProxy;

import rx.Observable;
import rx.functions.Func1;

/**
 * Used by showPushWeather. Same as WidgetPushSetFunc except for the order: network, then
 * cache, then fetchWeatherSetFor. pager must be non-null, and the network result always takes the
 * pager's city name.
 */
class PushWeatherSetFunc implements Func1<WeatherPager, Observable<WeatherSetModel>> {
    final NotificationService service;

    PushWeatherSetFunc(NotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public Observable<WeatherSetModel> call(final WeatherPager pager) {
        // The lambda captures pager, so the mapping uses the same page whose latitude and
        // longitude made the request.
        Observable<WeatherSetModel> networkSource = service.weatherApi.getDataSetByLocation(pager.getLat(), pager.getLon(), WeatherRequestOptions.defaults())
                .map(dataSet -> buildWeatherSetForPager(pager, dataSet));

        Observable<WeatherSetModel> cacheSource = service.weatherApi.getCachedWeatherSet(pager.getLat(), pager.getLon());
        // switchIfEmpty reacts only to completion without items; it does not itself replace an
        // error with the next source.
        return RxUtils.wrap(networkSource)
                .switchIfEmpty(cacheSource)
                .switchIfEmpty(NotificationService.fetchWeatherSetFor(service, pager));
    }

    static WeatherSetModel buildWeatherSetForPager(WeatherPager pager, WeatherDataSet dataSet) {
        WeatherSetModel weatherSet = new WeatherSetModel();
        WeatherModelProxy weatherModel = WeatherModelProxy.getInstance(dataSet);
        weatherModel.setCityName(pager.getCity());
        weatherSet.setWeatherModel(weatherModel);
        weatherSet.setHoursModel(WeatherHoursModelProxy.getInstance(dataSet));
        weatherSet.setDailyModel(WeatherDailyModelProxy.getInstance(dataSet));
        return weatherSet;
    }
}
