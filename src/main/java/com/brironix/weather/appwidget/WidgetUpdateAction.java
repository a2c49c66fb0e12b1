/*
 * Holds everything WeatherWidget.applyBitmap needs except the image, and takes the image later: on
 * each call the received object is cast to Bitmap and passed with the stored widget, RemoteViews,
 * Context, ComponentName and widget id.
 */
package com.brironix.weather.appwidget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

final class WidgetUpdateAction implements rx.c.c{
	private final WeatherWidget widget;
	private final RemoteViews views;
	private final Context context;
	private final ComponentName name;
	/**
	 * Passed to applyBitmap unchanged; the captured value stays fixed for the lifetime of this
	 * action.
	 */
	private final int appWidgetId;

	@Override
	public void call(Object o) {
		// A non-Bitmap argument throws ClassCastException before applyBitmap runs.
		WeatherWidget.applyBitmap(widget, views, context, name, appWidgetId, (Bitmap)o);
	}

	private WidgetUpdateAction(WeatherWidget weatherWidget, RemoteViews remoteViews, Context fragmentActivity, ComponentName componentName, int n) {
		this.widget = weatherWidget;
		this.views = remoteViews;
		this.context = fragmentActivity;
		this.name = componentName;
		this.appWidgetId = n;
	}

	public static rx.c.c create(WeatherWidget weatherWidget, RemoteViews remoteViews, Context fragmentActivity, ComponentName componentName, int n) {
		return new WidgetUpdateAction(weatherWidget, remoteViews, fragmentActivity, componentName, n);
	}

	private static rx.c.c createInternal(WeatherWidget weatherWidget, RemoteViews remoteViews, Context fragmentActivity, ComponentName componentName, int n) {
		return new WidgetUpdateAction(weatherWidget, remoteViews, fragmentActivity, componentName, n);
	}

}
