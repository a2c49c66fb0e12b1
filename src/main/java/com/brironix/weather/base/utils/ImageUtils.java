package com.brironix.weather.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class ImageUtils
{

  /**
   * Draws one line of text into a bitmap just large enough for it (for RemoteViews, which
   * cannot set a typeface).
   */
  public static Bitmap textToBitmap(Context context, String text, Typeface typeface, int textSize, int color)
  {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	paint.setTypeface(typeface);
	paint.setTextSize(textSize);
	paint.setColor(color);
	Paint.FontMetrics metrics = paint.getFontMetrics();
	Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
		Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent)), Bitmap.Config.ARGB_8888);
	new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
	return bitmap;
  }
}
