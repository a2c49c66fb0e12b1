package com.brironix.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Dialog;

import com.brironix.config.AppSettings;
import com.brironix.lib.WGallery;
import com.brironix.locker.view.themes.ThemeConstants;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T1: the widget centre's lock-screen tab shows the wallpaper preview; its apply sets the picked style. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest
{
  @Test
  public void previewAppliesThePickedStyle() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	RxBus.getInstance().post(new EventCodes(533));
	TabLayoutPlus tabs = (TabLayoutPlus) main.findViewById(R.id.fragment_widget_tab);
	WidgetCentreTest.await(() -> tabs.getTabCount() == 3);
	tabs.getTabAt(1).select();
	shadowOf(Looper.getMainLooper()).idle();
	main.findViewById(R.id.btn_apply).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	Dialog preview = ShadowDialog.getLatestDialog();
	((WGallery) preview.findViewById(R.id.eco_gallery)).setSelection(4);
	preview.findViewById(R.id.fragment_popup_down).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	assertEquals(ThemeConstants.themeArr[4], AppSettings.getLockerThemeType());
	assertFalse(preview.isShowing());
  }
}
