package com.brironix.locker.view;

/**
 * Runnable bound to one LockerMainView; each run calls its updateTime. Every create call
 * builds a new instance, and two instances never compare equal.
 */
final class UpdateTimeRunnable implements java.lang.Runnable {
  private final com.brironix.locker.view.LockerMainView view;

  private UpdateTimeRunnable(com.brironix.locker.view.LockerMainView view) {
    this.view = view;
  }

  private static java.lang.Runnable createPrivate(com.brironix.locker.view.LockerMainView view) {
    return new UpdateTimeRunnable(view);
  }

  public static java.lang.Runnable create(com.brironix.locker.view.LockerMainView view) {
    return new UpdateTimeRunnable(view);
  }

  @Override
  public void run() {
    this.view.updateTime();
  }
}
