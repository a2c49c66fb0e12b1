/*
 * Turns each notification-state accessibility event that carries a Notification into a
 * NotificationMode, appends it to the shared static list and broadcasts UPDATE_NOTIFICATION so a
 * view can reload. Events of any other type, and events whose parcelable data is not a
 * Notification, are dropped. Nothing in this class removes entries, so the list only grows here.
 */
package com.brironix.locker.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.brironix.locker.model.NotificationMode;
import com.brironix.locker.views.NotificationForAccessibilityView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects notifications from accessibility events, for phones without notification access.
 */
public class NitificationAccessibilityService extends AccessibilityService {
    /**
     * Shared across the process and kept in arrival order; there is no duplicate check, so a
     * notification reported twice is appended twice.
     */
    public static List<NotificationMode> listCurrentNotifications = new ArrayList<>();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) return;
        Parcelable data = event.getParcelableData();
        if (!(data instanceof Notification)) return;
        Notification n = (Notification) data;
        NotificationMode mode = new NotificationMode();
        mode.eventTime = event.getEventTime();
        // String.valueOf turns a null package name into the text "null" instead of leaving the
        // field null.
        mode.packageName = String.valueOf(event.getPackageName());
        mode.title = n.extras == null ? null : asString(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        mode.content = n.extras == null ? null : asString(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        mode.pendingIntent = n.contentIntent;
        listCurrentNotifications.add(mode);
        // Sent after the add, so a receiver that reads the list already sees the new entry.
        sendBroadcast(new Intent(NotificationForAccessibilityView.UPDATE_NOTIFICATION));
    }

    @Override
    public void onInterrupt() {
    }

    private static String asString(CharSequence value) {
        return value == null ? null : value.toString();
    }
}
