/*
 * Binds a Context and a Bitmap into a d_2.a_2 callback; when invoked, it casts its argument to j_2
 * and calls WeatherWidget.emitBitmap with the bound pair and that argument.
 */
package com.brironix.weather.appwidget;

import android.content.Context;
import android.graphics.Bitmap;

import rx.d_2;
import rx.j_2;

final class WidgetSetupAction implements d_2.a_2{
	private final Context context;
	private final Bitmap bitmap;

	@Override
	public void call(Object o) {
		WeatherWidget.emitBitmap(context, bitmap, (j_2)o);
	}

	private WidgetSetupAction(Context context, Bitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	public static d_2.a_2 create(Context context, Bitmap bitmap) {
		return new WidgetSetupAction(context, bitmap);
	}

	private static d_2.a_2 createInternal(Context context, Bitmap bitmap) {
		return new WidgetSetupAction(context, bitmap);
	}
}
