/*
 * Per-frame animator listener that captures only a LockerMainView and passes each ValueAnimator
 * update to its _lambda$toggleLockerThemesHorizontal$4 method.
 */
package com.brironix.locker.view;

final class LockerMainView$$Lambda$6 implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final com.brironix.locker.view.LockerMainView arg$1;

  private LockerMainView$$Lambda$6(com.brironix.locker.view.LockerMainView arg$1) {
    this.arg$1 = arg$1;
  }

  private static android.animation.ValueAnimator.AnimatorUpdateListener get$Lambda(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$6(arg$1);
  }

  /**
   * Returns a fresh listener on each call; with nothing captured beyond the view, any per-frame
   * data must come from the animator itself.
   */
  public static android.animation.ValueAnimator.AnimatorUpdateListener lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$6(arg$1);
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public void onAnimationUpdate(android.animation.ValueAnimator animator) {
    this.arg$1._lambda$toggleLockerThemesHorizontal$4(animator);
  }
}
