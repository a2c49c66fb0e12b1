/*
 * Runnable bound to one EditLocationsActivity. Each run calls that activity's reload, so the
 * reload can be handed to any API that takes a plain Runnable.
 */
package com.brironix.weather.view.acitivity;

final class EditLocationsReloadRunnable implements Runnable {
  private final EditLocationsActivity activity;

  private EditLocationsReloadRunnable(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static Runnable createPrivate(EditLocationsActivity activity) {
    return new EditLocationsReloadRunnable(activity);
  }

  @Override
  public void run() {
    activity.reload();
  }
}
