/*
 * Connects an RxJava stream of editor-action events to EditLocationsActivity. One instance is
 * built per activity through create, and each event it receives goes to the activity's static
 * reloadOnSearchKey together with the captured activity.
 */
package com.brironix.weather.view.acitivity;

import rx.functions.Action1;

/**
 * Forwards each event, cast to com.jakewharton.rxbinding.widget.TextViewEditorActionEvent, to EditLocationsActivity; other
 * types throw at the cast.
 */
final class EditLocationsViewEventAction implements Action1 {
  /**
   * The only state; the same activity receives every event this instance handles.
   */
  private final EditLocationsActivity activity;

  private EditLocationsViewEventAction(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static Action1 createPrivate(EditLocationsActivity activity) {
    return new EditLocationsViewEventAction(activity);
  }

  @Override
  public void call(Object event) {
    EditLocationsActivity.reloadOnSearchKey(activity, (com.jakewharton.rxbinding.widget.TextViewEditorActionEvent) event);
  }
}
