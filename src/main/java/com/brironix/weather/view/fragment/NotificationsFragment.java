/*
 * Returns a vertical RecyclerView built in code, with no layout file, and gives
 * NotificationsLocalAdapter a fixed two-item list. Nothing is loaded, so every view creation shows
 * the same list.
 */
package com.brironix.weather.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.weather.R;
import com.brironix.weather.api.model.NotificationBean;
import com.brironix.weather.view.adapter.holder.NotificationsLocalAdapter;

import java.util.Arrays;

/**
 * The widget centre's notification tab: the styles of the weather notification (0 card, 1 plain).
 */
public class NotificationsFragment extends Fragment {

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each bean holds a preview drawable, a style number and a flag. Here the flag is false
        // for the card entry and true for the plain entry; its meaning is left to the adapter.
        list.setAdapter(new NotificationsLocalAdapter(Arrays.asList(
                new NotificationBean(R.drawable.notification_style_card, 0, false),
                new NotificationBean(R.drawable.notification_style_plain, 1, true))));
        return list;
    }
}
