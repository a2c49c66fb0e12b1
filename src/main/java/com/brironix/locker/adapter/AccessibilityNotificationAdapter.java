/*
 * Copies the given list into its own, so later changes to the caller's list appear only after
 * updateData. Rows read that copy in reverse order, and a null list leaves the adapter empty.
 */
package com.brironix.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brironix.locker.model.NotificationMode;
import com.brironix.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock-screen rows for notifications caught by the accessibility service, newest first.
 */
public class AccessibilityNotificationAdapter extends BaseAdapter {
    private final Context context;
    private final List<NotificationMode> data = new ArrayList<>();

    public AccessibilityNotificationAdapter(Context context, List<NotificationMode> list) {
        this.context = context;
        updateData(list);
    }

    public void updateData(List<NotificationMode> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NotificationMode getItem(int position) {
        // Position 0 maps to the last element: with three items, positions 0, 1, 2 read indices 2,
        // 1, 0, so the most recently added entry is on top.
        return data.get(data.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the item, so it follows rows rather than notifications.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two texts are set again.
        if (convertView == null) convertView = View.inflate(context, R.layout.item_locker_notification, null);
        ((TextView) convertView.findViewById(R.id.tv_notification_title)).setText(getItem(position).title);
        ((TextView) convertView.findViewById(R.id.tv_notification_content)).setText(getItem(position).content);
        return convertView;
    }
}
