/*
 * Drives the location editor end to end against a stub weather server that is started once for the
 * class. Each test reaches the editor as a user would, through the edit button in the main
 * screen's drawer header. It then types a query and waits until either the results list or the
 * message view appears. Adding and deleting are checked three ways: against events captured from
 * the shared RxBus, against the saved pagers held by the app's weather API, and against the lists
 * on screen.
 */
package com.brironix.weather.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Edit locations finds a city on the server, adds it, deletes it; an empty search says so. */
@RunWith(RobolectricTestRunner.class)
public class EditLocationsActivityTest {

  @BeforeClass
  public static void server() throws Exception {
    // The value returned by WeatherServer.start() is stored under WeatherServer.PROPERTY once per
    // class, before either test builds an activity.
    System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
  }

  /** Opened from the drawer of the running app. */
  private EditLocationsActivity open() {
    // The editor is not built from a bare intent: it receives the intent that MainActivity
    // actually starts from the drawer header's edit button, so whatever that intent carries
    // reaches it.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.navigationView.getHeaderView(0).findViewById(R.id.btn_edit_location).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    return Robolectric.buildActivity(EditLocationsActivity.class, intent).setup().get();
  }

  /**
   * Also used by NavigationDrawerTest. It sets the query and fires the keyboard search action. It
   * then polls until the given view becomes visible, for at most 100 rounds of a 50 ms sleep plus
   * a main-looper drain, which is about 5 seconds. This gives work running off the main thread
   * time to post its result back. On timeout it returns quietly, and the caller's assertions fail
   * instead.
   */
  static void search(EditLocationsActivity a, String name, View shown) throws InterruptedException {
    EditText et = (EditText) a.findViewById(R.id.et_search);
    et.setText(name);
    et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    for (int i = 0; i < 100 && shown.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
  }

  /**
   * Returns the first captured event whose code matches, or null if none was posted; the delete
   * check relies on that null.
   */
  private static EventCodes posted(List<EventCodes> events, int what) {
    for (EventCodes e : events)
      if (e.what == what)
        return e;
    return null;
  }

  @Test
  public void findsAddsAndDeletesACity() throws Exception {
    List<EventCodes> events = new ArrayList<>();
    // Subscribed before the activity opens, so events posted during setup and by the item click
    // are all captured.
    RxBus.getInstance().observe(EventCodes.class).subscribe(events::add);
    EditLocationsActivity a = open();
    ListView results = (ListView) a.findViewById(R.id.list_results);
    // A partial query such as pari must yield Paris as the first row of the results list.
    search(a, "pari", results);
    assertEquals("Paris", results.getAdapter().getItem(0));
    shadowOf(results).performItemClick(0);
    // Choosing a result closes the editor.
    assertTrue(a.isFinishing());
    // The main page answers 16 at once with its own events, so look the event up by its code.
    WeatherPager added = (WeatherPager) posted(events, 16).obj;
    assertEquals("Paris", added.getCity());
    // Expecting Paris at index 0 of the saved pagers assumes no other city was saved before this
    // test.
    assertEquals("Paris", App.getInstance().getAppComponent().getWeatherApi().getSavedPagers().get(0).getCity());

    // Reopening shows the saved list. Robolectric runs no layout pass by itself, so the
    // RecyclerView is measured and laid out by hand at 600 by 1000 to create its child rows.
    a = open();
    RecyclerView saved = (RecyclerView) a.findViewById(R.id.recycler_view);
    saved.measure(0, 0);
    saved.layout(0, 0, 600, 1000);
    assertEquals("Paris", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_city_name)).getText().toString());
    saved.getChildAt(0).findViewById(R.id.btn_delete).performClick();
    // Deleting posts the event with code 18 and empties both the API's saved pagers and the
    // adapter.
    assertNotNull(posted(events, 18));
    assertTrue(App.getInstance().getAppComponent().getWeatherApi().getSavedPagers().isEmpty());
    assertEquals(0, saved.getAdapter().getItemCount());
  }

  @Test
  public void anEmptySearchSaysSo() throws Exception {
    EditLocationsActivity a = open();
    TextView message = (TextView) a.findViewById(R.id.tv_message);
    // A query the stub server finds nothing for makes the message view visible, which also ends
    // the wait in search.
    search(a, "Qwxz", message);
    assertEquals(a.getString(R.string.no_city_found), message.getText().toString());
  }
}
