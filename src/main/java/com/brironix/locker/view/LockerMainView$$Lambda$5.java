/*
 * Animator update listener that carries a show flag and a height alongside the LockerMainView, and
 * on every animation frame hands both values plus the animator to _lambda$toggleGame$3.
 */
package com.brironix.locker.view;

final class LockerMainView$$Lambda$5 implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final com.brironix.locker.view.LockerMainView arg$1;
	/**
	 * show and height are fixed when the listener is built, so each frame sees the same pair and
	 * only the animator's current value changes.
	 */
	private final boolean show;
	private final int height;

  private LockerMainView$$Lambda$5(com.brironix.locker.view.LockerMainView arg$1, boolean show, int height) {
    this.arg$1 = arg$1;
	    this.show = show;
	    this.height = height;
  }

  private static android.animation.ValueAnimator.AnimatorUpdateListener get$Lambda(com.brironix.locker.view.LockerMainView arg$1,
		  boolean show, int height) {
    return new LockerMainView$$Lambda$5(arg$1, show, height);
  }

  public static android.animation.ValueAnimator.AnimatorUpdateListener lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1,
		  boolean show, int height) {
    return new LockerMainView$$Lambda$5(arg$1, show, height);
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public void onAnimationUpdate(android.animation.ValueAnimator animator) {
    this.arg$1._lambda$toggleGame$3(show, height, animator);
  }
}
