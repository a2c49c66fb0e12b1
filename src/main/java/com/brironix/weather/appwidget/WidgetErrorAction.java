/*
 * Stateless adapter that casts each received object to Throwable for WeatherWidget.handleError;
 * having no state, one shared instance serves every caller.
 */
package com.brironix.weather.appwidget;

final class WidgetErrorAction implements rx.c.c{
	private static final WidgetErrorAction INSTANCE = new WidgetErrorAction();

	@Override
	public void call(Object object) {
		WeatherWidget.handleError((Throwable)object);
	}

	private WidgetErrorAction() {
	}

	public static rx.c.c getInstance() {
		return INSTANCE;
	}

}
