/*
 * Checks that AppSettings keeps one stored value behind pairs of differently named accessors, and
 * that the morning and evening push slots are marked separately.
 */
package com.brironix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest
{
  @Test
  public void oneSettingUnderTwoNamesIsOneValue()
  {
	AppSettings.setTempUnit(1);
	assertEquals(1, AppSettings.getTemperatureUnit());
	AppSettings.setLockerEnabled(false);
	assertFalse(AppSettings.isLockScreenEnabled());
	AppSettings.lockerConfig.setPatternIndex(1);
	assertEquals(1, AppSettings.LockerPrefs.getUnlockPattern());
  }

  @Test
  public void aPushSlotIsSkippedOnceShownToday()
  {
	// Assumes a fresh run in which no morning push has been marked yet; marking AM must leave the
	// PM slot unmarked.
	assertFalse(AppSettings.AppChannel.skipAmPush());
	AppSettings.AppChannel.markAmPush();
	assertTrue(AppSettings.AppChannel.skipAmPush());
	assertFalse(AppSettings.AppChannel.skipPmPush());
  }
}
