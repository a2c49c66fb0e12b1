/*
 * AdapterView item-click listener that passes all four callback arguments (parent, clicked view,
 * position and row id) unchanged to the captured LanguageSettingActivity's onLanguageItemClick. It
 * keeps no state apart from that activity.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;
import android.widget.AdapterView;

final class LanguageSettingItemClickListener implements AdapterView.OnItemClickListener {
  private final LanguageSettingActivity activity;

  private LanguageSettingItemClickListener(LanguageSettingActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(LanguageSettingActivity activity) {
    return createPrivate(activity);
  }

  private static AdapterView.OnItemClickListener createPrivate(LanguageSettingActivity activity) {
    return new LanguageSettingItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onLanguageItemClick(parent, view, position, id);
  }
}
