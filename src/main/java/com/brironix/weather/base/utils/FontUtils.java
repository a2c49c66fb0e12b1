package com.brironix.weather.base.utils;

import android.graphics.Typeface;

/**
 * The app's typefaces; no font files ship with it, so these are system families.
 */
public class FontUtils
{

  public static Typeface getTypeface()
  {
	return Typeface.create("sans-serif-light", Typeface.NORMAL);
  }

  public static Typeface getTimeTypeface()
  {
	return Typeface.create("sans-serif-thin", Typeface.NORMAL);
  }

  public static Typeface getTempTypeface()
  {
	return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
  }
}
