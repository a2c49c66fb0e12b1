/*
 * Exercises the info screens reached from the main activity: earthquake lists, airport and ski
 * pickers with their forecasts, the run detail, the lucky wheel, the radar page, the Japan
 * earthquake watch and health data. The server started in setUp supplies their data. Robolectric
 * only records a started activity, so next pops that recorded intent and builds the target by
 * hand. The static helpers poll the main looper until asynchronous loads land, and they lay list
 * views out so that their rows exist before they are read or clicked. The Japan tests change
 * process-wide state (default locale, choreographer pause), and one restores it in a finally
 * block.
 */
package com.brironix.weather.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.brironix.config.AppSettings;
import com.brironix.japan.EarthquakeWatchdogReceiver;
import com.brironix.japan.EarthquakeWatchdogService;
import com.brironix.locker.service.LockerService;
import com.brironix.lucky.LuckyMonkeyActivity;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherRequestOptions;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.fragment.RadarFragmentWindyTV;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.model.AllergyPollenData;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.channelapi.model.HealthData;
import com.brironix.weather.view.acitivity.EarthQuakeActivity;
import com.brironix.weather.view.acitivity.GoRunDetailActivity;
import com.brironix.weather.view.acitivity.JapanEarthquakeInfoListActivity;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.japan.JapanEarthquakeNotifier;
import com.brironix.weather.view.dialog.tips.CheckStateDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest
{
  @Before
  public void setUp() throws Exception
  {
	// Starts a server for each test and publishes its address through WeatherServer.PROPERTY; the
	// failure test overwrites the property afterwards.
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
  }

  /**
   * Checks up to 250 times, with a 20 ms sleep and a main-looper idle between checks, so it waits
   * about five seconds at most. It then asserts the condition once more, so a timeout fails the
   * test instead of hanging it.
   */
  static void await(Callable<Boolean> done) throws Exception
  {
	for (int i = 0; i < 250 && !done.call(); i++)
	{
	  Thread.sleep(20);
	  shadowOf(Looper.getMainLooper()).idle();
	}
	assertTrue(done.call());
  }

  /**
   * Each call consumes one recorded intent and checks that it targets the expected class. It then
   * builds and resumes that class with the same intent, so the extras the start method put in
   * reach onCreate.
   */
  static <T extends Activity> T next(Activity from, Class<T> type)
  {
	Intent intent = shadowOf(from).getNextStartedActivity();
	assertEquals(type.getName(), intent.getComponent().getClassName());
	return Robolectric.buildActivity(type, intent).setup().get();
  }

  static String text(Activity activity, int id)
  {
	return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Measures and lays the list out at exactly 1080 by 4000 pixels, because an unlaid ListView has
   * no child rows. Callers call it again before each read, so the rows match the adapter's latest
   * contents.
   */
  static ListView list(View root, int id)
  {
	ListView list = (ListView) root.findViewById(id);
	list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
	list.layout(0, 0, 1080, 4000);
	return list;
  }

  /**
   * Fetches a weather model for the coordinates through the app's own API component and blocks for
   * the first value, so tests can pass it in a bundle or a start intent.
   */
  static WeatherModel weather(double lat, double lon)
  {
	return App.getInstance().getAppComponent().getWeatherApi().getWeatherByLocation(lat, lon, WeatherRequestOptions.defaults()).toBlocking().first();
  }

  /** The card's picker as LivingIndexHolder / SkiInfoIndexHolder show it; returns the list once filled. */
  static ListView pick(MainActivity main, int key, Bundle args) throws Exception
  {
	// A helper holding only this one config under the key, so showDialog(key) shows exactly this
	// picker with the caller's arguments.
	TipDialogHelper helper = new TipDialogHelper();
	helper.addDialog(key, new TipDialogHelper.DialogConfig.DialogConfigBuilder(CheckStateDialogFragment.class).setArguments(args).build());
	helper.showDialog(main.getSupportFragmentManager(), key);
	// Lets the show transaction commit, so the dialog fragment and its view exist before the
	// lookup.
	shadowOf(Looper.getMainLooper()).idle();
	// Depends on the helper adding the fragment under the tag CheckStateDialogFragment; if it is
	// missing, getView is called on null and the test fails there.
	View root = ((CheckStateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("CheckStateDialogFragment")).getView();
	// The picker fills its list asynchronously. Each poll lays the list out again, so the returned
	// list has the row views that callers click through getChildAt.
	await(() -> list(root, R.id.lv_check_list).getCount() > 0);
	return list(root, R.id.lv_check_list);
  }

  @Test
  public void earthquakeListShowsTheServersReports() throws Exception
  {
	Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	EarthQuakeActivity.start(main);
	EarthQuakeActivity quakes = next(main, EarthQuakeActivity.class);
	// Waits for exactly three reports; the third row's text must name Tokyo Bay.
	await(() -> list(quakes.getWindow().getDecorView(), R.id.lv_info_list).getCount() == 3);
	assertTrue(list(quakes.getWindow().getDecorView(), R.id.lv_info_list).getItemAtPosition(2).toString().contains("Tokyo Bay"));
  }

  @Test
  public void airportPickFollowsItAndOpensItsForecast() throws Exception
  {
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	Bundle args = new Bundle();
	// The weather model for these coordinates reaches the picker as weather_model; with it the
	// list holds the three airports asserted below.
	args.putParcelable("weather_model", weather(34.05, -118.24));
	args.putString("air_or_ski", "airport_mark");
	// Key 15 with air_or_ski set to airport_mark shows the airport variant of the picker.
	ListView airports = pick(main, 15, args);
	assertEquals(3, airports.getCount()); // the California airports only
	// Clicks the second row (view, position 1, id 1). The saved code and the name-to-code entry in
	// airport_list show that the pick is stored before the forecast opens.
	airports.performItemClick(airports.getChildAt(1), 1, 1);
	assertEquals("SFO", PreferenceUtils.getString(main, "last_airport_code", null));
	assertTrue(PreferenceUtils.getString(main, "airport_list", "").contains("\"San Francisco International\":\"SFO\""));
	Activity info = next(main, com.brironix.weather.view.acitivity.AirportInfoActivity.class);
	assertEquals("San Francisco International", text(info, R.id.tv_info_title));
	// The forecast fills to twelve rows after an asynchronous load.
	await(() -> list(info.getWindow().getDecorView(), R.id.lv_info_list).getCount() == 12);
	// each row starts with its period's time ("Wed 14:00")
	assertTrue(list(info.getWindow().getDecorView(), R.id.lv_info_list).getItemAtPosition(0).toString().matches("[A-Z][a-z]{2} \\d\\d:00 .*"));
  }

  @Test
  public void skiPickOpensTheParkWithHoursAndWeek() throws Exception
  {
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	Bundle args = new Bundle();
	args.putString("air_or_ski", "ski_mask");
	// Key 16 with ski_mask and no weather model opens the ski variant.
	ListView parks = pick(main, 16, args);
	// The first park's code, vail, is stored as the last pick before the park screen opens.
	parks.performItemClick(parks.getChildAt(0), 0, 0);
	assertEquals("vail", PreferenceUtils.getString(main, "last_ski_code", null));
	FragmentActivity ski = next(main, com.brironix.weather.view.acitivity.SkiInfoActivity.class);
	// The summary starts with Runs open once the park data has loaded; the open-run total it shows
	// is 195.
	await(() -> text(ski, R.id.tv_info_summary).startsWith("Runs open"));
	assertTrue(text(ski, R.id.tv_info_summary).contains("/195"));
	assertEquals(12, ((RecyclerView) ski.findViewById(R.id.rv_ski_36hour)).getAdapter().getItemCount());
	// Runs any tasks still queued on the main looper before the week list's seven items are
	// counted.
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(7, ((RecyclerView) ski.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
  }

  @Test
  public void goRunDetailShowsHoursTipAndClosesTheFeature() throws Exception
  {
	Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	// Records a start intent carrying the weather model for these coordinates; next then builds
	// the activity from it.
	GoRunDetailActivity.start(main, weather(39.74, -104.99));
	FragmentActivity goRun = next(main, GoRunDetailActivity.class);
	// One child view per hour, 24 in all, once the hourly data arrives.
	await(() -> ((android.view.ViewGroup) goRun.findViewById(R.id.ly_gorun_hours)).getChildCount() == 24);
	assertFalse(text(goRun, R.id.tv_gorun_score).isEmpty());
	// Tapping the tip hides it at once; no idle is needed before the check.
	goRun.findViewById(R.id.tv_gorun_tip).performClick();
	assertEquals(View.GONE, goRun.findViewById(R.id.tv_gorun_tip).getVisibility());
	goRun.findViewById(R.id.btn_gorun_close).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	// The close button shows a support DialogFragment tagged close_gorun. Clicking its
	// AlertDialog's positive button turns the go-run notification setting off and finishes the
	// activity.
	android.support.v4.app.DialogFragment close = (android.support.v4.app.DialogFragment) goRun.getSupportFragmentManager().findFragmentByTag("close_gorun");
	((android.support.v7.app.AlertDialog) close.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	assertFalse(AppSettings.FloatBallPreferences.isGoRunNotificationEnabled());
	assertTrue(goRun.isFinishing());
  }

  @Test
  public void luckyWheelShowsDrawsLeftAndDraws() throws Exception
  {
	Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	LuckyMonkeyActivity.start(main);
	Activity lucky = next(main, LuckyMonkeyActivity.class);
	// The remaining-draws text ends in ": 3" once loaded; one draw lowers it to ": 2" and fills
	// the result text.
	await(() -> text(lucky, R.id.tv_lucky_remaining).endsWith(": 3"));
	lucky.findViewById(R.id.btn_lucky_start).performClick();
	await(() -> text(lucky, R.id.tv_lucky_remaining).endsWith(": 2"));
	assertFalse(text(lucky, R.id.tv_lucky_result).isEmpty());
  }

  @Test
  public void radarPageFollowsTheVisiblePage() throws Exception
  {
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	// as MainActivity does on event 535
	main.getSupportFragmentManager().beginTransaction().add(R.id.view_container,
		RadarFragmentWindyTV.newInstance(new WeatherPager(35.68, 139.69, "Tokyo", "JP", 1, 1))).addToBackStack(null).commit();
	// Commits the add so the fragment's WebView exists and has loaded its first URL.
	shadowOf(Looper.getMainLooper()).idle();
	android.webkit.WebView web = (android.webkit.WebView) main.findViewById(R.id.web_radar);
	// The coordinates appear in the URL with three decimals, so 35.68 shows as 35.680.
	assertTrue(shadowOf(web).getLastLoadedUrl().contains("lat=35.680&lon=139.690"));
	// The URL is checked right after posting, with no idle, so the fragment reloads while the bus
	// delivers event 520.
	RxBus.getInstance().post(new EventCodes(520, new WeatherPager(48.86, 2.35, "Paris", "FR", 1, 2)));
	assertTrue(shadowOf(web).getLastLoadedUrl().contains("lat=48.860&lon=2.350"));
	main.findViewById(R.id.btn_radar_back).performClick();
	// Back pops the fragment off the back stack; after the idle the WebView is no longer in the
	// hierarchy.
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(null, main.findViewById(R.id.web_radar));
  }

  @Test
  public void earthquakeListShowsTheErrorWhenTheServerIsDown() throws Exception
  {
	// Replaces the address from setUp with port 1 on loopback, where the connection fails, so the
	// list must show the load-error text.
	System.setProperty(WeatherServer.PROPERTY, "http://127.0.0.1:1");
	Activity quakes = Robolectric.buildActivity(EarthQuakeActivity.class).setup().get();
	await(() -> text(quakes, R.id.tv_info_summary).equals(quakes.getString(R.string.info_load_error)));
  }

  @Test
  public void luckyWheelStopsAfterTheLastDraw() throws Exception
  {
	Activity lucky = Robolectric.buildActivity(LuckyMonkeyActivity.class).setup().get();
	// Three draws; before each one the count reads left + 1, which gives ": 3", ": 2", then ": 1".
	for (int left = 2; left >= 0; left--)
	{
	  // A new effectively final local on each pass, because the lambda cannot capture the loop
	  // variable, which changes.
	  String shown = ": " + (left + 1);
	  await(() -> text(lucky, R.id.tv_lucky_remaining).endsWith(shown));
	  lucky.findViewById(R.id.btn_lucky_start).performClick();
	}
	await(() -> text(lucky, R.id.tv_lucky_remaining).endsWith(": 0"));
	// A draw at zero shows the no-chance text at once, with no wait.
	lucky.findViewById(R.id.btn_lucky_start).performClick();
	assertEquals(lucky.getString(R.string.lucky_no_chance), text(lucky, R.id.tv_lucky_result));
  }

  @Test
  public void japanWatchWithThePhoneUnlockedNotifies() throws Exception
  {
	Locale.setDefault(Locale.JAPAN);
	App app = App.getInstance();
	Host.start();
	EarthquakeWatchdogService.start(app); // as the main page starts it in Japan
	Host.run(EarthquakeWatchdogService.class);
	// Takes the watchdog's next scheduled alarm and hands its PendingIntent's saved intent
	// straight to the receiver, standing in for the alarm firing.
	ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	new EarthquakeWatchdogReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
	Host.run(LockerService.class);
	// The lock view is not showing, yet the earthquake alert still arrives as a notification under
	// the notifier's id.
	assertFalse(LockerService.isLockViewShowing());
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	Host.await(() -> shadowOf(nm).getNotification(JapanEarthquakeNotifier.notificationId) != null);
  }

  @Test
  public void japanWatchFromTheLockScreenNotifiesAndOpensTheList() throws Exception
  {
	Locale.setDefault(Locale.JAPAN);
	ShadowChoreographer.setPaused(true); // the lock screen animates without end
	try
	{
	  App app = App.getInstance();
	  Host.start();
	  // The locker is enabled before the lock action is sent, and the 50 ms idle lets the lock
	  // screen settle while frames stay paused.
	  AppSettings.setLockerEnabled(true);
	  LockerService.sendAction(app, "ACTION_LOCK_SCREEN");
	  Host.run(LockerService.class);
	  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	  Host.run(EarthquakeWatchdogService.class); // the lock screen starts the watch
	  ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	  // 15 * 60 * 1000 = 900000 ms, so the watch repeats every fifteen minutes.
	  assertEquals(15 * 60 * 1000, alarm.interval);
	  // the alarm fires (delivered by hand: the host keeps no manifest receiver without a filter)
	  new EarthquakeWatchdogReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
	  Host.run(LockerService.class); // ACTION_REQUEST_JAPAN_EARTHQUAKE -> event 882 -> notification
	  NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	  Host.await(() -> shadowOf(nm).getNotification(JapanEarthquakeNotifier.notificationId) != null);
	  // Builds the list activity from the intent inside the notification's content intent, as a
	  // tap would start it.
	  Intent open = shadowOf(shadowOf(nm).getNotification(JapanEarthquakeNotifier.notificationId).contentIntent).getSavedIntent();
	  Activity quakes = Robolectric.buildActivity(JapanEarthquakeInfoListActivity.class, open).setup().get();
	  Host.await(() -> list(quakes.getWindow().getDecorView(), R.id.lv_info_list).getCount() == 3);
	  assertTrue(list(quakes.getWindow().getDecorView(), R.id.lv_info_list).getItemAtPosition(0).toString().startsWith("Off the coast of Fukushima"));
	}
	finally
	{
	  // Runs even when an assertion fails. It dismisses the lock view, resumes the choreographer
	  // and sets the default locale to US, all of which are shared by later tests in the same
	  // process.
	  LockerService.dismissLockView();
	  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the window goes after a frame
	  ShadowChoreographer.setPaused(false);
	  Locale.setDefault(Locale.US);
	}
  }

  /** A state and city with spaces reach the server whole: the allergy levels are those of New South Wales, Sydney. */
  @Test
  public void healthOfAPlaceWithSpacesFollowsItsWholeName() throws Exception
  {
	// The callback fills this list; onError does nothing, so a failed load shows up as the await
	// timing out.
	List<HealthData> got = new ArrayList<>();
	// Country AU, with a state and a city whose names contain spaces, plus their coordinates.
	new ChannelDataManager(App.getInstance()).loadHealth(new ApiParam("AU", "New South Wales", "Sydney", -33.87, 151.21, null), new ChannelDataManager.DataCallback<HealthData>()
	{
	  public void onLoad(List<HealthData> data) { got.addAll(data); }
	  public void onError(String errorMsg) { }
	});
	await(() -> !got.isEmpty());
	String[] levels = {"Low", "Moderate", "High", "Very High"};
	// The expected levels come from the whole state and city names plus the number of whole days
	// since the epoch, taken as a non-negative hash.
	int h = Math.abs(("New South Wales" + "Sydney" + System.currentTimeMillis() / 86400000L).hashCode());
	AllergyPollenData today = got.get(0).getTodayAllergyData().getPollen();
	// Three base-4 digits of h pick the tree, grass and weed levels. For h = 27, 27 % 4 = 3 gives
	// Very High, 27 / 4 % 4 = 2 gives High, and 27 / 16 % 4 = 1 gives Moderate.
	assertEquals(levels[h % 4] + levels[h / 4 % 4] + levels[h / 16 % 4], today.getTree() + today.getGrass() + today.getWeed());
  }
}
