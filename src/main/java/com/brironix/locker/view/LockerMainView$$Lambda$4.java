/*
 * Wraps a LockerMainView as an rx Action1 that forwards each emitted item to
 * _lambda$registerEvent$2.
 */
package com.brironix.locker.view;

final class LockerMainView$$Lambda$4 implements rx.functions.Action1 {
  private final com.brironix.locker.view.LockerMainView arg$1;

  private LockerMainView$$Lambda$4(com.brironix.locker.view.LockerMainView arg$1) {
    this.arg$1 = arg$1;
  }

  private static rx.functions.Action1 get$Lambda(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$4(arg$1);
  }

  public static rx.functions.Action1 lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$4(arg$1);
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public void call(java.lang.Object event) {
    // The raw Object is cast to EventCodes, so a stream emitting any other type throws
    // ClassCastException here.
    this.arg$1._lambda$registerEvent$2((com.brironix.weather.base.bus.EventCodes) event);
  }
}
