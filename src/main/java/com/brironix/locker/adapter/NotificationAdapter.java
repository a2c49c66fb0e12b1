/*
 * Keeps its own copy of the StatusBarNotification list, refreshed by updateData, and shows each
 * entry's title and text from the notification extras, last element first. A null list empties the
 * adapter.
 */
package com.brironix.locker.adapter;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brironix.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock-screen notification rows, newest first.
 */
public class NotificationAdapter extends BaseAdapter {
    private final Context context;
    private final List<StatusBarNotification> data = new ArrayList<>();

    public NotificationAdapter(Context context, List<StatusBarNotification> list) {
        this.context = context;
        updateData(list);
    }

    public void updateData(List<StatusBarNotification> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public StatusBarNotification getItem(int position) {
        // Reads the list in reverse: with four items, position 0 reads index 3 and position 3
        // reads index 0.
        return data.get(data.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = View.inflate(context, R.layout.item_locker_notification, null);
        // Reads the item once and uses it for both the title and the text.
        Notification n = getItem(position).getNotification();
        ((TextView) convertView.findViewById(R.id.tv_notification_title)).setText(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        ((TextView) convertView.findViewById(R.id.tv_notification_content)).setText(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        return convertView;
    }
}
