/*
 * Connects CloseFeatureDialogFragment's close callback to GoRunDetailActivity. When the dialog
 * calls onCloseFeature, the captured activity's closeFeature runs, so the dialog only depends on
 * the CloseFeatureListener interface.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.view.dialog.CloseFeatureDialogFragment;

final class GoRunDetailCloseListener implements CloseFeatureDialogFragment.CloseFeatureListener {
  private final GoRunDetailActivity activity;

  private GoRunDetailCloseListener(GoRunDetailActivity activity) {
    this.activity = activity;
  }

  public static CloseFeatureDialogFragment.CloseFeatureListener create(GoRunDetailActivity activity) {
    return createPrivate(activity);
  }

  private static CloseFeatureDialogFragment.CloseFeatureListener createPrivate(GoRunDetailActivity activity) {
    return new GoRunDetailCloseListener(activity);
  }

  @Override
  public void onCloseFeature() {
    activity.closeFeature();;
  }
}
