/*
 * Adapts a WeatherApi2 into an RxJava OnSubscribe, so an Observable built from it hands each
 * subscriber straight to the owner's call method. The action holds no state beyond that owner
 * reference.
 */
package com.brironix.weather.api;

import com.brironix.weather.apiv2.model.WeatherDataSet;

import rx.Observable;
import rx.Subscriber;

/**
 * Subscribe action delegating to the owning {@link WeatherApi2}.
 *
 */
final class SubscribeAction implements Observable.OnSubscribe<WeatherDataSet> {

    private final WeatherApi2 owner;

    private SubscribeAction(WeatherApi2 owner) {

        this.owner = owner;
    }

    public static Observable.OnSubscribe<WeatherDataSet> create(WeatherApi2 owner) {
        return new SubscribeAction(owner);
    }

    private static Observable.OnSubscribe<WeatherDataSet> newInstance(WeatherApi2 owner) {
        return new SubscribeAction(owner);
    }

    @Override
    public void call(Subscriber<? super WeatherDataSet> subscriber) {

        this.owner.call(subscriber);
    }
}
