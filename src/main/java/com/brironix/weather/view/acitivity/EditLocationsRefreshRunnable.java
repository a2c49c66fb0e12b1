/*
 * Runnable bound to one EditLocationsActivity. Each run calls that activity's refresh, so the
 * refresh can be handed to any API that takes a plain Runnable.
 */
package com.brironix.weather.view.acitivity;

final class EditLocationsRefreshRunnable implements Runnable {
  private final EditLocationsActivity activity;

  private EditLocationsRefreshRunnable(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static Runnable createPrivate(EditLocationsActivity activity) {
    return new EditLocationsRefreshRunnable(activity);
  }

  @Override
  public void run() {
    activity.refresh();
  }
}
