package com.brironix.weather.base.utils;

import android.util.Log;

/**
 * Analytics stand-in: events are written to the log only, nothing is sent.
 */
public class Analytics
{

  private static final String TAG = "Analytics";

  public static void logEvent(String event)
  {
	Log.d(TAG, event);
  }

  public static void logEvent(String category, String action, Object label)
  {
	Log.d(TAG, category + " / " + action + " / " + label);
  }
}
