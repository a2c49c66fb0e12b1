/*
 * A single shared Func1 that unwraps a WrapData envelope into its payload through
 * WeatherApi2.extractWrapData. The raw getInstance return type lets it serve every element type.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WrapData;

import rx.functions.Func1;

/**
 * 从{@link WrapData}中提取出实际返回的数据。
 *
 */
final class WrapDataExtractor<E> implements Func1<WrapData<E>, E> {

    private static final WrapDataExtractor INSTANCE = new WrapDataExtractor();

    private WrapDataExtractor() {
    }

    /*package*/
    @SuppressWarnings("unchecked")
    static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public E call(WrapData<E> wrapData) {
        return WeatherApi2.extractWrapData(wrapData);
    }
}
