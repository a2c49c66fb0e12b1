/*
 * Keeps the lock screen's message block in step with live state. A battery broadcast sets the
 * charging flag, and notification callbacks and window attachment call refresh. refresh reads the
 * notification count from whichever notification source the constructor created and asks the audio
 * service whether music is playing. It then sets each row's visibility and tells the listener
 * whether to show or hide the whole block. requestWeatherModel fills the weather line, and
 * showDailyMessage shows it only once a model has been stored. The battery receiver is registered
 * only while the view is attached to a window.
 */
package com.brironix.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brironix.locker.util.NotificationCenter;
import com.brironix.locker.service.NitificationAccessibilityService;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherModel;

import javax.inject.Inject;

/**
 * The lock screen's message block: the day's weather line, notifications, music controls and the
 * battery panel. Each row shows only when it has something; the listener hears whether any shows.
 */
public class LockerMessageView extends RelativeLayout {

    @Inject
    WeatherApi2 apiManager;

    /**
     * Found once in the constructor. The getters below hand them out so callers can place or
     * restyle the rows.
     */
    private final RelativeLayout relTime, relNotification, relMusic, relBattery;
    private final TextView tvDailyMessage;
    private final BatteryView01 batteryView;
    /**
     * After construction exactly one of these two is non-null, chosen by API level. Every setter
     * below and refresh branch on whether notificationView is null.
     */
    private NotificationView notificationView;
    private NotificationForAccessibilityView accessibilityView;
    private LockerMessageListener listener;
    private WeatherModel weatherModel;
    /**
     * Last charging state from the battery broadcast. It is false until the first broadcast
     * arrives, so the battery row starts hidden.
     */
    private boolean charging;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery counts as charging, so a phone left on the charger keeps the battery
            // panel.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the raw level to a percentage; for example, level 45 with scale 50 gives 45 *
            // 100 / 50 = 90. A missing scale extra defaults to 100, and Math.max keeps a scale of
            // 0 from dividing by zero.
            batteryView.updateBatteryInfoView(charging, intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(scale, 1), false);
            // Re-runs refresh so the battery row and the listener follow the new charging state.
            refresh();
        }
    };

    public LockerMessageView(Context context) {
        super(context);
        // The layout must be inflated into this view before the findViewById calls below can find
        // the rows.
        inflate(context, R.layout.view_locker_message, this);
        relTime = (RelativeLayout) findViewById(R.id.rel_time);
        relNotification = (RelativeLayout) findViewById(R.id.rel_notification);
        relMusic = (RelativeLayout) findViewById(R.id.rel_music);
        relBattery = (RelativeLayout) findViewById(R.id.rel_battery);
        tvDailyMessage = (TextView) findViewById(R.id.tv_daily_message);
        batteryView = (BatteryView01) findViewById(R.id.battery_view);
        // Notification access needs API 18; older phones get the accessibility-fed list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationView = new NotificationView(context);
            // Arrivals and removals change the notification count, so both call refresh. A click
            // on a notification asks the listener to unlock.
            notificationView.setNotificationListener(new NotificationView.NotificationListener() {
                @Override
                public void onCameNotification() {
                    refresh();
                }

                @Override
                public void onDeleteNotification() {
                    refresh();
                }

                @Override
                public void onClickNotification() {
                    if (listener != null) listener.unlockView();
                }
            });
            relNotification.addView(notificationView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            accessibilityView = new NotificationForAccessibilityView(context);
            // Same wiring as the branch above, for the accessibility-fed list.
            accessibilityView.setNotificationListener(new NotificationForAccessibilityView.NotificationListener() {
                @Override
                public void onCameNotification() {
                    refresh();
                }

                @Override
                public void onDeleteNotification() {
                    refresh();
                }

                @Override
                public void onClickNotification() {
                    if (listener != null) listener.unlockView();
                }
            });
            relNotification.addView(accessibilityView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each of these setters forwards to whichever notification view exists. The else branch relies
     * on the constructor having created the accessibility view whenever notificationView is null.
     */
    public void setTextColorForTFClock(int color) {
        if (notificationView != null) notificationView.setTextColorForTFClock(color);
        else accessibilityView.setTextColorForTFClock(color);
    }

    public void setTextSizeForTFlipClock(float size) {
        if (notificationView != null) notificationView.setTextSizeForTFlipClock(size);
        else accessibilityView.setTextSizeForTFlipClock(size);
    }

    public void setTextColorForTFlipClock(int color) {
        if (notificationView != null) notificationView.setTextColorForTFlipClock(color);
        else accessibilityView.setTextColorForTFlipClock(color);
    }

    public void setTextSizeForTFClock(float size) {
        if (notificationView != null) notificationView.setTextSizeForTFClock(size);
        else accessibilityView.setTextSizeForTFClock(size);
    }

    public void setFormatForYearView(String format) {
        if (notificationView != null) notificationView.setFormatForYearView(format);
        else accessibilityView.setFormatForYearView(format);
    }

    public void setFormatForWeekView(String format) {
        if (notificationView != null) notificationView.setFormatForWeekView(format);
        else accessibilityView.setFormatForWeekView(format);
    }

    public void setLockerMessageListener(LockerMessageListener listener) {
        this.listener = listener;
    }

    public RelativeLayout getRelTime() {
        return relTime;
    }

    public RelativeLayout getRelMusic() {
        return relMusic;
    }

    public RelativeLayout getRelNotification() {
        return relNotification;
    }

    public RelativeLayout getRelBattery() {
        return relBattery;
    }

    /**
     * Stores the model so showDailyMessage can tell whether there is weather to show. The line is
     * formatted as city, rounded temperature and description, so 17.6 is shown as 18°. Visibility
     * is not changed here.
     */
    public void requestWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
        tvDailyMessage.setText(weatherModel.getCity() + "  " + Math.round(weatherModel.getCurrentTemp()) + "°  " + weatherModel.getWeatherDesc());
    }

    /**
     * The line is shown only when a model has been stored. refresh then runs so the listener
     * counts the line as visible content.
     */
    public void showDailyMessage() {
        tvDailyMessage.setVisibility(weatherModel != null ? VISIBLE : GONE);
        refresh();
    }

    /**
     * Does not call refresh, so the listener is not told about this change until the next refresh.
     */
    public void hideDailyMessage() {
        tvDailyMessage.setVisibility(GONE);
    }

    /** Shows the rows that have something and tells the listener whether any row shows. */
    void refresh() {
        // Reads the count from the static counter that matches the notification source built in
        // the constructor.
        int count = notificationView != null ? NotificationCenter.notificationCount
                : NitificationAccessibilityService.listCurrentNotifications.size();
        boolean music = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
        relNotification.setVisibility(count > 0 ? VISIBLE : GONE);
        relMusic.setVisibility(music ? VISIBLE : GONE);
        relBattery.setVisibility(charging ? VISIBLE : GONE);
        // Without a listener the rows are still updated, but no one is told.
        if (listener == null) return;
        // The charging state is always reported before the show or hide decision.
        listener.hasAdAndBatteryIsShow(charging);
        // Any one of four reasons keeps the block shown. For example, with no notifications, no
        // music and no charger but the weather line visible, showView(false) is called. Otherwise
        // hideView receives the charging flag.
        if (count > 0 || music || charging || tvDailyMessage.getVisibility() == VISIBLE) listener.showView(false);
        else listener.hideView(false, charging);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state to
        // the receiver at once.
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must mirror the registration in onAttachedToWindow, so the receiver is held only while
        // attached.
        getContext().unregisterReceiver(batteryReceiver);
    }

    /**
     * In this class showView and hideView are always called with false as the first argument.
     */
    public interface LockerMessageListener {
        void hideView(boolean hasSlideRotated, boolean hasBatteryAdAndViewIsShow);

        void showView(boolean hasSlideRotated);

        void unlockView();

        void hasAdAndBatteryIsShow(boolean hasAnyView);
    }
}
