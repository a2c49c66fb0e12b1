/*
 * RxJava callback for GoRunDetailActivity that casts each emitted value to EventCodes and passes
 * it, with the captured activity, to the static onEvent; a value of any other type throws
 * ClassCastException at the cast.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.base.bus.EventCodes;

import rx.functions.Action1;

final class GoRunDetailActionCallback implements Action1 {
  private final GoRunDetailActivity activity;

  private GoRunDetailActionCallback(GoRunDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(GoRunDetailActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(GoRunDetailActivity activity) {
    return new GoRunDetailActionCallback(activity);
  }

  @Override
  public void call(Object event) {
    GoRunDetailActivity.onEvent(activity, (EventCodes) event);
  }
}
