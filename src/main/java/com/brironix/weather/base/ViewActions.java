/*
 * Exposes shared ButterKnife setters and actions for enabling, disabling and changing the
 * visibility of view lists. Each constant is a singleton adapter that calls back into the matching
 * static method here.
 */
package com.brironix.weather.base;

import android.view.View;

import butterknife.ButterKnife;

public class ViewActions
{

  public static final ButterKnife.Setter<View, Boolean>	ENABLED_SETTER	= EnabledSetter
	  .getInstance();

  public static final ButterKnife.Action<View>			DISABLED_ACTION	= DisableAction
	  .getInstance();
  public static final ButterKnife.Action<View>			VISIBLE_ACTION	= VisibleAction
	  .getInstance();
  public static final ButterKnife.Action<View>			GONE_ACTION	   = GoneAction
	  .getInstance();
  public static final ButterKnife.Action<View>			INVISIBLE_ACTION	= InvisibleAction
	  .getInstance();

  /**
   * All these helpers ignore the index from ButterKnife, so every view in a list gets the same
   * change.
   */
  static void setEnabled(final View view, Boolean value, int index)
  {
	view.setEnabled(value);
  }

  static void disable(final View view, int index)
  {
	view.setEnabled(false);
  }

  static void makeVisible(final View view, int index)
  {
	view.setVisibility(View.VISIBLE);
  }

  static void makeGone(final View view, int index)
  {
	view.setVisibility(View.GONE);
  }

  static void makeInvisible(final View view, int index)
  {
	view.setVisibility(View.INVISIBLE);
  }

}
