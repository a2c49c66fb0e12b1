/*
 * Tests the alarm clock reached from the main screen. The first test opens the alarm settings
 * through the RxBus event with code 272, then confirms the ringtone picker, which saves the
 * default alarm sound URI in default shared preferences. The second test stores a ringtone, adds
 * two alarms through the time picker and deletes one. It then checks the drawer count, the single
 * alarm left scheduled in AlarmManager, and that firing that alarm plays the stored ringtone. The
 * main looper is idled after the steps that post work, such as fragment transactions and dialogs.
 */
package com.brironix.weather.view.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brironix.alarmclock.adapter.AlarmsAdapter;
import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsFragmentTest
{
  @Test
  public void drawerAlarmOpensSettingsAndRingtonePick()
  {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	// Posting code 272 puts AlarmSettingsFragment into view_container, and idling runs that
	// transaction before the lookup.
	RxBus.getInstance().post(new EventCodes(272));
	shadowOf(activity.getMainLooper()).idle();
	AlarmSettingsFragment settings = (AlarmSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.view_container);
	String key = activity.getString(R.string.key_alarm_ringtone);
	// Clicking the ringtone preference shows a dialog fragment tagged ringtone_picker; confirming
	// it without a choice stores the system default alarm URI.
	settings.findPreference(key).performClick(settings.getPreferenceScreen());
	shadowOf(activity.getMainLooper()).idle();
	DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ringtone_picker");
	((android.support.v7.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	shadowOf(activity.getMainLooper()).idle();
	assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI.toString(),
		PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null));
  }

  @Test
  public void drawerSetsTwoAlarmsRemovesOneAndTheOtherRings() throws Exception
  {
	Application app = Host.start();
	Uri picked = Uri.parse("content://media/internal/audio/media/5");
	// The ringtone is stored with commit rather than apply, so it is written before the activity
	// starts.
	PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_alarm_ringtone), picked.toString()).commit();
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);
	drawer.getMenu().performIdentifierAction(R.id.item_alarm_clock, 0);
	shadowOf(activity.getMainLooper()).idle();
	// Each pass confirms the time picker at hour:30, adding 6:30 and then 7:30.
	for (int hour : new int[]{6, 7})
	{
	  activity.findViewById(R.id.btn_add_alarm).performClick();
	  TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
	  picker.updateTime(hour, 30);
	  picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	  shadowOf(activity.getMainLooper()).idle();
	}
	RecyclerView alarms = (RecyclerView) activity.findViewById(R.id.rv_alarms);
	// The list may fill asynchronously, so the test waits for both rows.
	Host.await(() -> alarms.getChildCount() == 2);
	// The ring time of the alarm in row 1 is kept, to compare with the schedule after row 0 is
	// deleted.
	long kept = ((AlarmsAdapter.AlarmViewHolder) alarms.getChildViewHolder(alarms.getChildAt(1))).getItem().ringsAt();
	// Clicking row 0 deletes that alarm.
	alarms.getChildAt(0).performClick();
	Host.await(() -> alarms.getChildCount() == 1);
	// Back (Robolectric's onBackPressed only finishes; a phone pops like this): the drawer's count follows.
	activity.getFragmentManager().popBackStackImmediate();
	// The alarm clock item's action view shows the number of alarms, which is 1 after the delete.
	assertEquals("1", ((TextView) drawer.getMenu().findItem(R.id.item_alarm_clock).getActionView()).getText().toString());

	List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	assertEquals(1, set.size());
	// Only the kept alarm stays scheduled, at the time read from its row.
	assertEquals(kept, set.get(0).triggerAtTime);
	// The shadow media player is given info for the stored URI, with a 1000 ms duration, and the
	// alarm stream volume is set to 5, a nonzero value.
	ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(1000, 0));
	((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
	MediaPlayer[] player = new MediaPlayer[1];
	// The create listener captures the player that the ringtone service builds.
	ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
	// Sending the scheduled PendingIntent and running AlarmRingtoneService must play the stored
	// ringtone.
	set.get(0).operation.send();
	Host.run(AlarmRingtoneService.class);
	assertEquals(DataSource.toDataSource(app, picked), shadowOf(player[0]).getDataSource());
	assertTrue(player[0].isPlaying());
  }
}
