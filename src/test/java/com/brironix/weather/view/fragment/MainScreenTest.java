/*
 * Robolectric tests that build MainActivity against the local weather server that setUp starts,
 * checking what the city pages, cards, drawer and dialogs show. setUp puts the server's address in
 * a system property and saves Paris as the only city; a test may replace that list before calling
 * start(), which builds the activity. Answers arrive asynchronously, so every check waits through
 * settle(), which runs the main looper until a condition holds. page(), types() and card() find a
 * page by the page number in its fragment's argument, list its card view types, and scroll a card
 * into view. Expected values come from the same API or server, so each test compares the screen
 * with what the server answered.
 */
package com.brironix.weather.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brironix.camera.WeatherInfoBean;
import com.brironix.config.AppSettings;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.App;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.apiv3.AlertModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.presenter.SettingsStore;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.view.acitivity.EditLocationsActivity;
import com.brironix.weather.view.acitivity.GoRunDetailActivity;
import com.brironix.weather.view.acitivity.MainActivity;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen as MainActivity builds it, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
  /**
   * The last argument is the page number page() matches: the Osaka test saves Osaka with 2 and
   * reads it as page 2, so Paris here is page 1, next to the located page 0.
   */
  private static final WeatherPager PARIS = new WeatherPager(48.8566, 2.3522, "Paris", "FR", 1, 1);
  private WeatherApi2 api;
  private MainActivity activity;

  @Before
  public void setUp() throws Exception
  {
	// The property holds the base URL that WeatherServer.start() returns; the health test builds a
	// request URL from it.
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	api = App.getInstance().getAppComponent().getWeatherApi();
	// Each test starts with Paris as the only saved city unless it sets its own list before
	// start().
	api.setSavedPagers(Arrays.asList(PARIS));
  }

  /** Lets ButterKnife's (static) click debouncer enable clicks again for the tests that follow. */
  @After
  public void tearDown()
  {
	shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void pagerShowsLocatedPageThenSavedCityAndTitleFollows() throws Exception
  {
	Host.start();
	api.setSavedPagers(Arrays.asList(new WeatherPager(51.5074, -0.1278, "London", "GB", 1, 1)));
	start();
	ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
	// One located page plus the one saved city gives a count of 2.
	assertEquals(2, pager.getAdapter().getCount());
	TextView title = (TextView) activity.findViewById(R.id.tv_location);
	// The located city arrives asynchronously, so the title is compared only once page 0 has a
	// name.
	settle(() -> text(page(0), R.id.tv_locker_city).length() > 0);
	assertEquals(text(page(0), R.id.tv_locker_city), title.getText().toString());
	pager.setCurrentItem(1);
	// settle(() -> true) still idles the looper at least seven rounds, giving the page change time
	// to update the title.
	settle(() -> true);
	assertEquals("London", title.getText().toString());
	// back on page 0, its title and the drawer's first row name the located city
	String city = text(page(0), R.id.tv_locker_city);
	pager.setCurrentItem(0);
	settle(() -> true);
	assertEquals(city, title.getText().toString());
	RecyclerView rows = (RecyclerView) ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.recycler_view);
	// The drawer's first row wraps the located city as "<my_location> (<city>)".
	assertEquals(activity.getString(R.string.my_location) + " (" + city + ")", text(rows.getChildAt(0), R.id.tv_city_name));
  }

  @Test
  public void radarAndCameraFollowTheLocatedPlaceAndOnlyItsPageHasTheLuckyWheel() throws Exception
  {
	Host.start();
	SettingsStore store = new SettingsStore(api);
	api.setSavedPagers(new ArrayList<>());
	// London is added through SettingsStore's search and add, after the saved list is emptied, so
	// it becomes the only saved city.
	store.add(store.searchCities("London").toBlocking().first().get(0));
	start();
	// Card type 0 holds the lucky wheel; only the located page 0 shows it, while London's page 1
	// has it gone.
	assertEquals(View.VISIBLE, card(0, 0).findViewById(R.id.rl_lucky).getVisibility());
	assertEquals(View.GONE, card(1, 0).findViewById(R.id.rl_lucky).getVisibility());
	settle(() -> ((TextView) activity.findViewById(R.id.tv_location)).length() > 0);
	activity.findViewById(R.id.btn_radar).performClick();
	settle(() -> true);
	WeatherPager located = api.getLocatedPager();
	WebView web = (WebView) activity.findViewById(R.id.web_radar);
	// Coordinates are formatted with Locale.US to three decimals, so the expected text has a point
	// as decimal separator whatever the default locale.
	assertTrue(shadowOf(web).getLastLoadedUrl().contains(String.format(Locale.US, "lat=%.3f&lon=%.3f", located.getLat(), located.getLon())));
	// the camera from that page carries its weather
	shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	while (shadowOf(activity).getNextStartedActivity() != null) ;
	// The busy loop before this drained earlier started activities, so the next one read is the
	// one this click starts.
	activity.findViewById(R.id.btn_alarm).performClick();
	WeatherInfoBean info = (WeatherInfoBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("WeatherInfoBean");
	assertEquals(located.getCity(), info.getSp_weather_camera_city_data());
  }

  @Test
  public void cardsShowTheServersWeatherInTheChosenUnit()
  {
	// Unit 1 must make the card show the Fahrenheit value that the assertion below compares
	// against.
	AppSettings.setTempUnit(1);
	start();
	settle(() -> text(page(1), R.id.tv_current_temp).length() > 0);
	// The expected value comes from asking the API directly for the same city; the cast truncates
	// it the way the assertion expects the card to show it.
	int fah = (int) api.getWeatherSetByCity("Paris", "FR", PARIS.getLat(), PARIS.getLon()).toBlocking().first()
		.getWeatherModel().getCurrentTempFah();
	assertEquals("Paris", text(page(1), R.id.tv_locker_city));
	assertEquals(String.valueOf(fah), text(page(1), R.id.tv_current_temp));
	assertNotNull(page(1).findViewById(R.id.view_hours_chart));
	// the AQI card shows the index the server gives for the place's location key
	int aqi = api.getAqi(PARIS.getLat(), PARIS.getLon()).toBlocking().first().getIndex();
	// Card type 10 is the AQI card; its value is polled because it loads after the page's main
	// weather.
	View aqiCard = card(1, 10);
	settle(() -> String.valueOf(aqi).equals(text(aqiCard, R.id.tv_aqi_value)));
	// en-US: the US temperature card (type 30), no sakura card (27)
	assertTrue(types(1).contains(30) && !types(1).contains(27));
	// no ad: nothing of the ad card shows
	assertEquals(0, card(1, 2).getHeight());
  }

  @Test
  @Config(qualifiers = "ja-rJP")
  public void japanGetsItsCardsAndNotTheUsOnes()
  {
	start();
	// The list is filled asynchronously, so types are checked only after at least one card exists.
	settle(() -> !types(1).isEmpty());
	assertTrue(types(1).contains(27) && !types(1).contains(30));
	// the pollen card lists the server's seven days for the city
	View pollen = card(1, 28);
	// Card type 28 lists the pollen days; the count must reach the seven days the server gives.
	settle(() -> items(pollen) == 7);
  }

  @Test
  @Config(qualifiers = "ja-rJP")
  public void japanCardsShowTheSakuraAndAlertsTheServerNamesForTheCity()
  {
	api.setSavedPagers(Arrays.asList(new WeatherPager(35.6762, 139.6503, "Tokyo", "JP", 1, 1), new WeatherPager(34.6937, 135.5023, "Osaka", "JP", 1, 2)));
	// The first sakura park's date for Tokyo is what the Tokyo page's only sakura row must show.
	String bloom = ((com.brironix.weather.api.model.SakuraPark.DataBean) api.getService().fetchSakuraParks("Tokyo").toBlocking().first().getData().get(0)).getDate();
	TsunamiAlert tsunami = api.getService().fetchTsunami().toBlocking().first();
	TyphooneAlert.Area typhoon = api.getService().fetchTyphoon().toBlocking().first().getArea();
	start();
	((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
	View sakura = card(1, 27);
	settle(() -> ((ViewGroup) sakura.findViewById(R.id.ly_sakura)).getChildCount() == 1);
	assertEquals(bloom, ((TextView) ((ViewGroup) sakura.findViewById(R.id.ly_sakura)).getChildAt(0)).getText().toString());
	View alerts = card(1, 29);
	settle(() -> text(alerts, R.id.tv_tsunami).length() > 0);
	assertEquals(tsunami.getCities().get(0).getLevel(), text(alerts, R.id.tv_tsunami));
	// Osaka (its sakura loaded): no tsunami named there, a typhoon warning only if the server names Osaka
	View osaka = card(2, 27);
	settle(() -> ((ViewGroup) osaka.findViewById(R.id.ly_sakura)).getChildCount() == 1);
	// The typhoon line's expected visibility follows the server's answer: shown only if its area
	// is named Osaka.
	int typhoonShown = typhoon != null && "Osaka".equals(typhoon.getName()) ? View.VISIBLE : View.GONE;
	settle(() -> card(2, 29).findViewById(R.id.tv_typhoon).getVisibility() == typhoonShown);
	assertEquals(View.GONE, card(2, 29).findViewById(R.id.tv_tsunami).getVisibility());
  }

  @Test
  public void followedAirportAndSkiParkShowTheServersValues()
  {
	// The follow lists are stored as JSON maps of name to code, and the last code picks which
	// followed place the card shows.
	PreferenceUtils.putString(App.getInstance(), "airport_list", "{\"Los Angeles International\":\"LAX\"}");
	PreferenceUtils.putString(App.getInstance(), "last_airport_code", "LAX");
	PreferenceUtils.putString(App.getInstance(), "ski_follow_list", "{\"Vail\":\"vail\"}");
	PreferenceUtils.putString(App.getInstance(), "last_ski_code", "vail");
	int runs = api.getService().fetchSkiInfo("vail").toBlocking().first().getDaily().getRuns_open_blue();
	start();
	RecyclerView list = (RecyclerView) page(1).findViewById(R.id.recyclerview);
	// The airport card (type 21) is scrolled to by position; the poll re-reads the holder each
	// time because the row may be rebound before its text begins with "Feels like".
	list.scrollToPosition(types(1).indexOf(21));
	settle(() -> list.findViewHolderForAdapterPosition(types(1).indexOf(21)) != null
		&& text(list.findViewHolderForAdapterPosition(types(1).indexOf(21)).itemView, R.id.tv_airport_temp).startsWith("Feels like"));
	View ski = card(1, 25);
	settle(() -> text(ski, R.id.tv_run).length() > 0);
	// The open runs and the total are two text views, concatenated here and compared with the
	// server's open count over 195.
	assertEquals(runs + "/195", text(ski, R.id.tv_run) + text(ski, R.id.tv_run_total));
  }

  @Test
  public void usCardsShowTheHealthRisksAndTheUnfollowedPrompts() throws Exception
  {
	api.setSavedPagers(Arrays.asList(new WeatherPager(40.7128, -74.006, "New York", "US", 1, 1)));
	String url = System.getProperty(WeatherServer.PROPERTY) + "/weather/healthIndex?country=US&lat=40.7128&lng=-74.006";
	// The first element of the JSON array is the first day's risks, which the card must show
	// through health_risk_format.
	Map<String, String> risks = ((List<Map<String, String>>) new Gson().fromJson(new InputStreamReader(new URL(url).openStream()), List.class)).get(0);
	start();
	View health = card(1, 24);
	settle(() -> text(health, R.id.tv_health_risk).length() > 0);
	assertEquals(activity.getString(R.string.health_risk_format, risks.get("migraine"), risks.get("arthritis"), risks.get("wind_chill")),
		text(health, R.id.tv_health_risk));
	// nothing followed: the airport and ski cards ask for one
	assertTrue(card(1, 21).findViewById(R.id.tv_airport_temp).isShown());
	assertEquals(activity.getString(R.string.set_airport), text(card(1, 21), R.id.tv_airport_temp));
	// With no ski park followed, the follow row is gone and the title falls back to the ski_info
	// string.
	assertEquals(View.GONE, card(1, 25).findViewById(R.id.ll_follow).getVisibility());
	assertEquals(activity.getString(R.string.ski_info), text(card(1, 25), R.id.tv_recommend_title));
  }

  @Test
  public void swipeLoadsAgainAndAUnitChangeRedraws()
  {
	start();
	settle(() -> text(page(1), R.id.tv_current_temp).length() > 0);
	String celsius = text(page(1), R.id.tv_current_temp);
	((TextView) page(1).findViewById(R.id.tv_current_temp)).setText("");
	SwipeRefreshLayout swipe = page(1).findViewById(R.id.swipe_refresh_layout);
	// The listener is read from SwipeRefreshLayout's private field and called directly, standing
	// in for the swipe gesture.
	ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
	settle(() -> text(page(1), R.id.tv_current_temp).length() > 0);
	assertEquals(celsius, text(page(1), R.id.tv_current_temp));
	AppSettings.setTempUnit(1);
	// After the unit change the bus event must make the page redraw; the settle waits until the
	// text differs from the Celsius value.
	RxBus.getInstance().post(new EventCodes(19));
	settle(() -> !celsius.equals(text(page(1), R.id.tv_current_temp)));
  }

  @Test
  public void withoutDataTheErrorLayoutsButtonOpensCitySelection()
  {
	// Coordinates 0,0 and country "XX" give a place the server has no data for, so page 1 shows
	// its error layout.
	api.setSavedPagers(Arrays.asList(new WeatherPager(0, 0, "Atlantis", "XX", 1, 1)));
	start();
	settle(() -> page(1).findViewById(R.id.ly_error).getVisibility() == View.VISIBLE);
	// no known place and no access point to locate by: the located page too
	settle(() -> page(0).findViewById(R.id.ly_error).getVisibility() == View.VISIBLE);
	while (shadowOf(activity).getNextStartedActivity() != null) ;
	page(1).findViewById(R.id.btn_go_select_city).performClick();
	assertEquals(EditLocationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void locationDialogAsksForThePermission()
  {
	start();
	// The location permission dialog is found by its fragment tag; its OK button must request
	// ACCESS_FINE_LOCATION.
	Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("LocationPermissionsDialog");
	dialog.getView().findViewById(R.id.btn_ok).performClick();
	assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
		.contains(Manifest.permission.ACCESS_FINE_LOCATION));
  }

  @Test
  public void noLocationDialogWhenPermissionIsGranted()
  {
	shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	start();
	assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("LocationPermissionsDialog"));
  }

  @Test
  public void upgradeDialogOpensTheStore()
  {
	start();
	// The upgrade prompt appears asynchronously as an AlertDialog; its positive button must open
	// the store page for this package.
	settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
	((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	Intent intent = shadowOf(activity).getNextStartedActivity();
	assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
  }

  @Test
  public void severeCardListsTheServersAlertsForTheCity() throws Exception
  {
	List<AlertModel> alerts = null;
	// Each cities.csv row gives city, two fields passed to fetchAlerts, then latitude and
	// longitude; the first city with alerts is saved as page 1.
	for (String line : Files.readAllLines(Paths.get("stubs/com/brironix/stubserver/cities.csv")))
	{
	  String[] c = line.split(",");
	  // Comment lines are skipped before any fetch because the || short-circuits; a city with an
	  // empty alert list is also skipped.
	  if (line.startsWith("#") || (alerts = api.getService().fetchAlerts(c[1], c[2], c[0]).toBlocking().first()).isEmpty())
		continue;
	  api.setSavedPagers(Arrays.asList(new WeatherPager(Double.parseDouble(c[3]), Double.parseDouble(c[4]), c[0], c[1], 1, 1)));
	  break;
	}
	start();
	// The severe card (type 26) is added only once alerts arrive, so its presence is awaited
	// before its position is taken.
	settle(() -> types(1).contains(26));
	RecyclerView list = (RecyclerView) page(1).findViewById(R.id.recyclerview);
	int position = types(1).indexOf(26);
	list.scrollToPosition(position);
	settle(() -> list.findViewHolderForAdapterPosition(position) != null);
	ViewGroup rows = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ly_severe);
	settle(() -> rows.getChildCount() > 0);
	assertEquals(alerts.get(0).getTitle(), ((TextView) rows.getChildAt(0)).getText().toString());
  }

  @Test
  public void videoAndNewsCardsListTheirItemsAndTheGuideCardShowsTheHoroscope()
  {
	start();
	// Card 14 lists videos and card 22 news stories; both must reach three rows before their first
	// rows are read.
	settle(() -> items(card(1, 14)) == 3 && items(card(1, 22)) == 3);
	assertEquals("FR weather outlook #1", text(child(card(1, 14), 0), R.id.tv_title));
	// The video time is expected to start with today's month/day in the default locale.
	assertTrue(text(child(card(1, 14), 0), R.id.tv_update_time).startsWith(new SimpleDateFormat("MM/dd").format(new Date())));
	assertEquals("Weather Desk", text(child(card(1, 22), 0), R.id.tv_date));
	// the function guide card shows the horoscope (292), its signs and a picked sign's horoscope (161)
	View guide = card(1, 11);
	assertEquals(activity.getString(R.string.guide_horoscope), text(guide, R.id.tv_guide_title));
	guide.findViewById(R.id.btn_horoscope).performClick();
	// The server's horoscope text is the sign's name, ": ", then a luck phrase, so the prefix
	// identifies the sign shown.
	settle(() -> text(card(1, 11), R.id.tv_horoscope).startsWith("Aries: "));
	ViewGroup signs = (ViewGroup) card(1, 11).findViewById(R.id.ll_signs);
	assertEquals(12, signs.getChildCount());
	// The fourth child of the twelve sign views is Cancer, whose horoscope must replace Aries.
	signs.getChildAt(3).performClick();
	settle(() -> text(card(1, 11), R.id.tv_horoscope).startsWith("Cancer: "));
	card(1, 11).findViewById(R.id.btn_horoscope).performClick();
	// A second click on the horoscope button must clear both the text and the sign row.
	settle(() -> text(card(1, 11), R.id.tv_horoscope).isEmpty() && ((ViewGroup) card(1, 11).findViewById(R.id.ll_signs)).getChildCount() == 0);
  }

  @Test
  public void goRunCardOpensItsDetail()
  {
	start();
	View card = card(1, 13);
	while (shadowOf(activity).getNextStartedActivity() != null) ;
	// Clicking the GoRun card (type 13) must open GoRunDetailActivity with Paris's weather model
	// as a parcelable extra.
	card.performClick();
	Intent open = shadowOf(activity).getNextStartedActivity();
	assertEquals(GoRunDetailActivity.class.getName(), open.getComponent().getClassName());
	assertEquals("Paris", open.<WeatherModel>getParcelableExtra("weather_model").getCity());
  }

  /** The card of that type on the page, scrolled into view (again while cards above it grow). */
  private View card(int position, int type)
  {
	// A missing type would make indexOf return -1, so the type is awaited first.
	settle(() -> types(position).contains(type));
	RecyclerView list = (RecyclerView) page(position).findViewById(R.id.recyclerview);
	int at = types(position).indexOf(type);
	// Scrolling is repeated on each poll because cards above can grow after loading and push the
	// target out of the laid-out range.
	settle(() -> {
	  list.scrollToPosition(at);
	  return list.findViewHolderForAdapterPosition(at) != null;
	});
	return list.findViewHolderForAdapterPosition(at).itemView;
  }

  /** The rows of a card's own list. */
  private static int items(View card)
  {
	RecyclerView.Adapter rows = ((RecyclerView) card.findViewById(R.id.recycler_view)).getAdapter();
	// A list without an adapter counts as zero rows, so a settle on items() keeps polling instead
	// of throwing.
	return rows == null ? 0 : rows.getItemCount();
  }

  private static View child(View card, int row)
  {
	// getChildAt returns a laid-out child view, so row counts from the first visible row, not from
	// adapter position.
	return ((RecyclerView) card.findViewById(R.id.recycler_view)).getChildAt(row);
  }

  private void start()
  {
	// setup() runs the activity through create, start and resume, and visible() attaches its
	// window so views lay out and accept clicks.
	activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	settle(() -> true);
  }

  /** Lets the server's answers reach the main thread until the condition holds (10 s at most). */
  private static void settle(BooleanSupplier done)
  {
	// 200 rounds with a 50 ms real sleep give the 10 s; the looper also advances 100 ms of its own
	// clock per round.
	for (int i = 0; i < 200; i++)
	{
	  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	  // The condition is not checked in the first six rounds, so even settle(() -> true) idles
	  // seven rounds, e.g. 700 ms of looper time and six sleeps.
	  if (i > 5 && done.getAsBoolean())
		return;
	  try
	  {
		// The real sleep gives the server's answers, which arrive off the main thread, time to
		// post their results.
		Thread.sleep(50);
	  }
	  catch (InterruptedException e)
	  {
		throw new RuntimeException(e);
	  }
	}
	throw new AssertionError("timed out");
  }

  /** The root view of the city page at that position (WeatherFragment's argument names the pager). */
  private View page(int position)
  {
	// The page number is read from each WeatherFragment's argument under "INTENT_KEY_DATA"; the
	// first fragment that matches supplies its view.
	for (Fragment f : activity.getSupportFragmentManager().getFragments())
	  if (f instanceof WeatherFragment && ((WeatherPager) f.getArguments().getParcelable("INTENT_KEY_DATA")).getPageNo() == position)
		return f.getView();
	throw new AssertionError("no page " + position);
  }

  /** The card types the page's list shows, in order. */
  private List<Integer> types(int position)
  {
	RecyclerView.Adapter adapter = ((RecyclerView) page(position).findViewById(R.id.recyclerview)).getAdapter();
	List<Integer> types = new ArrayList<>();
	// View types are read from the adapter, so cards not yet laid out are still listed.
	for (int i = 0; i < adapter.getItemCount(); i++)
	  types.add(adapter.getItemViewType(i));
	return types;
  }

  private static String text(View root, int id)
  {
	return ((TextView) root.findViewById(id)).getText().toString();
  }
}
