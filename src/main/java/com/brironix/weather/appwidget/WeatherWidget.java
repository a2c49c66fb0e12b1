package com.brironix.weather.appwidget;

import android.appwidget.AppWidgetProvider;

/**
 * The default weather widget (layout widget_weather). It is not placed by this build: the Sense
 * and Transparent widgets are, and only name it.
 */
public class WeatherWidget extends AppWidgetProvider {
}
