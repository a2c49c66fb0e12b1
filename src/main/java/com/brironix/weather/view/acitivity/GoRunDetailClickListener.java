/*
 * Click listener that captures one GoRunDetailActivity. Every click forwards that activity and the
 * clicked view to the static onViewClick, so a single instance can be set on several views.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;

final class GoRunDetailClickListener implements View.OnClickListener {
  private final GoRunDetailActivity activity;

  private GoRunDetailClickListener(GoRunDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(GoRunDetailActivity activity) {
    return createPrivate(activity);
  }

  private static View.OnClickListener createPrivate(GoRunDetailActivity activity) {
    return new GoRunDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    GoRunDetailActivity.onViewClick(activity, view);
  }
}
