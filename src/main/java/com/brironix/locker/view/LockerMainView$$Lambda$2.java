/*
 * Adapts a LockerMainView to the games panel's OnGameSelectListener: each selected GameConfig is
 * passed unchanged to the view's _lambda$initGameView$0 method, with the view held in arg$1.
 */
package com.brironix.locker.view;

final class LockerMainView$$Lambda$2 implements com.brironix.games.container.GamesPanelView.OnGameSelectListener {
  private final com.brironix.locker.view.LockerMainView arg$1;

  private LockerMainView$$Lambda$2(com.brironix.locker.view.LockerMainView arg$1) {
    this.arg$1 = arg$1;
  }

  private static com.brironix.games.container.GamesPanelView.OnGameSelectListener get$Lambda(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$2(arg$1);
  }

  /**
   * Builds a new listener on every call, so each registration gets its own instance bound to the
   * given view.
   */
  public static com.brironix.games.container.GamesPanelView.OnGameSelectListener lambdaFactory$(com.brironix.locker.view.LockerMainView arg$1) {
    return new LockerMainView$$Lambda$2(arg$1);
  }

  @Override
  @java.lang.invoke.LambdaForm$Hidden
  public void onSelect(com.brironix.games.base.GameConfig config) {
    this.arg$1._lambda$initGameView$0(config);
  }
}
