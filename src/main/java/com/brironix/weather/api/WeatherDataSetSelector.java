/*
 * A single stateless Func1 that passes each WeatherDataSet through WeatherApi2.selectResponse for
 * an RxJava map. getInstance returns it as a raw Func1 to avoid generic mismatches.
 */
package com.brironix.weather.api;

import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.functions.Func1;

/**
 * 接口返回数据{@link WeatherDataSet}的转换器。
 *
 */
final class WeatherDataSetSelector implements Func1<WeatherDataSet, WeatherDataSet> {

    private static final WeatherDataSetSelector INSTANCE = new WeatherDataSetSelector();

    private WeatherDataSetSelector() {
    }

    /*package*/
    @SuppressWarnings("unchecked")
    static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public WeatherDataSet call(WeatherDataSet weatherDataSet) {

        return WeatherApi2.selectResponse(weatherDataSet);
    }
}
