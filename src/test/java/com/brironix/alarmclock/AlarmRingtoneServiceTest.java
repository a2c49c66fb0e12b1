/*
 * Runs AlarmRingtoneService under Robolectric. setUp starts a stub weather server, registers a
 * 1000 ms default alarm sound with the shadow MediaPlayer and sets the alarm stream volume. It
 * then records every player created and starts the service with the intent that showAlarm sends
 * for alarm 7. send routes the next started-service intent to the same controller, so actions
 * reach the single running instance. The tests check the ringing state, the snooze schedule and
 * dismissal, and confirm that snoozing leaves an unrelated notification in place.
 */
package com.brironix.alarmclock;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironix.alarmclock.ringtone.playback.AlarmRingtoneService;
import com.brironix.config.AppSettings;
import com.brironix.japan.JapanEarthquakeNotifier;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.api.model.JapanEarthquakeList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingtoneServiceTest
{
  private final Application app = RuntimeEnvironment.getApplication();
  private MediaPlayer player;
  private ServiceController<AlarmRingtoneService> controller;

  @Before
  public void setUp() throws Exception
  {
	// The address that start returns is published under WeatherServer.PROPERTY before the service
	// is built.
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	Host.forgetStart(app);
	// The alarms use an empty sound string, yet the tests expect playback, so the default alert
	// URI is the source that needs media info. MediaInfo(1000, 0) gives it a 1000 ms duration and
	// no preparation delay.
	ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
	((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
	// Holds the most recent MediaPlayer the service creates, so the tests can inspect its
	// playback.
	ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
	AlarmRingtoneService.showAlarm(app, new Alarm(7, 0, "", "", true));
	// The shadow application records the intent that showAlarm passes to startService;
	// buildService then replays it through create and startCommand.
	Intent show = shadowOf(app).getNextStartedService();
	controller = Robolectric.buildService(AlarmRingtoneService.class, show).create().startCommand(0, 1);
  }

  /** The service ringing the alarm of setUp takes the user's next action. */
  private void send(String action)
  {
	AlarmRingtoneService.sendAction(app, action);
	// withIntent swaps the controller's intent, so the existing service instance receives the
	// action instead of a new instance.
	controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
  }

  private List<android.view.View> overlays()
  {
	// The views the service added to its window manager, read through the shadow.
	return ((ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
  }

  @Test
  public void showRingsAndSnoozeRearms()
  {
	Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
	assertEquals("Alarm", notification.extras.getString(Notification.EXTRA_TITLE));
	assertEquals("Snooze", notification.actions[0].title.toString());
	assertEquals("Dismiss", notification.actions[1].title.toString());
	assertTrue(player.isPlaying() && player.isLooping());
	assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	assertEquals(1, overlays().size());

	// commit rather than apply, so the snooze length is stored before the action is sent.
	PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_snooze_duration), "5").commit();
	long before = System.currentTimeMillis();
	send(AlarmRingtoneService.ACTION_SNOOZE);
	long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
	// The trigger must fall five minutes after clock readings taken before and after the action;
	// with before at 1,000,000 ms, at must be at least 1,300,000 ms.
	assertTrue(at >= before + 5 * 60000L && at <= System.currentTimeMillis() + 5 * 60000L);
	// The snoozed alarm still counts as one scheduled alarm.
	assertEquals(1, AppSettings.AppChannel.getAlarmCount());
	assertFalse(player.isPlaying());
	assertTrue(overlays().isEmpty());
  }

  @Test
  public void dismissCancelsAndStops()
  {
	send(AlarmRingtoneService.ACTION_SNOOZE);
	// Dismissing after a snooze must also clear the alarm the snooze scheduled.
	send(AlarmRingtoneService.ACTION_DISMISS);
	assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	assertEquals(0, AppSettings.AppChannel.getAlarmCount());
	assertTrue(shadowOf(controller.get()).isStoppedBySelf());
  }

  /** With silence-after 5, a ringing alarm that is snoozed leaves the earthquake notification (id 5) in place. */
  @Test
  public void snoozedAlarmLeavesTheEarthquakeNotification()
  {
	PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.key_silence_after), "5").commit();
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	// The instance is kept so assertSame can confirm that the manager still holds this exact
	// notification.
	Notification quake = JapanEarthquakeNotifier.buildNotification(app, new JapanEarthquakeList());
	nm.notify(JapanEarthquakeNotifier.notificationId, quake);
	AlarmRingtoneService.showAlarm(app, new Alarm(8, 0, "", "", true));
	// Alarm 8 reaches the running service while alarm 7 from setUp is still ringing.
	controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
	send(AlarmRingtoneService.ACTION_SNOOZE);
	assertSame(quake, shadowOf(nm).getNotification(JapanEarthquakeNotifier.notificationId));
  }
}
