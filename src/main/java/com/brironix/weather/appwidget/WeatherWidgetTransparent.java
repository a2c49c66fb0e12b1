/*
 * Draws the transparent home-screen widget from a WeatherSetModel carried by an
 * ACTION_UPDATE_CURRENT_WEATHER broadcast, and handles its own refresh button by showing a
 * progress view for five seconds. onReceive filters and dispatches broadcasts. updateWeatherWidget
 * builds the views with temperature, city and click handlers, pushes them at once, then pushes
 * them again when Glide delivers the icon bitmap; pushWidgetUpdate does each push. The lifecycle
 * callbacks start the periodic refresh when widgets appear, and stop the widget service and cancel
 * the refresh once AppSettings reports that no widgets remain.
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

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.base.utils.ImageUtils;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every full update here targets the component rather than one id, so all placed instances of this
 * widget show the same content.
 */
public class WeatherWidgetTransparent extends AppWidgetProvider {

    private static final String TAG = "WeatherWidget";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every broadcast but the launcher's own (so that onDeleted/onDisabled still run for the
        // last instance) is dropped unless an instance of this widget is placed. A failure to
        // query the ids is treated as nothing placed.
        try {
            AppWidgetManager appWidgetManger = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManger.getAppWidgetIds(new ComponentName(context, WeatherWidgetTransparent.class));
            if ((ids == null || ids.length == 0) && (action == null || !action.startsWith("android.appwidget."))) {
                return;
            }
        }catch(Exception e){
            return;
        }
        // A null action reaches this point only when at least one instance is placed, because the
        // filter above has already returned when none is.
        if (action == null) {
            return;
        }

        switch (action) {
            case WidgetActions.ACTION_UPDATE_CURRENT_WEATHER:
                try {
                    // A missing extra yields null, so getWeatherModel in updateWeatherWidget
                    // throws; the catch swallows this and the widget keeps its last content. The
                    // id -1 makes each push update every instance.
                    WeatherSetModel data = intent.getParcelableExtra("INTENT_KEY_DATA");
                    updateWeatherWidget(context, -1, data);
                } catch (Exception ignore) {

                }
                break;
            case WidgetActions.ACTION_CLICK_REFRESH_TRANSPARENT:
                // Only visibility changes, so partiallyUpdateAppWidget merges them into the
                // current views and keeps their text, bitmaps and click handlers.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_transparent);
                ComponentName widget = new ComponentName(context, WeatherWidgetTransparent.class);
                views.setViewVisibility(R.id.img_weather_refresh_transparent, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_pro_transparent, View.VISIBLE);

                scheduleRefreshIconReset(context);
                // Update the widget
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widget), views);
                break;


            default:
                super.onReceive(context, intent);
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // No drawing happens here; content arrives later through ACTION_UPDATE_CURRENT_WEATHER, so
        // an update pass only re-requests the periodic refresh.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
    }

    /**
     * The reset runs on a new Timer thread 5000 ms later. Each click makes its own Timer, so rapid
     * clicks schedule several resets, and each restores the same visibility.
     */
    private void scheduleRefreshIconReset(final Context context) {
        // Show the refresh icon again and hide the progress after 5 seconds
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_transparent);
                ComponentName widget = new ComponentName(context, WeatherWidgetTransparent.class);
                views.setViewVisibility(R.id.img_weather_refresh_transparent, View.VISIBLE);
                views.setViewVisibility(R.id.widget_pro_transparent, View.INVISIBLE);
                try {
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widget), views);
                } finally {
                    // Cancelling in finally ends this one-shot Timer's thread even when the update
                    // throws.
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 5000);

        // The refresh is requested at once, independently of the timer, so the spinner hides after
        // five seconds whether or not new data has arrived.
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
        Intent active = new Intent(context, WeatherWidgetService.class);
        active.setAction(WeatherWidgetService.REQUEST_ALL_WEATHER_DATA_ACTION);
        PendingIntent actionPendingIntent = PendingIntent.getService(context, 0, active, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.btn_refresh, actionPendingIntent);
        pushWidgetUpdate(context, views, widget, appWidgetId);
    }


    /**
     * A manifest receiver normally gets a new provider object for each broadcast, so locking this
     * instance does not serialize updates across broadcasts.
     */
    private synchronized void updateWeatherWidget(Context context, int appWidgetId, WeatherSetModel setModel) throws Exception {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_transparent);

        // updateAppWidget replaces the whole view state, so click handlers must be set again on
        // every full update or the buttons lose them.
        bindClickIntents(context, views);

        ComponentName widget = new ComponentName(context, WeatherWidgetTransparent.class);
        WeatherModel model = setModel.getWeatherModel();

        // Content is shown even when model is null; the temperature, city and icon then fall back
        // to the layout's defaults.
        views.setViewVisibility(R.id.ly_empty_transparent, View.INVISIBLE);
        views.setViewVisibility(R.id.tv_empty_msg_transparent, View.INVISIBLE);
        views.setViewVisibility(R.id.ly_content_transparent, View.VISIBLE);

        if (model != null) {
            // 1 means Fahrenheit
            if(AppSettings.getTempUnit()==1) {
                // Locale.ENGLISH keeps ASCII digits on any device locale, and the int cast
                // truncates toward zero: 72.9 gives "72°" and -3.7 gives "-3°". The text is drawn
                // in the temperature typeface at 28 dp in white.
                views.setImageViewBitmap(R.id.tv_temp_value_transparent,
                       ImageUtils.textToBitmap(context,
                               String.format(Locale.ENGLISH,"%d°",(int)model.getCurrentTempFah()) , FontUtils.getTempTypeface(), CommonUtils.dpToPx(context,28.0f),
                               Color.WHITE));
            }else {
                views.setImageViewBitmap(R.id.tv_temp_value_transparent,
                        ImageUtils.textToBitmap(context,
                                String.format(Locale.ENGLISH,"%d°",(int)model.getCurrentTemp()), FontUtils.getTempTypeface(), CommonUtils.dpToPx(context,28.0f),
                                Color.WHITE));
            }

            views.setTextViewText(R.id.tv_city_transparent,model.getCity());
                    // The icon loads asynchronously. When it arrives, the same views object, now
                    // also holding the icon, is pushed again, so an update normally reaches the
                    // launcher twice: first without the new icon, then with it. If the load fails,
                    // only the first push happens.
                    com.bumptech.glide.Glide.with(context)
                        .load(model.getWeatherNewIcon())
                        .asBitmap()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                views.setImageViewBitmap(R.id.img_weather_icon_transparent,
                                        resource);
                                pushWidgetUpdate(context,views,widget,appWidgetId);
                            }
                        });


        }

        // Fresh data ends any spinner that the refresh button started, before its five-second
        // timer fires.
        views.setViewVisibility(R.id.img_weather_refresh_transparent, View.VISIBLE);
        views.setViewVisibility(R.id.widget_pro_transparent, View.INVISIBLE);

        // Update the widget
        AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
    }

    /**
     * Any exception, and OutOfMemoryError (for example from a large bitmap in the views), is
     * caught here and the update is dropped. The catch requests another periodic refresh so that a
     * later pass can try again.
     */
    private void pushWidgetUpdate(Context context, RemoteViews views,ComponentName widget,int appWidgetId){
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetId == -1) {
                // Push update for this widget to the home screen
                appWidgetManager.updateAppWidget(widget, views);
            } else {
                // Update a specific appWidgetId if provided
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }catch (OutOfMemoryError | Exception oom){
            //System.GC() doesn't actually tell java to run the GC, it just suggests to the JVM that we would like for it to. It may ignore this suggestion and not actually do anything.
            System.gc();
            PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The service and the refresh schedule stop only when AppSettings.hasWidgets reports none
        // left; deleting one instance while others remain changes nothing.
        super.onDeleted(context, appWidgetIds);
        if (!AppSettings.hasWidgets()) {
            WeatherWidgetService.stopService(context);
            PeriodicRefreshReceiver.cancelWidgetRefresh(context);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Analytics.logEvent("widget transparent1桌面小部件","使用情况","添加小部件");
        AppSettings.setWidgetEnabled(true);
        PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
    }

    @Override
    public void onDisabled(Context context) {
        // The system calls this after onDeleted for the last instance, so the same stop-and-cancel
        // pair can run in both callbacks.
        super.onDisabled(context);
        AppSettings.setWidgetEnabled(false);
        Analytics.logEvent("widget transparent1桌面小部件","使用情况","移除小部件");
        if (!AppSettings.hasWidgets()) {
            WeatherWidgetService.stopService(context);
            PeriodicRefreshReceiver.cancelWidgetRefresh(context);
        }
    }


    /**
     * Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so rebinding reuses the
     * existing ones. They don't collide, because one is a broadcast and the other a service
     * intent.
     */
    private void bindClickIntents(Context context, RemoteViews views) {
        // The intent carries only an action and no component, so it reaches only receivers that
        // declare a filter for ACTION_CLICK_REFRESH_TRANSPARENT.
        Intent clickIntent = new Intent().setAction(WidgetActions.ACTION_CLICK_REFRESH_TRANSPARENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.img_weather_refresh_transparent, pendingIntent);


        Intent contentClick = new Intent(context, NotificationService.class)
                .setAction(NotificationService.ACTION_SHOW_PUSH_WEATHER_IMMEDIATELY_KEY);

        PendingIntent service = PendingIntent.getService(context, 0,
                contentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.view_widget_root_transparent, service);
    }
}
