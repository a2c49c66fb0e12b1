package com.brironix.weather.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapBlurHelper
{

  /**
   * Blurs by scaling down by the radius and back up with filtering.
   */
  public static Bitmap blur(Context context, Bitmap bitmap, int radius)
  {
	Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / radius),
		Math.max(1, bitmap.getHeight() / radius), true);
	return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
  }
}
