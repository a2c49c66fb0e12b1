/*
 * RxJava callback that casts each emitted value to CharSequence and passes it, with the captured
 * EditLocationsActivity, to the static showSavedIfCleared; a value of any other type throws
 * ClassCastException.
 */
package com.brironix.weather.view.acitivity;

import rx.functions.Action1;

final class EditLocationsTextAction implements Action1 {
  private final EditLocationsActivity activity;

  private EditLocationsTextAction(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(EditLocationsActivity activity) {
    return new EditLocationsTextAction(activity);
  }

  @Override
  public void call(Object text) {
    EditLocationsActivity.showSavedIfCleared(activity, (CharSequence) text);
  }
}
