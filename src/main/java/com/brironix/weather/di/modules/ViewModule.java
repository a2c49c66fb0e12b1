package com.brironix.weather.di.modules;

import android.content.Context;

/**
 * The module of one lock-screen view: its context.
 */
public class ViewModule
{

  private final Context context;

  public ViewModule(Context context)
  {
	this.context = context;
  }

  public Context getContext()
  {
	return context;
  }
}
