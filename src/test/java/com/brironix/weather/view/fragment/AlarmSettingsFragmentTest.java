package com.brironix.weather.view.fragment;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsFragmentTest
{
  @Test
  public void drawerAlarmOpensSettingsAndRingtonePick()
  {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	RxBus.getInstance().post(new EventCodes(272));
	shadowOf(activity.getMainLooper()).idle();
	AlarmSettingsFragment settings = (AlarmSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.view_container);
	String key = activity.getString(R.string.key_alarm_ringtone);
	settings.findPreference(key).performClick(settings.getPreferenceScreen());
	shadowOf(activity.getMainLooper()).idle();
	DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ringtone_picker");
	((android.support.v7.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	shadowOf(activity.getMainLooper()).idle();
	assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI.toString(),
		PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null));
	// Two alarms set, then back (Robolectric's onBackPressed only finishes; a phone pops like this):
	// the drawer's count follows.
	AppSettings.AppChannel.setAlarmCount(2);
	activity.getFragmentManager().popBackStackImmediate();
	shadowOf(activity.getMainLooper()).idle();
	NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);
	assertEquals("2", ((TextView) drawer.getMenu().findItem(R.id.item_alarm_clock).getActionView()).getText().toString());
  }
}
