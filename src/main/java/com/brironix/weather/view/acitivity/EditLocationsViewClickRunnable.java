/*
 * Click listener that wraps an arbitrary Runnable instead of an activity. Each click hands that
 * Runnable and the clicked view to the static EditLocationsActivity.runOnClick.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;

final class EditLocationsViewClickRunnable implements View.OnClickListener {
  private final Runnable runnable;

  private EditLocationsViewClickRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  public static View.OnClickListener create(Runnable runnable) {
    return createPrivate(runnable);
  }

  private static View.OnClickListener createPrivate(Runnable runnable) {
    return new EditLocationsViewClickRunnable(runnable);
  }

  @Override
  public void onClick(View view) {
    EditLocationsActivity.runOnClick(runnable, view);;
  }
}
