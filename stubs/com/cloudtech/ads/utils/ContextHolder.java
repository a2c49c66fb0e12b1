package com.cloudtech.ads.utils;

import android.content.Context;

import com.brironix.weather.App;

/**
 * Stand-in for the CloudTech ad SDK's context holder (the SDK is not used): the app context.
 */
public class ContextHolder
{

  public static Context getContext()
  {
	return App.getInstance();
  }
}
