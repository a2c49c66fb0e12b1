/*
 * Keeps a static snapshot of clearable status-bar notifications and its size: update rebuilds both
 * and handleAction edits them. Every change ends with an "update_notification_listeners" broadcast
 * so views reload. handleAction also asks the live listener instance, when there is one, to cancel
 * the matching notifications in the system.
 */
package com.brironix.locker.util;

import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.brironix.locker.service.LockerNotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications that LockerNotificationListener sees, for the lock-screen list. Views reload
 * on the "update_notification_listeners" broadcast.
 */
public class NotificationCenter {
    public static final int ACTION_CLEAR_ALL = 2;
    public static final int ACTION_REMOVE = 3;

    public static List<StatusBarNotification> notifications = new ArrayList<>();
    public static int notificationCount = 0;

    /** Replaces the list with the listener's current notifications and tells the views. */
    public static void update(Context context, StatusBarNotification[] active) {
        notifications.clear();
        // Notifications that are not clearable are left out, so notificationCount counts only
        // dismissable ones; a null array leaves the list empty.
        if (active != null) for (StatusBarNotification sbn : active) if (sbn.isClearable()) notifications.add(sbn);
        notificationCount = notifications.size();
        context.sendBroadcast(new Intent("update_notification_listeners"));
    }

    /** 2 clears all notifications, 3 removes one. */
    public static void handleAction(Context context, int action, String pkg, String tag, int id, String key) {
        LockerNotificationListener listener = LockerNotificationListener.instance;
        if (action == ACTION_CLEAR_ALL) {
            if (listener != null) listener.cancelAllNotifications();
            // The local list is emptied even when no listener instance exists.
            notifications.clear();
            notificationCount = 0;
        } else if (action == ACTION_REMOVE) {
            // Matching uses package and id, and the first match wins; break runs right after the
            // removal, so the for-each iterator is never advanced over the changed list.
            for (StatusBarNotification sbn : notifications)
                if (sbn.getPackageName().equals(pkg) && sbn.getId() == id) {
                    notifications.remove(sbn);
                    break;
                }
            notificationCount = notifications.size();
            if (listener != null) listener.cancelNotification(key);
        }
        // Sent for any action value, including one that matched nothing.
        context.sendBroadcast(new Intent("update_notification_listeners"));
    }
}
