/*
 * Handles two broadcasts: a widget click, which logs an analytics event and asks
 * NotificationService for the by-widget push, and the per-minute time tick, which at the top of 8,
 * 12, 16 and 20 o'clock starts NotificationService and re-arms the daily push alarms while push is
 * enabled.
 */
package com.brironix.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.notification.NotificationService;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 显示AM/PM推送
 */

public class ShowNotificationPushReceiver extends BroadcastReceiver {

    public static final String WIDGET_ACTION
            = "ACTION_SHOW_NOTIFICATION_PUSH_FORM_WIDGET";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent!= null){

            String action = intent.getAction();

            if (action != null){

                // The two action checks are separate ifs, but an intent has one action, so at most
                // one branch runs.
                if (action.equals(WIDGET_ACTION)){

                    Analytics.logEvent("其他推广Widget点击----------打开悬浮通知次数");

                    PeriodicRefreshReceiver.notifyWidgetPush(App.getInstance(), true);

                }

                if (action.equals(Intent.ACTION_TIME_TICK)
                        && AppSettings.isPushEnabled()){

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getDefault());
                    int HOUR_OF_DAY = calendar.get(Calendar.HOUR_OF_DAY);
                    int MINUTE = calendar.get(Calendar.MINUTE);

                    // E.g. a tick at 12:00 matches but 12:01 does not; rescheduleAllPush passes
                    // true, so at the matching hour it also sends that slot's push.
                    if (MINUTE == 0 && (HOUR_OF_DAY == 8 || HOUR_OF_DAY == 12 || HOUR_OF_DAY == 16 || HOUR_OF_DAY == 20)){
                        context.startService(new Intent(context, NotificationService.class));
                        PeriodicRefreshReceiver.rescheduleAllPush(App.getInstance());
                    }
                }

            }

        }



    }
}
