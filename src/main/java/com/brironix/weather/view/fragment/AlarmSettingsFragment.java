package com.brironix.weather.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brironix.weather.R;
import com.brironix.weather.view.dialog.RingtonePickerController;
import com.brironix.weather.view.dialog.RingtonePickerDialog;

/**
 * The alarm settings (snooze length, upcoming-alarm notice, silence after, first day of week, the
 * ringtone for new alarms), stored as the Strings AlarmPreferences reads.
 */
public class AlarmSettingsFragment extends PreferenceFragment implements RingtonePickerDialog.RingtonePickerListener {

  private static final String TAG_RINGTONE_PICKER = "ringtone_picker";

  private RingtonePickerController ringtonePickerController;
  private Preference ringtonePreference;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.alarm_settings);
    ringtonePickerController = new RingtonePickerController(((FragmentActivity) getActivity()).getSupportFragmentManager(), this);
    ringtonePickerController.attachListener(TAG_RINGTONE_PICKER);
    ringtonePreference = findPreference(getString(R.string.key_alarm_ringtone));
    ringtonePreference.setOnPreferenceClickListener(AlarmSettingsClickListener.create(this));
    ringtonePreference.setSummary(getRingtoneTitle());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Shown over the main page.
    view.setBackgroundColor(0xFFFFFFFF);
    view.setClickable(true);
  }

  boolean handlePreferenceClick(Preference preference) {
    ringtonePickerController.show(getRingtoneUri(), TAG_RINGTONE_PICKER);
    return true;
  }

  @Override
  public void onRingtoneSelected(Uri ringtoneUri) {
    getPreferenceManager().getSharedPreferences().edit().putString(getString(R.string.key_alarm_ringtone), ringtoneUri.toString()).apply();
    ringtonePreference.setSummary(getRingtoneTitle());
  }

  private Uri getRingtoneUri() {
    String uri = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.key_alarm_ringtone), "");
    return uri.isEmpty() ? android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI : Uri.parse(uri);
  }

  private CharSequence getRingtoneTitle() {
    android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(getActivity(), getRingtoneUri());
    return ringtone != null ? ringtone.getTitle(getActivity()) : getString(R.string.default_alarm_sound);
  }
}
