package com.brironix.locker.view;

/**
 * Forwards every touch to the static LockerMainView._lambda$initLockerMessage$1 and returns its
 * boolean as the consumed flag; it captures no state, so lambdaFactory$ hands out one shared
 * instance.
 */
final class LockerMainView$$Lambda$3 implements android.view.View.OnTouchListener {
  private static final com.brironix.locker.view.LockerMainView$$Lambda$3 instance = new LockerMainView$$Lambda$3();

  private LockerMainView$$Lambda$3() {
  }

  public static android.view.View.OnTouchListener lambdaFactory$() {
    return instance;
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
    return com.brironix.locker.view.LockerMainView._lambda$initLockerMessage$1(view, event);
  }
}
