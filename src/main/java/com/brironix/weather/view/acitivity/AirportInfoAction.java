package com.brironix.weather.view.acitivity;

import rx.Observable;
import rx.Subscriber;

/**
 * Hands each subscriber, cast to Subscriber, to AirportInfoActivity; any other type throws at the cast.
 */
final class AirportInfoAction implements Observable.OnSubscribe {
  private final AirportInfoActivity activity;

  private AirportInfoAction(AirportInfoActivity activity) {
    this.activity = activity;
  }

  public static Observable.OnSubscribe create(AirportInfoActivity activity) {
    return createPrivate(activity);
  }

  private static Observable.OnSubscribe createPrivate(AirportInfoActivity activity) {
    return new AirportInfoAction(activity);
  }

  @Override
  public void call(Object subscriber) {
    AirportInfoActivity.loadAirportInfo(activity, (Subscriber) subscriber);
  }
}
