/*
 * Schedules and handles the app's repeating alarms: 30-minute widget, notification and GoRun
 * notification refreshes, four daily weather pushes at 8, 12, 16 and 20 o'clock, and one daily
 * push at a chosen time. The periodic schedule methods start the matching service right away, the
 * notification ones only when enabled, then cancel and re-arm an AlarmManager alarm; the cancel
 * methods rebuild an equal PendingIntent to remove it. The periodic and chosen-time alarms
 * broadcast back to onReceive, which maps each action to a service intent, while the four
 * fixed-hour pushes start NotificationService directly. Every PendingIntent uses request code 0,
 * so the action is what keeps the alarms apart.
 */
package com.brironix.weather.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brironix.config.AppSettings;
import com.brironix.locker.util.LogUtil;
import com.brironix.weather.appwidget.WeatherWidgetService;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.notification.PushTime;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 定时刷新
 */
public class PeriodicRefreshReceiver extends BroadcastReceiver {

    /**
     * 1000 × 1000 = 1,000,000 ms, about 16.7 minutes.
     */
    public static final long BIG_DELAY = 1000 * 1000;

    public static final int MILLIS_PER_SECOND = 1000;

    public static final int MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, well within int range.
     */
    public static final int MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;

    public static final String EXTRA_COUNT = "NUMS";

    /**
     * Each action names one alarm; it lets onReceive tell the broadcasts apart and makes the
     * PendingIntents for different alarms distinct even though all use request code 0.
     */
    private static final String WIDGET_ALARM_ACTION
            = "com.brironix.weather.receiver.action.widget.PERIODIC_ALARM";

    private static final String NOTIFICATION_ALARM_ACTION
            = "com.brironix.weather.receiver.action.notification.PERIODIC_ALARM";

    private static final String GORUN_NOTIFICATION_ALARM_ACTION
            = "com.brironix.weather.receiver.action.gorunnotification.PERIODIC_ALARM";

    private static final String PUSH_INFO_ALARM_ACTION
            = "com.brironix.weather.receiver.action.push_info.PERIODIC_ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
        // When canRefresh returns false, every alarm broadcast, the chosen-time push included, is
        // ignored; the repeating alarms stay armed and fire again next period.
        if (!CommonUtils.canRefresh(context) || intent == null) return;
        String action = intent.getAction();
        if (action == null) return;
        // Actions not listed fall through the switch and do nothing.
        switch (action) {
            case WIDGET_ALARM_ACTION:
                // The alarm path passes update reason 2, while scheduleWidgetRefresh passes 6 for
                // its immediate refresh, so the service gets a different reason on each path.
                context.startService(buildWidgetIntent(context, 2));
                break;

            case NOTIFICATION_ALARM_ACTION:
                context.startService(buildNotificationIntent(context));
                break;

            case GORUN_NOTIFICATION_ALARM_ACTION:
                context.startService(buildGoRunNotificationIntent(context));
                break;

            case PUSH_INFO_ALARM_ACTION:
                context.startService(buildPushInfoIntent(context));
                break;
        }
    }

    /**
     * Builds the request for WeatherWidgetService to fetch all weather data, tagged with the
     * caller's reason code.
     */
    private static Intent buildWidgetIntent(Context context, int reason) {
        return new Intent(context, WeatherWidgetService.class)
                .setAction(WeatherWidgetService.REQUEST_ALL_WEATHER_DATA_ACTION)
                .putExtra(WeatherWidgetService.EXTRA_UPDATE_REASON, reason);
    }

    /**
     * Start upgrading widget automatically per 30min.
     */
    public static void scheduleWidgetRefresh(Context context) {
        LogUtil.log("Widget", "update");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The widget is refreshed once immediately, so the alarm below first fires 30 minutes
        // later rather than at once.
        context.startService(buildWidgetIntent(context, 6));
        // FLAG_UPDATE_CURRENT reuses any PendingIntent already made for this action, so the cancel
        // below removes the alarm from an earlier call before re-arming.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                new Intent(context, PeriodicRefreshReceiver.class)
                        .setAction(WIDGET_ALARM_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
        long firstTime = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
        // ELAPSED_REALTIME counts from boot and does not wake the device, and the inexact repeat
        // lets the system batch deliveries, so 30 × 60 × 1000 = 1,800,000 ms is a target period
        // rather than an exact one.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 30 * 60 * 1000, sender);
    }

    /**
     * Remove alarm for upgrading widget automatically.
     */
    public static void cancelWidgetRefresh(Context context) {
        // Rebuilds an Intent with the same component, action and request code that
        // scheduleWidgetRefresh used, which is how AlarmManager identifies the alarm to remove;
        // FLAG_CANCEL_CURRENT also cancels the stored PendingIntent itself.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getBroadcast(context, 0,
                new Intent(context, PeriodicRefreshReceiver.class)
                        .setAction(WIDGET_ALARM_ACTION),
                PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Start upgrading fallback notification or show new notification automatically per 30min.
     */
    public static void scheduleNotificationRefresh(Context context) {
        // Any exception, from getting the service through arming the alarm, is printed and
        // swallowed, so callers get no signal that scheduling failed.
        try {

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm below is armed whether or not notifications are enabled; only the
            // immediate refresh depends on this setting.
            if (AppSettings.FloatBallPreferences.isNotificationEnabled()) {
                context.startService(buildNotificationIntent(context));
            }
            PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, PeriodicRefreshReceiver.class)
                            .setAction(NOTIFICATION_ALARM_ACTION),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(sender);
            long firstTime = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    firstTime, 30 * 60 * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动GoRun通知栏自动更新，30min
     */
    public static void scheduleGoRunNotificationRefresh(Context context){
        // Same steps as scheduleNotificationRefresh, with its own enable flag and action, so this
        // alarm is kept separate from the plain notification one.
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (AppSettings.FloatBallPreferences.isGoRunNotificationEnabled()) {
                // Sends the same GoRun show action that the alarm path later sends through
                // onReceive.
                context.startService(buildGoRunFallbackIntent(context));
            }
            PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, PeriodicRefreshReceiver.class)
                            .setAction(GORUN_NOTIFICATION_ALARM_ACTION),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(sender);
            long firstTime = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    firstTime, 30 * 60 * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Intent buildNotificationIntent(Context context) {
        return new Intent(context, NotificationService.class)
                .setAction("com.brironix.weather.notification.ACTION_SHOW_NOTIFICATION");
    }

    private static Intent buildGoRunNotificationIntent(Context context) {
        return new Intent(context, NotificationService.class)
                .setAction("com.brironix.weather.notification.ACTION_SHOW_GORUNNOTIFICATION");
    }
    private static Intent buildGoRunFallbackIntent(Context context) {
        return new Intent(context, NotificationService.class)
                .setAction("com.brironix.weather.notification.ACTION_SHOW_GORUNNOTIFICATION");
    }

    /**
     * Remove alarm for upgrading fallback notification.
     */
    public static void cancelNotificationRefresh(Context context) {
        // Removes the alarm scheduleNotificationRefresh armed, matched by its action and request
        // code 0.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getBroadcast(context, 0,
                new Intent(context, PeriodicRefreshReceiver.class)
                        .setAction(NOTIFICATION_ALARM_ACTION),
                PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Removes the GoRun alarm the same way, by its action and request code 0.
     */
    public static void cancelGoRunNotificationRefresh(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getBroadcast(context, 0,
                new Intent(context, PeriodicRefreshReceiver.class)
                        .setAction(GORUN_NOTIFICATION_ALARM_ACTION),
                PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * 构建PUSH通知Intent
     */
    public static Intent buildPushInfoIntent(Context context) {
        // Used when the chosen-time alarm fires through onReceive, and directly by
        // scheduleCustomPushTime in edit mode.
        return new Intent(context, NotificationService.class)
                .setAction("com.brironix.weather.notification.ACTION_PUSH_INFO");
    }

    /**
     * 重新部署推送时间
     */
    public static void rescheduleAllPush(Context context) {
        // Passing true means that when the current hour is exactly 8, 12, 16 or 20,
        // scheduleDailyPush also sends that slot's push immediately.
        scheduleDailyPush(context, true);
    }

    /**
     * 立即显示Widget推送
     */
    public static void notifyWidgetPush(Context context, boolean isWidgetClick) {
        // A false flag does nothing.
        if (isWidgetClick) {
            NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_BYWIDGET_AM");
        }
    }

    /**
     * Start upgrading daily weather notification automatically.
     */
    public static void scheduleDailyPush(Context context,  boolean isWidgetUpdate) {

        final long DEFAULT_TIME_8 = 5000;
        final long DEFAULT_TIME_12 = 5000;
        final long DEFAULT_TIME_16 = 5000;
        final long DEFAULT_TIME_20 = 5000;
        final long MIN_INTERVAL = 5000;

        long firstTime8 = DEFAULT_TIME_8, firstTime12 = DEFAULT_TIME_12, firstTime16 = DEFAULT_TIME_16, firstTime20 = DEFAULT_TIME_20;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        // Each branch sets every slot to today if that hour is still ahead, and to tomorrow if it
        // has passed or is the current hour; e.g. at 14:30 the 8 and 12 o'clock alarms move to
        // tomorrow while 16 and 20 stay today. Together the branches cover all 24 hours.
        int HOUR_OF_DAY = calendar.get(Calendar.HOUR_OF_DAY);

        // Before 8 o'clock no slot has passed, so all four alarms are for today and no push is
        // sent now.
        if (HOUR_OF_DAY < 8){

            firstTime8 = calendarAt(8).getTimeInMillis();
            firstTime20 = calendarAt(20).getTimeInMillis();
            firstTime12 = calendarAt(12).getTimeInMillis();
            firstTime16 = calendarAt(16).getTimeInMillis();

        }else if (HOUR_OF_DAY > 8 && HOUR_OF_DAY < 12){

            // Between the fixed hours, the push for the last slot that passed is sent straight
            // away unless the channel setting skips it; e.g. at 10:15 the 8 o'clock push goes out.
            if (!AppSettings.AppChannel.skipAmPush())
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AM");

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            firstTime20 = calendarAt(20).getTimeInMillis();
            firstTime12 = calendarAt(12).getTimeInMillis();
            firstTime16 = calendarAt(16).getTimeInMillis();

        }else if (HOUR_OF_DAY > 12 && HOUR_OF_DAY < 16){

            if (!AppSettings.AppChannel.skipAmSecondPush())
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AMSECOND");

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            // ccc20 holds tomorrow at 12:00 and feeds firstTime12.
            Calendar ccc20 = calendarAt(12);ccc20.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = ccc20.getTimeInMillis();

            firstTime16 = calendarAt(16).getTimeInMillis();
            firstTime20 = calendarAt(20).getTimeInMillis();

        }else if (HOUR_OF_DAY > 16 && HOUR_OF_DAY < 20){

            if (!AppSettings.AppChannel.skipPmFirstPush())
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PMFIRST");

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            Calendar ccc20 = calendarAt(12);ccc20.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = ccc20.getTimeInMillis();

            Calendar cc = calendarAt(16);cc.add(Calendar.DAY_OF_MONTH, 1);
            firstTime16 = cc.getTimeInMillis();

            firstTime20 = calendarAt(20).getTimeInMillis();

        }else if (HOUR_OF_DAY > 20){

            // Greater than 20 means 21 to 23, so every slot, 20 o'clock included, moves to
            // tomorrow.
            if (!AppSettings.AppChannel.skipPmPush())
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PM");

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            Calendar ccc20 = calendarAt(12);ccc20.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = ccc20.getTimeInMillis();

            Calendar cc = calendarAt(16);cc.add(Calendar.DAY_OF_MONTH, 1);
            firstTime16 = cc.getTimeInMillis();

            Calendar ccc16 = calendarAt(20);ccc16.add(Calendar.DAY_OF_MONTH, 1);
            firstTime20 = ccc16.getTimeInMillis();

        }else if (HOUR_OF_DAY == 8){

            // At an exact slot hour the push is sent only when isWidgetUpdate is true, as
            // rescheduleAllPush passes; this slot moves to tomorrow while later ones stay today.
            if (isWidgetUpdate){
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AM");
            }

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            firstTime12 = calendarAt(12).getTimeInMillis();
            firstTime16 = calendarAt(16).getTimeInMillis();
            firstTime20 = calendarAt(20).getTimeInMillis();

        }else if (HOUR_OF_DAY == 20){

            // At 20 o'clock every slot is past or current, so all four move to tomorrow.
            if (isWidgetUpdate){
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PM");
            }

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            Calendar cc = calendarAt(12);cc.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = cc.getTimeInMillis();

            Calendar cc12 = calendarAt(16);cc12.add(Calendar.DAY_OF_MONTH, 1);
            firstTime16 = cc12.getTimeInMillis();

            Calendar cc16 = calendarAt(20);cc16.add(Calendar.DAY_OF_MONTH, 1);
            firstTime20 = cc16.getTimeInMillis();

        }else if (HOUR_OF_DAY == 12){

            if (isWidgetUpdate)
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AMSECOND");

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            Calendar cc = calendarAt(12);cc.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = cc.getTimeInMillis();

            firstTime16 = calendarAt(16).getTimeInMillis();
            firstTime20 = calendarAt(20).getTimeInMillis();

        }else if (HOUR_OF_DAY == 16){

            if (isWidgetUpdate){
                NotificationService.sendAction(context, "com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PMFIRST");
            }

            Calendar cc8 = calendarAt(8);cc8.add(Calendar.DAY_OF_MONTH, 1);
            firstTime8 = cc8.getTimeInMillis();

            Calendar cc = calendarAt(12);cc.add(Calendar.DAY_OF_MONTH, 1);
            firstTime12 = cc.getTimeInMillis();

            Calendar cc16 = calendarAt(16);cc16.add(Calendar.DAY_OF_MONTH, 1);
            firstTime16 = cc16.getTimeInMillis();

            firstTime20 = calendarAt(20).getTimeInMillis();

        }

        firstTime8 = firstTime8 < MIN_INTERVAL ? MIN_INTERVAL : firstTime8;
        firstTime20 = firstTime20 < MIN_INTERVAL ? MIN_INTERVAL : firstTime20;
        firstTime12 = firstTime12 < MIN_INTERVAL ? MIN_INTERVAL : firstTime12;
        firstTime16 = firstTime16 < MIN_INTERVAL ? MIN_INTERVAL : firstTime16;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The four slots share request code 0 and differ only by action, so each has its own
        // PendingIntent and alarm. They start NotificationService directly through getService, not
        // through onReceive, so the canRefresh check there does not apply.
        PendingIntent notification8 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AM"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling first drops the alarm from any earlier call, so a reschedule leaves one alarm
        // per slot with the new first time.
        am.cancel(notification8);
        long duration8 = TimeUnit.DAYS.toMillis(1);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The period is
        // TimeUnit.DAYS.toMillis(1) = 86,400,000 ms, so the alarm keeps the same clock hour until
        // a daylight-saving change shifts it or it is rescheduled.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime8, duration8, notification8);

        PendingIntent notification12 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AMSECOND"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification12);
        long duration12 = TimeUnit.DAYS.toMillis(1);
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime12, duration12, notification12);

        PendingIntent notification20 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PM"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification20);
        long duration20 = TimeUnit.DAYS.toMillis(1);
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime20, duration20, notification20);

        PendingIntent notification16 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PMFIRST"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification16);
        long duration16 = TimeUnit.DAYS.toMillis(1);
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime16, duration16, notification16);

    }

    /**
     * Returns today in the default time zone at the given hour, with minutes, seconds and
     * milliseconds zeroed; e.g. calendarAt(16) is today at 16:00:00.000, and callers add a day
     * when that hour has passed.
     */
    private static Calendar calendarAt(int time){
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, time);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Schedule the daily push at the given time.
     */
    public static void scheduleCustomPushTime(Context context, PushTime pushTime, boolean isEdit) {

        // A null pushTime does nothing: no service start and no change to any existing alarm.
        if (pushTime != null) {

            // In edit mode the push is shown once at once, before the new time is armed.
            if (isEdit){
                context.startService(buildPushInfoIntent(context));
            }

            long now = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getDefault());
            c.set(Calendar.MINUTE, pushTime.getMinute());
            c.set(Calendar.HOUR_OF_DAY, pushTime.getHour());
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long start = c.getTimeInMillis();
            // Only a time strictly earlier than now moves to tomorrow; e.g. 07:30 requested at
            // 09:00 first fires tomorrow at 07:30.
            if (now > start) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                start = c.getTimeInMillis();
            }

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Unlike the four fixed slots, this alarm broadcasts to onReceive, which starts the
            // push-info service only if canRefresh allows it.
            PendingIntent notification = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, PeriodicRefreshReceiver.class)
                            .setAction(PUSH_INFO_ALARM_ACTION),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // There is one alarm for this action, so cancelling it first makes the new time
            // replace any earlier one.
            am.cancel(notification);

            long duration = TimeUnit.DAYS.toMillis(1);
            am.setRepeating(AlarmManager.RTC_WAKEUP, start, duration, notification);

        }
    }

    /**
     * 取消所有的推送通知
     */
    public static void cancelAllPushAlarms(Context context){

        // Builds PendingIntents equal to the four scheduleDailyPush armed (same service, action
        // and request code 0), so each cancel finds its alarm; the chosen-time push alarm is left
        // alone.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent notification1 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AM"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification1);
        PendingIntent notification2 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_AMSECOND"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification2);
        PendingIntent notification3 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PM"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification3);
        PendingIntent notification4 = PendingIntent.getService(context, 0,
                new Intent(context, NotificationService.class)
                        .setAction("com.brironix.weather.notification.ACTION_SHOW_PUSH_WEATHER_PMFIRST"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(notification4);

    }

}
