/*
 * Drives the "sense" home-screen weather widget: it turns weather data broadcast by
 * WeatherWidgetService into a RemoteViews layout and pushes it to every placed instance. onReceive
 * routes the data broadcast to updateWidgetContent and the refresh-click broadcast to a temporary
 * loading state, which scheduleLoadingReset reverts on a timer. bindClickIntents wires the refresh
 * button back to this provider and the rest of the widget to NotificationService. The lifecycle
 * callbacks keep the sense flag in AppSettings current and arm the periodic refresh. Once no
 * widget of any kind is enabled, they stop the service and cancel that refresh.
 */
package com.brironix.weather.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.base.utils.ImageUtils;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherWidgetSense extends AppWidgetProvider {

	private static final String TAG = "WeatherWidget";

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		int[] appWidgetIds;
		// Returns early when the intent has no action, or when no instance of this widget is placed
		// and it is not the launcher's own broadcast (onDeleted/onDisabled must still run for the
		// last instance). Any failure while asking the widget manager is treated as nothing to do.
		try {
			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, WeatherWidgetSense.class));
			if (action == null || appWidgetIds.length == 0 && !action.startsWith("android.appwidget.")) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		// Any action not handled here goes to AppWidgetProvider, which dispatches the standard
		// update, delete, enable and disable broadcasts to the overrides below.
		switch (action) {
			case WidgetActions.ACTION_UPDATE_CURRENT_WEATHER:
				try {
					// The extra key must match the one WeatherWidgetService puts in; any failure
					// while reading or rendering, such as a missing extra, leaves the widget as it
					// was.
					WeatherSetModel weather = intent
							.getParcelableExtra("INTENT_KEY_DATA");
					// -1 makes pushWidgetUpdate target every instance through the component name
					// rather than one widget id.
					updateWidgetContent(context, -1, weather);
				} catch (Exception e) {
					// fail, do nothing
				}
				break;
			case WidgetActions.ACTION_CLICK_REFRESH_SENSE:
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget_weather_sense);
				ComponentName widget = new ComponentName(context, WeatherWidgetSense.class);
				// Swaps the refresh button for the progress view; the reverse swap happens after
				// 5000 ms in scheduleLoadingReset, or earlier if fresh data arrives through
				// updateWidgetContent.
				views.setViewVisibility(R.id.img_weather_refresh_sense, View.INVISIBLE);
				views.setViewVisibility(R.id.widget_pro_sense, View.VISIBLE);
				scheduleLoadingReset(context);
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				// A partial update changes only these two visibilities, so the city, temperatures
				// and icon already shown stay in place.
				manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widget), views);
				break;
			default:
				super.onReceive(context, intent);
				break;

		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
	}
	
	/**
	 * Reverts the loading state after 5000 ms on a Timer thread, with a new Timer for each click
	 * that ends once it has run, and also re-arms the periodic refresh.
	 */
	private void scheduleLoadingReset(final Context context) {
		final Timer t = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget_weather_sense);
				ComponentName widget = new ComponentName(context, WeatherWidgetSense.class);
				views.setViewVisibility(R.id.img_weather_refresh_sense, View.VISIBLE);
				views.setViewVisibility(R.id.widget_pro_sense, View.INVISIBLE);
				try {
					AppWidgetManager manager = AppWidgetManager.getInstance(context);
					manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widget), views);
				} finally {
					// Cancelling in finally ends the timer's thread even if the widget update
					// throws, so each click's Timer lives only until its one task has run.
					t.cancel();
				}
			}
		};
		t.schedule(task, 5000);
		PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
	}

	private void showEmptyMessage(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		ComponentName widget = new ComponentName(context, WeatherWidget.class);
		views.setViewVisibility(R.id.ly_empty, View.GONE);
		views.setViewVisibility(R.id.ly_content, View.GONE);
		views.setViewVisibility(R.id.tv_empty_msg, View.VISIBLE);
		pushWidgetUpdate(context, views, widget, appWidgetId);
	}

	private void showEmptyWithRefresh(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		ComponentName widget = new ComponentName(context, WeatherWidget.class);
		views.setViewVisibility(R.id.ly_empty, View.VISIBLE);
		views.setViewVisibility(R.id.ly_content, View.GONE);
		views.setViewVisibility(R.id.tv_empty_msg, View.GONE);
		Intent intent = new Intent(context, WeatherWidgetService.class);
		intent.setAction(WeatherWidgetService.REQUEST_ALL_WEATHER_DATA_ACTION);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.btn_refresh, pendingIntent);

		pushWidgetUpdate(context, views, widget, appWidgetId);
	}

	private synchronized void updateWidgetContent(final Context context, final int appWidgetId,
			WeatherSetModel weather) throws Exception {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_weather_sense);
		// The update at the end replaces the whole layout, so the click handlers must be bound
		// again on every full update or they would be lost.
		bindClickIntents(context, views);
		final ComponentName widget = new ComponentName(context, WeatherWidgetSense.class);
		WeatherModel currentWeather = weather.getWeatherModel();
		views.setViewVisibility(R.id.ly_empty_sense, View.INVISIBLE);
		views.setViewVisibility(R.id.tv_empty_msg_sense, View.INVISIBLE);
		views.setViewVisibility(R.id.ly_content_sense, View.VISIBLE);

		if (currentWeather != null) {

			// Both branches read only index 0 of the daily list; an empty list throws here, and
			// the exception reaches the catch in onReceive, so no update is pushed.
			WeatherDailyModel model2 = weather.getDailyModel();
			if (model2 != null && model2.getWeathers() != null) {
				List<WeatherDailyModel.WeatherDailyInfo> weathers2 = model2.getWeathers();
				// unit 1 shows Fahrenheit values
				if(AppSettings.getTemperatureUnit()==1){
					// The cast truncates toward zero, e.g. max 23.7 and min 15.2 become "23°/15°".
					views.setTextViewText(R.id.tv_temp_max_min_sense,
							String.format(Locale.ENGLISH,"%d°/%d°", (int) (weathers2.get(0).getTempMaxFah()), (int) (weathers2.get(0).getTempMinFah())));
				}else{
					views.setTextViewText(R.id.tv_temp_max_min_sense,
							String.format(Locale.ENGLISH,"%d°/%d°", (int) (weathers2.get(0).getTempMax()), (int) (weathers2.get(0).getTempMin())));
				}
			}
			// The current temperature is drawn into a bitmap so it can use the custom temperature
			// typeface, which a TextView inside RemoteViews cannot be given.
			int textSize = context.getResources().getDimensionPixelSize(
					R.dimen.weather_widget_transparent_temp_font_size);
			if(AppSettings.getTemperatureUnit()==1){
				views.setImageViewBitmap(
						R.id.tv_temp_value_sense,
						ImageUtils.textToBitmap(context,
								String.format(Locale.ENGLISH, "%d°", (int) currentWeather.getCurrentTempFah()), FontUtils.getTempTypeface(),
								textSize, Color.WHITE));
			}else{
				views.setImageViewBitmap(
						R.id.tv_temp_value_sense,
						ImageUtils.textToBitmap(context,
								String.format(Locale.ENGLISH, "%d°", (int) currentWeather.getCurrentTemp()), FontUtils.getTempTypeface(),
								textSize, Color.WHITE));
			}

			views.setTextViewText(R.id.tv_city_sense, currentWeather.getCity());
			views.setTextViewText(R.id.widget_sense_tem_value, currentWeather.getWeatherDesc());
			// The icon loads asynchronously; the update at the end of this method goes out first
			// without it, and this callback pushes the same views again once the bitmap is ready.
			// If loading fails, that second push never happens.
			Glide.with(context)
					.load(currentWeather.getWeatherNewIconWidgetCenter()).asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource,
								GlideAnimation<? super Bitmap> glideAnimation) {
							views.setImageViewBitmap(R.id.img_weather_icon_sense, resource);
							pushWidgetUpdate(context, views, widget, appWidgetId);
						}
					});
		}
		// cancel loading animation, replace with refresh button
		views.setViewVisibility(R.id.img_weather_refresh_sense, View.VISIBLE);
		views.setViewVisibility(R.id.widget_pro_sense, View.INVISIBLE);
		// This full update runs even when the current weather is null, which clears the loading
		// state while showing only the content panel without weather data.
		AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
	}

	private void pushWidgetUpdate(Context context, RemoteViews views, ComponentName widget,
			int appWidgetId) {
		try {
			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			// -1 stands for every instance of the component; any other value updates just that
			// widget id.
			if (appWidgetId == -1) {
				mgr.updateAppWidget(widget, views);
			} else {
				mgr.updateAppWidget(appWidgetId, views);
			}
		} catch (OutOfMemoryError | Exception e) {
			// may OOM, free memory and schedule another refresh
			System.gc();
			PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		if (!AppSettings.isAnyWidgetEnabled()) {
			WeatherWidgetService.stopService(context);
			PeriodicRefreshReceiver.cancelWidgetRefresh(context);
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Analytics.logEvent("widget sense桌面小部件", "使用情况", "添加小部件");
		AppSettings.setSenseWidgetEnabled(true);
		PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// The flag is cleared before the check below, so this widget alone no longer counts as
		// enabled.
		AppSettings.setSenseWidgetEnabled(false);
		Analytics.logEvent("widget sense桌面小部件", "使用情况", "移除小部件");
		if (!AppSettings.isAnyWidgetEnabled()) {
			WeatherWidgetService.stopService(context);
			PeriodicRefreshReceiver.cancelWidgetRefresh(context);
		}
	}

	private void bindClickIntents(final Context context, RemoteViews views) {
		//刷新按钮
		PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 0,
				new Intent().setAction(WidgetActions.ACTION_CLICK_REFRESH_SENSE),
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.img_weather_refresh_sense, pendingIntentRefresh);

		//其它区域显示天气通知
		PendingIntent pendingIntentOther = PendingIntent.getService(context,
				0,
				new Intent(context, NotificationService.class)
						.setAction(NotificationService.ACTION_SHOW_PUSH_WEATHER_IMMEDIATELY_KEY),
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.view_widget_root_sense, pendingIntentOther);

	}
}
