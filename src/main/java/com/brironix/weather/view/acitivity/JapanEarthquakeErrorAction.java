/*
 * RxJava error callback for JapanEarthquakeInfoListActivity. Each value is cast to Throwable and
 * passed, with the captured activity, to the static showLoadError; a non-Throwable value throws
 * ClassCastException at the cast.
 */
package com.brironix.weather.view.acitivity;

import rx.functions.Action1;

final class JapanEarthquakeErrorAction implements Action1 {
  private final JapanEarthquakeInfoListActivity activity;

  private JapanEarthquakeErrorAction(JapanEarthquakeInfoListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(JapanEarthquakeInfoListActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(JapanEarthquakeInfoListActivity activity) {
    return new JapanEarthquakeErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    JapanEarthquakeInfoListActivity.showLoadError(activity, (Throwable) error);
  }
}
