/*
 * Exercises the main screen's navigation drawer. It covers the city list in the drawer header,
 * which is fed by RxBus events and by the location editor, and the menu items, which toggle
 * AppSettings values and start or stop services and activities. Menu items are driven through
 * performIdentifierAction. Their effects are read from the shadow activity's started activities
 * and services. Because Robolectric does no layout by itself, cityList measures and lays out the
 * header list again each time it is read.
 */
package com.brironix.weather.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The drawer lists the cities (a tap shows that page), and its items do their jobs. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

  private MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private RecyclerView cityList(MainActivity a) {
    // Called again after every change, since a fresh layout pass is what binds rows for new
    // adapter contents; a height of 2000 leaves room for every row these tests expect.
    RecyclerView list = (RecyclerView) a.navigationView.getHeaderView(0).findViewById(R.id.recycler_view);
    list.measure(0, 0);
    list.layout(0, 0, 600, 2000);
    return list;
  }

  @Test
  public void listsTheCitiesAndATapShowsThatPage() {
    MainActivity a = start();
    List<WeatherPager> cities = new ArrayList<>();
    for (String name : new String[] {"Paris", "Oslo", "Rome", "Lima", "Kyiv"}) {
      cities.add(new WeatherPager(1, 2, name, "FR", 1, 0));
    }
    // Posting code 514 with five cities fills the list with three city rows and a fourth row
    // offering the rest, which reads Show 2 more. Tapping that row expands the list to six
    // children, one more than the number of cities.
    RxBus.getInstance().post(new EventCodes(514, cities));
    RecyclerView list = cityList(a);
    assertEquals(4, list.getChildCount());
    assertEquals("Show 2 more", ((TextView) list.getChildAt(3).findViewById(R.id.tv_more)).getText().toString());
    list.getChildAt(3).performClick();
    assertEquals(6, cityList(a).getChildCount());

    List<Object> pages = new ArrayList<>();
    // Only events with code 515 are recorded. Tapping the city in row 2 posts its index, 2.
    RxBus.getInstance().observe(EventCodes.class).filter(e -> e.what == 515).subscribe(e -> pages.add(e.obj));
    cityList(a).getChildAt(2).performClick();
    assertEquals(2, pages.get(0));

    a.navigationView.getHeaderView(0).findViewById(R.id.btn_edit_location).performClick();
    assertEquals(EditLocationsActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void followsCitiesAddedAndDeletedWhileRunningAndATapShowsThatPage() throws Exception {
    // This test starts its own stub server, since the class has no per-class setup.
    System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
    MainActivity a = start();
    // Each city is added through a fresh editor, searching the stub server and choosing the first
    // result, while MainActivity keeps running; the drawer is not rebuilt.
    for (String name : new String[] {"London", "Berlin"}) {
      EditLocationsActivity edit = Robolectric.buildActivity(EditLocationsActivity.class).setup().get();
      ListView results = (ListView) edit.findViewById(R.id.list_results);
      EditLocationsActivityTest.search(edit, name, results);
      shadowOf(results).performItemClick(0);
    }
    // After two adds there are three rows, and Berlin, the later add, is in row 2, so added cities
    // go to the end.
    assertEquals(3, cityList(a).getChildCount());
    assertEquals("Berlin", name(cityList(a), 2));

    EditLocationsActivity edit = Robolectric.buildActivity(EditLocationsActivity.class).setup().get();
    RecyclerView saved = (RecyclerView) edit.findViewById(R.id.recycler_view);
    saved.measure(0, 0);
    saved.layout(0, 0, 600, 1000);
    // The second saved row is deleted in a fresh editor. Idling the looper for a second lets
    // delayed main-thread work reach the drawer, which then loses one row.
    saved.getChildAt(1).findViewById(R.id.btn_delete).performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(2, cityList(a).getChildCount());
    // Tapping row 1 switches the main page to that city, so its location text must read London.
    cityList(a).getChildAt(1).performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals("London", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
  }

  private static String name(RecyclerView list, int row) {
    return ((TextView) list.getChildAt(row).findViewById(R.id.tv_city_name)).getText().toString();
  }

  @Test
  public void itemsChangeTheirSettingAndWhatItDrives() {
    // The locker and notification settings are forced off because AppSettings is shared across
    // tests. The push setting is read instead, and only its flip is checked.
    AppSettings.setLockerEnabled(false);
    AppSettings.FloatBallPreferences.setNotificationEnabled(false);
    MainActivity a = start();
    boolean push = AppSettings.isInformationPushEnabled();
    a.navigationView.getMenu().performIdentifierAction(R.id.item_information_push, 0);
    ShadowLooper.idleMainLooper();
    assertEquals(!push, AppSettings.isInformationPushEnabled());
    // Each toggle also updates the SwitchCompat used as that item's action view.
    assertEquals(!push, ((SwitchCompat) a.navigationView.getMenu().findItem(R.id.item_information_push).getActionView()).isChecked());

    a.navigationView.getMenu().performIdentifierAction(R.id.item_lock_screen, 0);
    assertTrue(AppSettings.isLockerEnabled());
    assertTrue(((SwitchCompat) a.navigationView.getMenu().findItem(R.id.item_lock_screen).getActionView()).isChecked());

    a.navigationView.getMenu().performIdentifierAction(R.id.item_notification, 0);
    assertTrue(AppSettings.FloatBallPreferences.isNotificationEnabled());
    List<String> actions = new ArrayList<>();
    for (Intent service : shadowOf(a).getAllStartedServices()) actions.add(service.getAction());
    // Turning notifications on starts a service with the open-notification action. All started
    // services are scanned because setup may have started others.
    assertTrue(actions.contains("com.brironix.weather.notification.ACTION_OPEN_NOTIFICATION"));

    a.navigationView.getMenu().performIdentifierAction(R.id.item_rate_us, 0);
    Intent rate = shadowOf(a).getNextStartedActivity();
    // Rate us opens the store page for the app's own package; the privacy policy item opens a
    // fixed address.
    assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
    a.navigationView.getMenu().performIdentifierAction(R.id.item_privacy_policy, 0);
    assertEquals("http://policy.example/weather.html", shadowOf(a).getNextStartedActivity().getDataString());

    // the alarm clock opens its page and closes the drawer over it (the slide settles as a frame would)
    a.drawerLayout.openDrawer(GravityCompat.START, false);
    // The drawer is opened without animation. The alarm item then closes it with a slide, and
    // computeScroll advances that slide before the looper is drained.
    a.navigationView.getMenu().performIdentifierAction(R.id.item_alarm_clock, 0);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    a.drawerLayout.computeScroll();
    ShadowLooper.idleMainLooper();
    assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
  }

  @Test
  public void lockScreenOffStopsTheLockerServiceAndChargingProtectStartsIt() {
    MainActivity a = start();
    // Toggling the lock-screen item here stops LockerService. Started services are then cleared,
    // so the next check sees only what charging protect starts.
    a.navigationView.getMenu().performIdentifierAction(R.id.item_lock_screen, 0);
    assertEquals(LockerService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    shadowOf(a).clearStartedServices();
    a.navigationView.getMenu().performIdentifierAction(R.id.item_charging_protect, 0);
    assertEquals(LockerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
  }
}
