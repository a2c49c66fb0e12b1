/*
 * Wraps WeatherWidget.mapBitmap as an rx.c.o function: the Context is captured at creation, and
 * each call casts its argument to Bitmap and returns mapBitmap's result.
 */
package com.brironix.weather.appwidget;

import android.content.Context;
import android.graphics.Bitmap;

final class WidgetBitmapFunc implements rx.c.o{
	private final Context context;

	@Override
	public Object call(Object o) {
		return WeatherWidget.mapBitmap(context, (Bitmap)o);
	}

	private WidgetBitmapFunc(Context fragmentActivity) {
		this.context = fragmentActivity;
	}

	public static rx.c.o create(Context fragmentActivity) {
		return new WidgetBitmapFunc(fragmentActivity);
	}

	private static rx.c.o createInternal(Context fragmentActivity) {
		return new WidgetBitmapFunc(fragmentActivity);
	}

}
