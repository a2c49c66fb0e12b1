/*
 * Stateless TipDialogHelper condition, shared as one eagerly created singleton; isConditionMet
 * returns GoRunDetailActivity.canShowTip(), so every caller gets the same static check.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.view.dialog.tips.TipDialogHelper;

final class GoRunDetailFlagChecker implements TipDialogHelper.TipCondition {
  private static final GoRunDetailFlagChecker INSTANCE = new GoRunDetailFlagChecker();

  private GoRunDetailFlagChecker() { }

  public static TipDialogHelper.TipCondition get() {
    return INSTANCE;
  }

  @Override
  public boolean isConditionMet() {
    return GoRunDetailActivity.canShowTip();
  }
}
