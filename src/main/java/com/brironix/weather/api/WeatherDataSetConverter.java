/*
 * A single stateless Func1 that passes each WeatherDataSet through WeatherApi2.convert3to2 for an
 * RxJava map. getInstance returns it as a raw Func1 to avoid generic mismatches.
 */
package com.brironix.weather.api;

import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.functions.Func1;

/**
 * 接口返回数据{@link WeatherDataSet}的转换器。
 *
 */
final class WeatherDataSetConverter implements Func1<WeatherDataSet, WeatherDataSet> {

    private static final WeatherDataSetConverter INSTANCE = new WeatherDataSetConverter();

    private WeatherDataSetConverter() {
    }

    /*package*/
    @SuppressWarnings("unchecked")
    static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public WeatherDataSet call(WeatherDataSet weatherDataSet) {

        return WeatherApi2.convert3to2(weatherDataSet);
    }
}
