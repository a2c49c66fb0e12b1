/*
 * Builds the weather set for a floating widget push from a location page. call creates a network
 * source mapped through buildWeatherSetForPager, the service's fetchWeatherSetFor fallback, and a
 * cache source. It links them with switchIfEmpty, so a later source is subscribed only when those
 * before it complete without an item. The API comes from the service's weatherApi field, which has
 * to be set before call.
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
 * Used by showFloatWeatherByWidget. The sources are chained in the order network,
 * fetchWeatherSetFor, cache. pager must be non-null because it is dereferenced at once. The
 * network result always takes the pager's city name, whatever the pager type.
 */
class WidgetPushSetFunc implements Func1<WeatherPager, Observable<WeatherSetModel>> {
    final NotificationService service;

    WidgetPushSetFunc(NotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public Observable<WeatherSetModel> call(final WeatherPager pager) {
        Observable<WeatherSetModel> networkSource = service.weatherApi.getDataSetByLocation(pager.getLat(), pager.getLon(), WeatherRequestOptions.defaults())
                .map(dataSet -> buildWeatherSetForPager(pager, dataSet));

        // Built here but reached last, only after both the network source and the fallback fetch
        // end empty.
        Observable<WeatherSetModel> cacheSource = service.weatherApi.getCachedWeatherSet(pager.getLat(), pager.getLon());
        return RxUtils.wrap(networkSource)
                .switchIfEmpty(NotificationService.fetchWeatherSetFor(service, pager))
                .switchIfEmpty(cacheSource);
    }

    /**
     * The three models are proxies over the same data set; only the current-weather model has its
     * city overwritten.
     */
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
