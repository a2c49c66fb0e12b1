/*
 * Holds the fragment it was created with and returns that same reference from getFragment.
 */
package com.brironix.weather.di.modules;

import android.support.v4.app.Fragment;

public class FragmentModule
{

  private final Fragment fragment;

  public FragmentModule(Fragment fragment)
  {
	this.fragment = fragment;
  }

  public Fragment getFragment()
  {
	return fragment;
  }
}
