/*
 * Per-frame animator listener that pairs a LockerMainView with a fixed distance and forwards both,
 * together with the animator, to _lambda$showAdViewByDistance$5.
 */
package com.brironix.locker.view;

final class LockerMainView$$Lambda$7 implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final com.brironix.locker.view.LockerMainView arg$1;
	/**
	 * Captured once at construction; every frame of one animation reuses this distance, so a
	 * different distance needs a new listener from lambdaFactory$.
	 */
	private final int distance;

  private LockerMainView$$Lambda$7(com.brironix.locker.view.LockerMainView arg$1, int distance) {
    this.arg$1 = arg$1;
	    this.distance = distance;
  }

  private static android.animation.ValueAnimator.AnimatorUpdateListener get$Lambda(com.brironix.locker.view.LockerMainView arg$1,
		  int distance) {
    return new LockerMainView$$Lambda$7(arg$1, distance);
  }

  public static android.animation.ValueAnimator.AnimatorUpdateListener lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1,
		  int distance) {
    return new LockerMainView$$Lambda$7(arg$1, distance);
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public void onAnimationUpdate(android.animation.ValueAnimator animator) {
    this.arg$1._lambda$showAdViewByDistance$5(distance, animator);
  }
}
