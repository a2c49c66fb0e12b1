package com.flurry.android;

/**
 * Stand-in for the Flurry analytics SDK (not rebuilt): events are dropped.
 */
public class FlurryAgent
{

  public static void logEvent(String event)
  {
  }
}
