/*
 * Checks the other-settings screen: the unit pickers, the display-city dialog, the system locker
 * switch and the language choice, each of which writes to AppSettings. A stub weather server is
 * started once for the class. The tests that need a city seed the weather API with one saved Oslo
 * pager before the screen opens. Effects are confirmed through AppSettings values, on-screen text,
 * event codes captured from the RxBus, and the services the activity starts. The display-city
 * dialog is a fragment found under the tag 123.
 */
package com.brironix.weather.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.dialog.SetDisplayCityDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Other settings change the units (pages and widget clients are told) and the display city. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {

  @BeforeClass
  public static void server() throws Exception {
    System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
  }

  @Test
  public void unitsAndDisplayCityChange() {
    // Oslo is the only saved pager, so it is the city the display dialog must offer.
    App.getInstance().getAppComponent().getWeatherApi()
        .setSavedPagers(Collections.singletonList(new WeatherPager(59.9, 10.7, "Oslo", "NO", 1, 0)));
    List<Integer> events = new ArrayList<>();
    // Only event codes are kept, and later assertions check membership, not order or count.
    RxBus.getInstance().observe(EventCodes.class).subscribe(e -> events.add(e.what));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The screen is opened through the drawer's menu item, so the activity gets the intent
    // MainActivity actually sends.
    main.navigationView.getMenu().performIdentifierAction(R.id.item_other_setting, 0);
    Intent intent = shadowOf(main).getNextStartedActivity();
    OtherSettingActivity a = Robolectric.buildActivity(OtherSettingActivity.class, intent).setup().get();

    a.findViewById(R.id.ly_select_temp_unit).performClick();
    // The picker appears through the looper, so the looper is drained before the latest dialog is
    // read.
    ShadowLooper.idleMainLooper();
    // Row 1 of the temperature list sets unit 1 and the label °F. It also posts code 19 and starts
    // a service whose INTENT_KEY_DATA extra is 0.
    shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
    assertEquals(1, AppSettings.getTempUnit());
    assertEquals("°F", ((TextView) a.findViewById(R.id.tem_unit)).getText().toString());
    assertTrue(events.contains(19));
    // The last started service is the one this change caused, since setup may have started earlier
    // ones.
    Intent config = shadowOf(a).getAllStartedServices().get(shadowOf(a).getAllStartedServices().size() - 1);
    assertEquals(0, config.getIntExtra("INTENT_KEY_DATA", -1));

    a.findViewById(R.id.ly_select_wind_unit).performClick();
    ShadowLooper.idleMainLooper();
    // Row 2 of the wind list stores unit 2.
    shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
    assertEquals(2, AppSettings.getWindSpeedUnit());

    a.findViewById(R.id.ly_select_location).performClick();
    ShadowLooper.idleMainLooper();
    SetDisplayCityDialog dialog = (SetDisplayCityDialog) a.getSupportFragmentManager().findFragmentByTag("123");
    ListView cities = (ListView) dialog.getView().findViewById(R.id.list_city);
    int oslo = 0;
    while (!"Oslo".equals(cities.getAdapter().getItem(oslo))) oslo++;
    shadowOf(cities).performItemClick(oslo);
    // Choosing a saved city sets display mode 1 and makes Oslo the repository's display pager. It
    // also posts codes 9 and 773 and finishes the activity.
    assertEquals(1, AppSettings.getDisplayLocationMode());
    assertEquals("Oslo", a.weatherRepository.getDisplayPager().getCity());
    assertTrue(events.contains(9) && events.contains(773));
    assertTrue(a.isFinishing());
  }

  /** The display-city dialog keeps its places over a rotation, and its cancel still closes it. */
  @Test
  public void cityDialogSurvivesRotation() {
    App.getInstance().getAppComponent().getWeatherApi()
        .setSavedPagers(Collections.singletonList(new WeatherPager(59.9, 10.7, "Oslo", "NO", 1, 0)));
    ActivityController<OtherSettingActivity> c = Robolectric.buildActivity(OtherSettingActivity.class).setup();
    c.get().findViewById(R.id.ly_select_location).performClick();
    ShadowLooper.idleMainLooper();
    // recreate destroys and rebuilds the activity as a rotation does; the dialog must come back
    // from the fragment manager with Oslo still in row 0.
    c.recreate();
    SetDisplayCityDialog dialog = (SetDisplayCityDialog) c.get().getSupportFragmentManager().findFragmentByTag("123");
    assertEquals("Oslo", ((ListView) dialog.getView().findViewById(R.id.list_city)).getAdapter().getItem(0));
    // Cancel dismisses the dialog, so once the looper drains no fragment is left under its tag.
    dialog.getView().findViewById(R.id.btn_cancel).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(c.get().getSupportFragmentManager().findFragmentByTag("123"));
  }

  /** System locker is the setting the lock-screen receiver reads; the language is kept, shown and applied at the start. */
  @Test
  public void systemLockerAndLanguageAreKept() {
    ActivityController<OtherSettingActivity> c = Robolectric.buildActivity(OtherSettingActivity.class).setup();
    // One click enables the system-locker setting.
    c.get().findViewById(R.id.ly_sys_locker_setting).performClick();
    assertTrue(AppSettings.isLockerWeatherEnabled());
    c.get().findViewById(R.id.ly_select_language).performClick();
    LanguageSettingActivity pick = Robolectric.buildActivity(LanguageSettingActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
    // The language screen's content is a single ListView, and row 2 picks Deutsch.
    shadowOf((ListView) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(2);
    // Pausing and resuming lets the settings screen read the language again before showing it.
    c.pause().resume();
    assertEquals("Deutsch", ((TextView) c.get().findViewById(R.id.display_language)).getText().toString());
    // The default locale is reset first, so the next check passes only if App.onCreate applies the
    // kept language.
    Locale.setDefault(Locale.US);
    App.getInstance().onCreate(); // the next start
    assertEquals("de", Locale.getDefault().getLanguage());
  }
}
