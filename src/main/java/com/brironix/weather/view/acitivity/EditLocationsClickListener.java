/*
 * View click listener that keeps one EditLocationsActivity and, on each click, passes that
 * activity and the clicked view to the activity's static finishOnClick.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;

final class EditLocationsClickListener implements View.OnClickListener {
  private final EditLocationsActivity activity;

  private EditLocationsClickListener(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static View.OnClickListener createPrivate(EditLocationsActivity activity) {
    return new EditLocationsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    EditLocationsActivity.finishOnClick(activity, view);
  }
}
