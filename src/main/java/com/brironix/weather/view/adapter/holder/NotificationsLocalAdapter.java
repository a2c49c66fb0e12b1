/*
 * Lists notification styles, each row showing a thumbnail, a new badge when the entry is latest,
 * and an applied mark when its style id equals the one stored in settings. CommonAdapter builds
 * each row from fragment_notification_item and calls convert with the row's bean. After a tap,
 * notifyDataSetChanged redraws every row, so the applied mark follows the newly stored id.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.games.utils.BaseViewHolder;
import com.brironix.games.utils.CommonAdapter;
import com.brironix.weather.R;
import com.brironix.weather.api.model.NotificationBean;
import com.brironix.weather.notification.NotificationService;

import java.util.List;

public class NotificationsLocalAdapter extends CommonAdapter<NotificationBean> {
    public NotificationsLocalAdapter(@NonNull List<NotificationBean> list) {
        super(list, R.layout.fragment_notification_item);
    }

    @Override
    public void convert(BaseViewHolder h, NotificationBean data, int position) {
        // Glide loads the bean's drawable resource into the thumbnail, cropped to fill and faded
        // in.
        Glide.with(h.convertView.getContext()).load(data.getImageResId()).centerCrop().crossFade().into((ImageView) h.getView(R.id.iv_thumbnail));
        h.setVisible(R.id.iv_new, data.isLatest());
        h.setVisible(R.id.iv_applied, AppSettings.FloatBallPreferences.getAppliedStyleId() == data.getStyleId());
        // A tap applies the row's style: stored, the notification rebuilt in it, the mark moved.
        h.convertView.setOnClickListener(v -> {
            AppSettings.FloatBallPreferences.setAppliedStyleId(data.getStyleId());
            NotificationService.sendAction(v.getContext(), NotificationService.ACTION_SWITCH_NOTIFICATION_KEY);
            notifyDataSetChanged();
        });
    }
}
