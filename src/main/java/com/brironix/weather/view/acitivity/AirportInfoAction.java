package com.brironix.weather.view.acitivity;

import rx.d_2;
import rx.j_2;

/**
 * Hands each subscriber, cast to j_2, to AirportInfoActivity; any other type throws at the cast.
 */
final class AirportInfoAction implements d_2.a_2 {
  private final AirportInfoActivity activity;

  private AirportInfoAction(AirportInfoActivity activity) {
    this.activity = activity;
  }

  public static d_2.a_2 create(AirportInfoActivity activity) {
    return createPrivate(activity);
  }

  private static d_2.a_2 createPrivate(AirportInfoActivity activity) {
    return new AirportInfoAction(activity);
  }

  @Override
  public void call(Object subscriber) {
    AirportInfoActivity.access$4500(activity, (j_2) subscriber);
  }
}
