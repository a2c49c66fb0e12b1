/*
 * RxJava callback that casts each emitted item to List and passes it, with the captured
 * EarthQuakeActivity, to the activity's static showList; an item of any other type throws
 * ClassCastException at the cast.
 */
package com.brironix.weather.view.acitivity;

import java.util.List;

import rx.functions.Action1;

final class EarthQuakeListAction implements Action1 {
  private final EarthQuakeActivity activity;

  private EarthQuakeListAction(EarthQuakeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EarthQuakeActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(EarthQuakeActivity activity) {
    return new EarthQuakeListAction(activity);
  }

  @Override
  public void call(Object list) {
    EarthQuakeActivity.showList(activity, (List) list);
  }
}
