/*
 * Adapts a preference click into a call on AlarmSettingsFragment.handlePreferenceClick, so the
 * fragment decides both the action and the boolean returned to report the click as handled.
 */
package com.brironix.weather.view.fragment;

import android.preference.Preference;

final class AlarmSettingsClickListener implements Preference.OnPreferenceClickListener {
  private final AlarmSettingsFragment fragment;

  private AlarmSettingsClickListener(AlarmSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return fragment.handlePreferenceClick(preference);
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static Preference.OnPreferenceClickListener create(AlarmSettingsFragment fragment) {
    return new AlarmSettingsClickListener(fragment);
  }
}
