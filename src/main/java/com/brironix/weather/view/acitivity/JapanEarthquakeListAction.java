/*
 * RxJava success callback for JapanEarthquakeInfoListActivity. Each emitted value is cast to
 * JapanEarthquakeList and passed, with the captured activity, to the static showList; a value of
 * another type throws ClassCastException.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.api.model.JapanEarthquakeList;

import rx.functions.Action1;

final class JapanEarthquakeListAction implements Action1 {
  private final JapanEarthquakeInfoListActivity activity;

  private JapanEarthquakeListAction(JapanEarthquakeInfoListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(JapanEarthquakeInfoListActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(JapanEarthquakeInfoListActivity activity) {
    return new JapanEarthquakeListAction(activity);
  }

  @Override
  public void call(Object list) {
    JapanEarthquakeInfoListActivity.showList(activity, (JapanEarthquakeList) list);
  }
}
