/*
 * On connect, and on every posted or removed notification, passes the full current set from
 * getActiveNotifications to NotificationCenter rather than only the notification that changed. The
 * static instance is set while connected and is null before connecting and after disconnecting.
 */
package com.brironix.locker.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.brironix.locker.util.NotificationCenter;

/**
 * Feeds the posted notifications to NotificationCenter for the lock screen.
 */
public class LockerNotificationListener extends NotificationListenerService {
    public static LockerNotificationListener instance;

    @Override
    public void onListenerConnected() {
        instance = this;
        NotificationCenter.update(this, getActiveNotifications());
    }

    @Override
    public void onListenerDisconnected() {
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationCenter.update(this, getActiveNotifications());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationCenter.update(this, getActiveNotifications());
    }
}
