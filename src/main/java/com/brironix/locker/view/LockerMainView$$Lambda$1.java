package com.brironix.locker.view;

/**
 * Runnable bound to one LockerMainView; each run calls its updateTime. Every lambdaFactory$ call
 * builds a new instance, and two instances never compare equal.
 */
final class LockerMainView$$Lambda$1 implements java.lang.Runnable {
  private final com.brironix.locker.view.LockerMainView arg$1;

  private LockerMainView$$Lambda$1(com.brironix.locker.view.LockerMainView arg$1) {
    this.arg$1 = arg$1;
  }

  private static java.lang.Runnable get$Lambda(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$1(arg$1);
  }

  public static java.lang.Runnable lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$1(arg$1);
  }

  @Override
  public void run() {
    this.arg$1.updateTime();
  }
}
