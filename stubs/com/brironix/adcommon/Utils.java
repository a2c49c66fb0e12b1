package com.brironix.adcommon;

import android.content.Context;

/**
 * Stand-in for the ad layer's device checks (the ad layer is not rebuilt): no device is treated
 * as a Nexus or as rooted.
 */
public class Utils
{

  public static boolean isNexus()
  {
	return false;
  }

  public static boolean isRooted(Context context)
  {
	return false;
  }
}
