/*
 * Drives the widget centre opened from MainActivity, whose three tabs include wallpapers and
 * notification styles, and the online widget grid hosted in WidgetActivity. A server started for
 * each test supplies the remote lists. await polls the main looper until a load lands, and grid
 * and page lay views out at 1080 by 4000 so that recycler rows exist to be clicked. centre posts
 * event 533 and waits for three tabs before selecting one. page finds a tab's fragment among the
 * children of the fragment in view_container.
 */
package com.brironix.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brironix.config.AppSettings;
import com.brironix.lib.WGallery;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.locker.view.themes.ThemeConstants;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.acitivity.TipsActivity;
import com.brironix.weather.view.acitivity.WidgetActivity;
import com.brironix.weather.view.dialog.DownLoadFragment;
import com.brironix.weather.view.dialog.WidgetTipDialogFragment;
import com.brironix.weather.view.fragment.NotificationsFragment;
import com.brironix.weather.view.fragment.WallpaperFragment;
import com.brironix.weather.view.fragment.WidgetOnlineFragment;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetCentreTest
{
  @Before
  public void setUp() throws Exception
  {
	// Publishes a fresh server address for each test; failedLoadShowsRetry overwrites it.
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
  }

  /**
   * Up to 250 checks with a 20 ms sleep and an idle between them, about five seconds, then a final
   * assert.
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
   * Lays the recycler under root out so that findViewHolderForAdapterPosition finds holders; root
   * must contain fragment_widget_recycler.
   */
  static RecyclerView grid(View root)
  {
	RecyclerView grid = (RecyclerView) root.findViewById(R.id.fragment_widget_recycler);
	grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
	grid.layout(0, 0, 1080, 4000);
	return grid;
  }

  /** The app started as a phone starts it, its widget centre opened from the main screen (event 533) at a tab. */
  static MainActivity centre(int tab) throws Exception
  {
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	RxBus.getInstance().post(new EventCodes(533));
	TabLayoutPlus tabs = (TabLayoutPlus) main.findViewById(R.id.fragment_widget_tab);
	await(() -> tabs.getTabCount() == 3);
	// Selecting only after all three tabs exist keeps getTabAt from returning null.
	tabs.getTabAt(tab).select();
	return main;
  }

  /** The centre's page of that type (the pager keeps all three in the centre's own manager), its list laid out. */
  static Fragment page(MainActivity main, Class<? extends Fragment> type)
  {
	// Lays the page's root view out before returning it, so its recycler has child rows; returns
	// null when no page of that type is attached.
	for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.view_container).getChildFragmentManager().getFragments())
	  if (type.isInstance(f))
	  {
		f.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		f.getView().layout(0, 0, 1080, 4000);
		return f;
	  }
	return null;
  }

  @Test
  public void opensFromMainWithServerTabsAndLocalGrid() throws Exception
  {
	// The new-flag set here makes the lock-screen tab show its marker.
	AppSettings.setLockScreenNew(true);
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	RxBus.getInstance().post(new EventCodes(533));
	TabLayoutPlus tabs = (TabLayoutPlus) main.findViewById(R.id.fragment_widget_tab);
	await(() -> tabs.getTabCount() == 3);
	assertEquals("Lock screen", tabs.getTabAt(1).getText());
	// The marker is the second child of the tab's custom view; selecting the tab hides it and
	// clears the flag.
	assertEquals(View.VISIBLE, tabs.getTabCustomViewAt(1).getChildAt(1).getVisibility());
	tabs.getTabAt(1).select();
	assertEquals(View.GONE, tabs.getTabCustomViewAt(1).getChildAt(1).getVisibility());
	assertTrue(!AppSettings.isLockScreenNew());

	// The first fragment_widget_recycler in the activity. grid is given its parent because grid
	// looks the recycler up by id under the root it receives.
	View local = main.findViewById(R.id.fragment_widget_recycler);
	await(() -> ((RecyclerView) local).getAdapter().getItemCount() == 3);
	grid((View) local.getParent()).findViewHolderForAdapterPosition(0).itemView.performClick();
	assertEquals(TipsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

	// Event 896 closes the centre; once idled, the back stack is empty.
	RxBus.getInstance().post(new EventCodes(896));
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
  }

  @Test
  public void tappedWallpaperReachesThePreviewWhoseApplySetsTheStyle() throws Exception
  {
	MainActivity main = centre(1);
	// Thirty wallpapers load; page lays the list out again on each poll.
	await(() -> ((RecyclerView) page(main, WallpaperFragment.class).getView()).getAdapter().getItemCount() == 30);
	Fragment tab = page(main, WallpaperFragment.class);
	((RecyclerView) tab.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
	shadowOf(Looper.getMainLooper()).idle();
	// The preview is a child of the wallpaper page, tagged WallpaperPreviewFragment, and carries
	// the tapped wallpaper as INTENT_KEY_DOWN.
	WallpaperModelList.WallpaperModel shown = tab.getChildFragmentManager().findFragmentByTag("WallpaperPreviewFragment").getArguments().getParcelable("INTENT_KEY_DOWN");
	assertTrue(shown.getThumbUrl().endsWith("/screen/img/thumb/1-1.png"));
	Dialog preview = ShadowDialog.getLatestDialog();
	((WGallery) preview.findViewById(R.id.eco_gallery)).setSelection(4);
	preview.findViewById(R.id.fragment_popup_down).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(ThemeConstants.themeArr[4], AppSettings.getLockerThemeType());
	assertFalse(preview.isShowing());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tappedNotificationStyleIsAppliedAndTheNotificationRebuiltInIt() throws Exception
  {
	// Opens the weather notification first, so there is one for the style change to rebuild.
	Application app = Host.start();
	ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	AppSettings.FloatBallPreferences.setNotificationEnabled(true);
	NotificationService.sendAction(app, NotificationService.ACTION_OPEN_NOTIFICATION_KEY);
	Host.run(NotificationService.class);
	Host.await(() -> bar.getNotification(1) != null);
	MainActivity main = centre(2);
	RecyclerView styles = (RecyclerView) page(main, NotificationsFragment.class).getView();
	// The second row's thumbnail must load before the tap.
	ImageView thumb = (ImageView) styles.getChildAt(1).findViewById(R.id.iv_thumbnail);
	await(() -> thumb.getDrawable() != null);
	styles.getChildAt(1).performClick();
	// The service rebuilds the notification in the new style; the wait ends once its title ends
	// with the city.
	Host.run(NotificationService.class);
	Host.await(() -> bar.getNotification(1) != null && String.valueOf(bar.getNotification(1).extras.get(Notification.EXTRA_TITLE)).endsWith("Paris"));
	// Lays the list out again so the rows show the moved applied marker.
	page(main, NotificationsFragment.class);
	assertEquals(View.GONE, styles.getChildAt(0).findViewById(R.id.iv_applied).getVisibility());
	assertEquals(View.VISIBLE, styles.getChildAt(1).findViewById(R.id.iv_applied).getVisibility());
  }

  @Test
  public void widgetTipShowsFromTheSeventiethStart() throws Exception
  {
	// One below seventy, so the start inside centre(0) is the seventieth.
	PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "launch_count", 69);
	centre(0);
	// Its host writes the flag as it shows it (the bus may reach an earlier test's centre first).
	assertTrue(WidgetTipDialogFragment.hasShown(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void onlineGridPagesAndReportsADownload() throws Exception
  {
	FragmentActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
	WidgetOnlineFragment online = WidgetOnlineFragment.newInstance(null);
	// commitNow adds the fragment synchronously, so getView works on the next line.
	activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
	await(() -> grid(online.getView()).getAdapter().getItemCount() == 8);
	grid(online.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
	shadowOf(Looper.getMainLooper()).idle();
	DownLoadFragment dialog = (DownLoadFragment) activity.getSupportFragmentManager().findFragmentByTag("DownLoadFragment");
	assertNotNull(dialog);
	// The count before the tap. After apply, exactly one new entry at index sent must name the
	// widget's package.
	int sent = WeatherServer.STATISTICS.size();
	dialog.getView().findViewById(R.id.btn_apply).performClick();
	await(() -> WeatherServer.STATISTICS.size() == sent + 1);
	assertTrue(WeatherServer.STATISTICS.get(sent).contains("com.example.widget.clock"));
  }

  @Test
  public void failedLoadShowsRetry() throws Exception
  {
	// Points the app at port 1 on loopback, where loading fails.
	System.setProperty(WeatherServer.PROPERTY, "http://127.0.0.1:1");
	FragmentActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
	WidgetOnlineFragment online = WidgetOnlineFragment.newInstance(null);
	activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
	View fail = online.getView().findViewById(R.id.view_fail);
	await(() -> fail.getVisibility() == View.VISIBLE);
	online.getView().findViewById(R.id.retry_view).performClick();
	// Retry hides the failure view at once. The reload then fails again, and after a further
	// second the refresh indicator is off.
	assertEquals(View.GONE, fail.getVisibility());
	await(() -> fail.getVisibility() == View.VISIBLE);
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	assertFalse(((SwipeRefreshLayout) online.getView().findViewById(R.id.fragment_widget_swipeRefresh)).isRefreshing());
  }
}
