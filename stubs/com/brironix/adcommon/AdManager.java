package com.brironix.adcommon;

import android.content.Context;

/**
 * Stand-in for the ad layer's manager (ads are not served): there is no ad config to fetch.
 */
public class AdManager
{

  private static final AdManager INSTANCE = new AdManager();

  public static AdManager instance(Context context)
  {
	return INSTANCE;
  }

  public void fetchAdConfigInfo()
  {
  }
}
