package com.brironix.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brironix.config.AppSettings;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.acitivity.TipsActivity;
import com.brironix.weather.view.acitivity.WidgetActivity;
import com.brironix.weather.view.dialog.DownLoadFragment;
import com.brironix.weather.view.fragment.WidgetOnlineFragment;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetCentreTest
{
  @Before
  public void setUp() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
  }

  static void await(Callable<Boolean> done) throws Exception
  {
	for (int i = 0; i < 250 && !done.call(); i++)
	{
	  Thread.sleep(20);
	  shadowOf(Looper.getMainLooper()).idle();
	}
	assertTrue(done.call());
  }

  static RecyclerView grid(View root)
  {
	RecyclerView grid = (RecyclerView) root.findViewById(R.id.fragment_widget_recycler);
	grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
	grid.layout(0, 0, 1080, 4000);
	return grid;
  }

  @Test
  public void opensFromMainWithServerTabsAndLocalGrid() throws Exception
  {
	AppSettings.setLockScreenNew(true);
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	RxBus.getInstance().post(new EventCodes(533));
	TabLayoutPlus tabs = (TabLayoutPlus) main.findViewById(R.id.fragment_widget_tab);
	await(() -> tabs.getTabCount() == 3);
	assertEquals("Lock screen", tabs.getTabAt(1).getText());
	assertEquals(View.VISIBLE, tabs.getTabCustomViewAt(1).getChildAt(1).getVisibility());
	tabs.getTabAt(1).select();
	assertEquals(View.GONE, tabs.getTabCustomViewAt(1).getChildAt(1).getVisibility());
	assertTrue(!AppSettings.isLockScreenNew());

	View local = main.findViewById(R.id.fragment_widget_recycler);
	await(() -> ((RecyclerView) local).getAdapter().getItemCount() == 3);
	grid((View) local.getParent()).findViewHolderForAdapterPosition(0).itemView.performClick();
	assertEquals(TipsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

	RxBus.getInstance().post(new EventCodes(896));
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
  }

  @Test
  public void onlineGridPagesAndReportsADownload() throws Exception
  {
	FragmentActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
	WidgetOnlineFragment online = WidgetOnlineFragment.newInstance(null);
	activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
	await(() -> grid(online.getView()).getAdapter().getItemCount() == 8);
	grid(online.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
	shadowOf(Looper.getMainLooper()).idle();
	DownLoadFragment dialog = (DownLoadFragment) activity.getSupportFragmentManager().findFragmentByTag("DownLoadFragment");
	assertNotNull(dialog);
	int sent = WeatherServer.STATISTICS.size();
	dialog.getView().findViewById(R.id.btn_apply).performClick();
	await(() -> WeatherServer.STATISTICS.size() == sent + 1);
	assertTrue(WeatherServer.STATISTICS.get(sent).contains("com.example.widget.clock"));
  }

  @Test
  public void failedLoadShowsRetry() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, "http://127.0.0.1:1");
	FragmentActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
	WidgetOnlineFragment online = WidgetOnlineFragment.newInstance(null);
	activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
	View fail = online.getView().findViewById(R.id.view_fail);
	await(() -> fail.getVisibility() == View.VISIBLE);
	online.getView().findViewById(R.id.retry_view).performClick();
	assertEquals(View.GONE, fail.getVisibility());
	await(() -> fail.getVisibility() == View.VISIBLE);
  }
}
