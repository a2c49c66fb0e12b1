/*
 * Displays a flip clock, week and year clock views, a background image and a swipeable list backed
 * by the static NitificationAccessibilityService.listCurrentNotifications. initView inflates the
 * layout, binds the adapter to that shared list and registers a receiver for UPDATE_NOTIFICATION
 * broadcasts, which reload the adapter and resize the list. Swiping right sends the item's pending
 * intent and drops the item, swiping left only drops it, and the clear button empties the list.
 * Each of these paths edits the shared list directly and then refreshes the adapter. An optional
 * NotificationListener hears about reloads, deletions and clicks, and the receiver stays
 * registered until the view is detached from its window.
 */
package com.brironix.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brironix.locker.util.DensityUtil;
import com.brironix.locker.util.LogUtil;
import com.brironix.locker.util.PendingIntentUtil;
import com.brironix.locker.adapter.AccessibilityNotificationAdapter;
import com.brironix.locker.service.NitificationAccessibilityService;
import com.brironix.weather.R;

public class NotificationForAccessibilityView extends FrameLayout {

    private static final String TAG = "NotificationForAccessibilityView";
    private ImageView bgView;
    /**
     * Action matched by UpdateNotificationReceiver; a broadcast carrying it reloads the list and
     * recomputes its height.
     */
    public static final String UPDATE_NOTIFICATION = "UPDATE_NOTIFICATION";

    private SwipeScaleItemListView listView;
    /**
     * Adapter over the service's static list; every edit to that list in this class is followed by
     * updateData so the adapter shows the new contents.
     */
    private AccessibilityNotificationAdapter swipeAdapterForAccessibility;

    private ImageView messageClear;

    private TFlipClockView flipClockView;
    private TClockView weekView, yearView;

    private NotificationListener notificationListener;

    private UpdateNotificationReceiver notificationReceiver;

    /**
     * May be left unset or set to null; every callback below checks for null first.
     */
    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public NotificationForAccessibilityView(Context context) {
        super(context);
        initView(context);
    }

    public NotificationForAccessibilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotificationForAccessibilityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setTextColorForTFlipClock(int color) {
        flipClockView.setTextColor(color);
    }

    public void setTypefaceForTFlipClock(Typeface typeface) {
        // A null typeface is ignored here, while setTypefaceForTFClock passes its argument
        // straight through.
        if (typeface!=null) {
            flipClockView.setTypeface(typeface);
        }
    }

    public void setTextSizeForTFlipClock(float textSize) {
        flipClockView.setTextSize(textSize);
    }

    public void setTextColorForTFClock(int color) {
        yearView.setTextColor(color);
        weekView.setTextColor(color);
    }

    public void setTypefaceForTFClock(Typeface typeface) {
        yearView.setTypeface(typeface);
        weekView.setTypeface(typeface);
    }

    public void setTextSizeForTFClock(float textSize) {
        yearView.setTextSize(textSize);
        weekView.setTextSize(textSize);
    }

    public void setFormatForYearView(String format) {
        yearView.setFormat(format);
    }

    public void setFormatForWeekView(String format) {
        weekView.setFormat(format);
    }

    /**
     * Every constructor runs this. The layout must contain listview, flip_clock, tf_week, tf_year,
     * clear_all and ly_bg, because the casts and later calls depend on them.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext ()
                .getSystemService ( Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this FrameLayout is what lets the findViewById calls
        // below find the child views.
        inflater.inflate(R.layout.view_notice_header, this, true);

        listView = (SwipeScaleItemListView) findViewById(R.id.listview);
        flipClockView = (TFlipClockView) findViewById(R.id.flip_clock);
        weekView = (TClockView)findViewById(R.id.tf_week);
        yearView = (TClockView)findViewById(R.id.tf_year);
        messageClear = (ImageView) findViewById(R.id.clear_all);
        bgView = (ImageView) findViewById(R.id.ly_bg);

        // The adapter starts from the service's static list; later changes reach it through
        // updateData.
        swipeAdapterForAccessibility = new AccessibilityNotificationAdapter(context,
                NitificationAccessibilityService.listCurrentNotifications);
        notificationReceiver = new UpdateNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationForAccessibilityView.UPDATE_NOTIFICATION);
        // Registered on the view's context and removed only in onDetachedFromWindow.
        getContext().registerReceiver(notificationReceiver, filter);

        initMessageClear();
        listView.setAdapter(swipeAdapterForAccessibility);
        listView.setOnRemoveListener(new SwipeScaleItemListView.OnRemoveListener() {

            @Override
            public void removeItem(SwipeScaleItemListView.RemoveDirection direction, final int position) {
                // The list shows the notifications in reverse order, so the index is mirrored
                if (direction == SwipeScaleItemListView.RemoveDirection.RIGHT) {
                    try {

                        // Example: with 5 notifications, position 0 maps to index 4, the last
                        // entry. The intent is sent and the entry removed only when
                        // PendingIntentUtil.isValid accepts it; otherwise the list stays
                        // unchanged.
                        if (PendingIntentUtil.isValid(NitificationAccessibilityService
                                .listCurrentNotifications.get(
                                        NitificationAccessibilityService.listCurrentNotifications.size() -1-position).pendingIntent)) {
                            NitificationAccessibilityService.listCurrentNotifications.get(
                                    NitificationAccessibilityService.listCurrentNotifications.size() - 1 - position).pendingIntent.send();
                            NitificationAccessibilityService.listCurrentNotifications.remove(NitificationAccessibilityService
                                    .listCurrentNotifications.size() - 1 - position);
                            swipeAdapterForAccessibility.updateData(NitificationAccessibilityService.listCurrentNotifications);
                            reListViewHeight();
                        }
                        // Runs whether or not the intent was valid, so the listener hears a click
                        // and a delete even when nothing was removed.
                        if (notificationListener!=null) {
                            notificationListener.onClickNotification();
                            notificationListener.onDeleteNotification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (direction == SwipeScaleItemListView.RemoveDirection.LEFT) {
                    try {
                        LogUtil.log("DELETEITEM", ">>>>>>>>>>>>>>>" +
                                (NitificationAccessibilityService.listCurrentNotifications.size() - 1 - position));
                        // Drops the entry without sending its intent; any exception here ends the
                        // handler before the adapter or listener are touched.
                        NitificationAccessibilityService.listCurrentNotifications.remove(NitificationAccessibilityService
                                .listCurrentNotifications.size() - 1 - position);
                        swipeAdapterForAccessibility.updateData(NitificationAccessibilityService.listCurrentNotifications);
                        reListViewHeight();
                        if (notificationListener!=null) {
                            notificationListener.onDeleteNotification();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Sizes the list for whatever entries exist when the view is built.
        reListViewHeight();
    }

    private void initMessageClear() {
        messageClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Clears the shared list itself, so every reader of listCurrentNotifications
                    // sees it empty. reloadListData then refreshes the adapter and fires
                    // onCameNotification.
                    NitificationAccessibilityService.listCurrentNotifications.clear();
                    reloadListData();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes the current shared list into the adapter, calls onCameNotification even when the list
     * has shrunk, and resizes the list. Does nothing while the adapter or the static list is null.
     */
    public void reloadListData() {
        if (swipeAdapterForAccessibility!=null &&
                NitificationAccessibilityService.listCurrentNotifications!=null) {
            swipeAdapterForAccessibility.updateData(NitificationAccessibilityService
                    .listCurrentNotifications);
            if (notificationListener!=null) {
                notificationListener.onCameNotification();
            }
            if (listView!=null) {
                reListViewHeight();
            }
        }
    }

    /**
     * Sets a fixed height of 70 dp per item for up to three items and 250 dp from four items on.
     * For example, 2 items give 140 dp and 6 give 250 dp. With zero items the height is left as it
     * was and the same params are reapplied. The cast assumes the list sits in a LinearLayout; any
     * exception is caught and printed.
     */
    private void reListViewHeight() {
        try {
            if (listView!=null) {
                LinearLayout.LayoutParams params =
                        (android.widget.LinearLayout.LayoutParams)listView.getLayoutParams();
                if (params!=null) {
                    if (NitificationAccessibilityService.listCurrentNotifications.size() == 1) {
                        params.height = DensityUtil.dpToPx(getContext(), 70f);
                    } else if (NitificationAccessibilityService.listCurrentNotifications.size() == 2) {
                        params.height = DensityUtil.dpToPx(getContext(), 70f * 2f);
                    } else if (NitificationAccessibilityService.listCurrentNotifications.size() == 3) {
                        params.height = DensityUtil.dpToPx(getContext(), 70f * 3f);
                    } else if(NitificationAccessibilityService.listCurrentNotifications.size() >= 4){
                        params.height = DensityUtil.dpToPx(getContext(), 250f);
                    }
                    listView.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundImage(Bitmap bitmap) {
        bgView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Pairs with the registerReceiver call in initView. Unregistering a receiver that is
            // not registered throws IllegalArgumentException, which is caught here.
            getContext().unregisterReceiver(notificationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private class UpdateNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits delivery to this action; the check repeats it.
            if (intent.getAction().equals(UPDATE_NOTIFICATION)) {
                reloadListData();
            }
        }
    }

    /**
     * onCameNotification follows each reload and onDeleteNotification follows each swipe; on a
     * right swipe onClickNotification comes just before it.
     */
    public interface NotificationListener {
        public void onCameNotification();
        public void onDeleteNotification();
        public void onClickNotification();
    }
}
