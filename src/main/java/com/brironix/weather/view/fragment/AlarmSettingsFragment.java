/*
 * Builds a screen from the fragment_alarms layout, holding a RecyclerView of stored alarms and an
 * add button, and appends the alarm_settings preference list to the same layout. Each alarm change
 * goes through AlarmController, and afterwards the adapter gets a new AlarmCursor so the list
 * rereads storage. The ringtone preference opens a RingtonePickerController dialog. The chosen URI
 * is saved as a String under key_alarm_ringtone. That value, or the system default alarm alert
 * when it is empty, is used both for new alarms and for the preference summary.
 */
package com.brironix.weather.view.fragment;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.adapter.AlarmsAdapter;
import com.brironix.alarmclock.adapter.ItemListener;
import com.brironix.alarmclock.alarms.AlarmController;
import com.brironix.alarmclock.data.AlarmCursor;
import com.brironix.weather.R;
import com.brironix.weather.view.dialog.RingtonePickerController;
import com.brironix.weather.view.dialog.RingtonePickerDialog;

import java.util.Calendar;

/**
 * The set alarms (a click removes one, "add" sets one at a picked time) over the alarm settings
 * (snooze length, upcoming-alarm notice, silence after, first day of week, the ringtone for new
 * alarms), stored as the Strings AlarmPreferences reads.
 */
public class AlarmSettingsFragment extends PreferenceFragment implements RingtonePickerDialog.RingtonePickerListener, ItemListener<Alarm>, TimePickerDialog.OnTimeSetListener {

  private static final String TAG_RINGTONE_PICKER = "ringtone_picker";

  private RingtonePickerController ringtonePickerController;
  private Preference ringtonePreference;
  private AlarmsAdapter alarmsAdapter;
  private AlarmController alarmController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.alarm_settings);
    ringtonePickerController = new RingtonePickerController(((FragmentActivity) getActivity()).getSupportFragmentManager(), this);
    // The same tag is passed to show in handlePreferenceClick.
    ringtonePickerController.attachListener(TAG_RINGTONE_PICKER);
    ringtonePreference = findPreference(getString(R.string.key_alarm_ringtone));
    ringtonePreference.setOnPreferenceClickListener(AlarmSettingsClickListener.create(this));
    ringtonePreference.setSummary(getRingtoneTitle());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_alarms, container, false);
    // The preference list view is created with the inflated layout as its parent and added after
    // that layout's existing children.
    view.addView(super.onCreateView(inflater, view, savedInstanceState));
    RecyclerView alarms = (RecyclerView) view.findViewById(R.id.rv_alarms);
    alarms.setLayoutManager(new LinearLayoutManager(getActivity()));
    alarms.setAdapter(alarmsAdapter = new AlarmsAdapter(this));
    alarmsAdapter.swapCursor(new AlarmCursor(getActivity()));
    // The picker opens at the current hour and minute, in the device's 12- or 24-hour format; the
    // chosen time comes back through onTimeSet.
    view.findViewById(R.id.btn_add_alarm).setOnClickListener(v -> {
      Calendar now = Calendar.getInstance();
      new TimePickerDialog(getActivity(), this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity())).show();
    });
    // The controller is created after inflation because it takes the inflated view.
    alarmController = new AlarmController(getActivity(), view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Shown over the main page.
    view.setBackgroundColor(Color.WHITE);
    // Being clickable, the screen consumes touches, so they do not fall through to the views
    // beneath it.
    view.setClickable(true);
  }

  boolean handlePreferenceClick(Preference preference) {
    ringtonePickerController.show(getRingtoneUri(), TAG_RINGTONE_PICKER);
    // Returning true marks the click as handled.
    return true;
  }

  @Override
  public void onRingtoneSelected(Uri ringtoneUri) {
    // apply writes to disk later, but the new value is already in memory, so getRingtoneTitle on
    // the next line sees it.
    getPreferenceManager().getSharedPreferences().edit().putString(getString(R.string.key_alarm_ringtone), ringtoneUri.toString()).apply();
    ringtonePreference.setSummary(getRingtoneTitle());
  }

  /** The next time of day picked rings with the ringtone of the settings; one alarm a minute (its id). */
  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Calendar at = Calendar.getInstance();
    at.set(Calendar.HOUR_OF_DAY, hourOfDay);
    at.set(Calendar.MINUTE, minute);
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    // A time that is not after now moves to the next day. Picking 07:00 at 09:30 gives 07:00
    // tomorrow. Because seconds are zeroed, picking the current minute also rolls over.
    if (at.getTimeInMillis() <= System.currentTimeMillis()) {
      at.add(Calendar.DATE, 1);
    }
    // The id is the trigger time in whole minutes: a trigger at 60,000,000,000 ms gets id
    // 1,000,000.
    alarmController.processAlarm(new Alarm(at.getTimeInMillis() / 60000, at.getTimeInMillis(), "", getRingtoneUri().toString(), true));
    alarmsAdapter.swapCursor(new AlarmCursor(getActivity()));
  }

  @Override
  public void onItemClick(Alarm alarm, int index) {
    // A tap on any row cancels that alarm, then the list is rebuilt from a new cursor.
    alarmController.cancelAlarm(alarm, true, false);
    alarmsAdapter.swapCursor(new AlarmCursor(getActivity()));
  }

  @Override
  public void onItemSelected(Alarm alarm) {
  }

  @Override
  public void onItemLongClick(Alarm alarm, int index) {
  }

  private Uri getRingtoneUri() {
    String uri = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.key_alarm_ringtone), "");
    // An unset key yields the empty default, which selects the system default alarm alert URI.
    return uri.isEmpty() ? android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI : Uri.parse(uri);
  }

  private CharSequence getRingtoneTitle() {
    android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(getActivity(), getRingtoneUri());
    // If no Ringtone can be resolved for the URI, the summary falls back to the
    // default_alarm_sound string.
    return ringtone != null ? ringtone.getTitle(getActivity()) : getString(R.string.default_alarm_sound);
  }
}
