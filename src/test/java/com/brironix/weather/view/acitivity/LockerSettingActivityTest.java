/*
 * Checks the lock-screen settings screen against the static AppSettings values it writes. The
 * first test starts with the locker off, turns it on, and then works through each option in turn,
 * reading AppSettings after every click. The second test starts with the locker on and checks that
 * turning it off asks for confirmation first. The ly_select_wallpaper row is hidden whenever the
 * locker is off.
 */
package com.brironix.weather.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The lock-screen settings change their options. */
@RunWith(RobolectricTestRunner.class)
public class LockerSettingActivityTest {

  /** Clicks go through ButterKnife's debouncing listener, which re-enables clicks on the looper. */
  private static void click(LockerSettingActivity a, int id) {
    a.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void optionsChangeTheirSettings() {
    // The starting state is set explicitly because AppSettings is static, so its value would
    // otherwise depend on whatever ran earlier.
    AppSettings.setLockerEnabled(false);
    LockerSettingActivity a = Robolectric.buildActivity(LockerSettingActivity.class).setup().get();
    View options = a.findViewById(R.id.ly_select_wallpaper);
    assertEquals(View.GONE, options.getVisibility());

    click(a, R.id.ly_switch_locker);
    assertTrue(AppSettings.isLockerEnabled());
    assertEquals(View.VISIBLE, options.getVisibility());

    // The sound option is read first and only its flip is asserted, so the test holds whatever the
    // default is.
    boolean sound = AppSettings.lockerConfig.isSoundEnabled();
    click(a, R.id.ly_setting_voice);
    assertEquals(!sound, AppSettings.lockerConfig.isSoundEnabled());

    click(a, R.id.ly_switch_unlock_pattern);
    AlertDialog patterns = (AlertDialog) ShadowDialog.getLatestDialog();
    // The pattern dialog is a list; picking row 1 stores 1 as the lock-screen pattern.
    shadowOf(patterns.getListView()).performItemClick(1);
    assertEquals(1, AppSettings.LockerConfig.getLockScreenPattern());

    click(a, R.id.ly_select_wallpaper);
    // Picking a wallpaper starts an ACTION_OPEN_DOCUMENT request for a result; the URI in the
    // returned data is stored as the wallpaper URI string.
    Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://img/1")));
    assertEquals("content://img/1", AppSettings.LockerConfig.getWallpaperUri());

    click(a, R.id.ly_switch_gesture_unlock);
    Intent setup = shadowOf(a).getNextStartedActivityForResult().intent;
    // Gesture unlock is enabled once the setup activity returns RESULT_OK, even with no data
    // intent.
    shadowOf(a).receiveResult(setup, Activity.RESULT_OK, null);
    assertTrue(AppSettings.lockerConfig.isGestureUnlockEnabled());
  }

  @Test
  public void turningTheLockerOffAsksFirst() {
    AppSettings.setLockerEnabled(true);
    LockerSettingActivity a = Robolectric.buildActivity(LockerSettingActivity.class).setup().get();
    click(a, R.id.ly_switch_locker);
    // The first click only opens a dialog, so the locker stays on until the dialog's positive
    // button is pressed.
    assertTrue(AppSettings.isLockerEnabled());
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(AppSettings.isLockerEnabled());
    // Confirming also stops LockerService and hides the wallpaper row again.
    assertEquals(LockerService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    assertEquals(View.GONE, a.findViewById(R.id.ly_select_wallpaper).getVisibility());
  }
}
