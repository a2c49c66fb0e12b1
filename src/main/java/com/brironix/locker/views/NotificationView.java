/*
 * Displays a flip clock, week and year clock views, a background image and a swipeable list of the
 * StatusBarNotification entries held in NotificationCenter.notifications. Removals are not made on
 * the list here; they are requested through NotificationCenter.handleAction. The list reloads when
 * an update_notification_listeners broadcast arrives. initView inflates the layout, binds the
 * adapter, registers that receiver and wires the swipe and clear-all handling. The receiver is
 * unregistered when the view leaves its window, and an optional NotificationListener hears
 * reloads, deletions and clicks.
 */
package com.brironix.locker.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brironix.locker.util.DensityUtil;
import com.brironix.locker.util.LogUtil;
import com.brironix.locker.util.NotificationCenter;
import com.brironix.locker.util.PendingIntentUtil;
import com.brironix.locker.adapter.NotificationAdapter;
import com.brironix.weather.R;

public class NotificationView extends FrameLayout {

	private static final String TAG = "NotificationView";
	private ImageView bgView;
	
	private SwipeScaleItemListView listView;
	private NotificationAdapter swipeAdapter;
	private boolean isEnabledNLS = false;
	
	private ImageView messageClear;

	private TFlipClockView flipClockView;
	private TClockView weekView, yearView;
	
	private NotificationListener notificationListener;

	private UpdateNotificationReceiver notificationReceiver;
	
	public void setNotificationListener(NotificationListener notificationListener) {
		this.notificationListener = notificationListener;
	}

	public NotificationView(Context context) {
		super(context);
		initView(context);
	}

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NotificationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void setTextColorForTFlipClock(int color) {
		flipClockView.setTextColor(color);
	}
	
	public void setTypefaceForTFlipClock(Typeface typeface) {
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
	
	@SuppressLint("NewApi")
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext ()  
		        .getSystemService ( Context.LAYOUT_INFLATER_SERVICE);    
		inflater.inflate(R.layout.view_notice_header, this, true);
		
		listView = (SwipeScaleItemListView) findViewById(R.id.listview);
		flipClockView = (TFlipClockView) findViewById(R.id.flip_clock);
		weekView = (TClockView)findViewById(R.id.tf_week);
		yearView = (TClockView)findViewById(R.id.tf_year);
		messageClear = (ImageView) findViewById(R.id.clear_all);
		bgView = (ImageView) findViewById(R.id.ly_bg);

		// The adapter reads the static NotificationCenter.notifications; reloadListData hands it
		// the same list again after each update broadcast.
		swipeAdapter = new NotificationAdapter(context,
				NotificationCenter.notifications);
		notificationReceiver = new UpdateNotificationReceiver();
		IntentFilter filter = new IntentFilter();
		// This string must match the check in UpdateNotificationReceiver.onReceive, or broadcasts
		// are received but ignored.
		filter.addAction("update_notification_listeners");
		getContext().registerReceiver(notificationReceiver, filter);
		
		initMessageClear();
		listView.setAdapter(swipeAdapter);
		listView.setOnRemoveListener(new SwipeScaleItemListView.OnRemoveListener() {

			@Override
			public void removeItem(SwipeScaleItemListView.RemoveDirection direction, final int position) {
				// The list shows the notifications in reverse order, so the index is mirrored;
				// action 3 asks the notification center to remove the given notification
				if (direction == SwipeScaleItemListView.RemoveDirection.RIGHT) {
					LogUtil.log("NotificationRemoveItem", "*******************right");
					try {
						// The index is mirrored using NotificationCenter.notificationCount rather
						// than the list size, so the two must agree. With a count of 3, position 0
						// reads index 2.
						final StatusBarNotification sbn = NotificationCenter.notifications
								.get(NotificationCenter.notificationCount
										- 1 - position);
						if (PendingIntentUtil.isValid(sbn.getNotification().contentIntent)) {
							sbn.getNotification().contentIntent.send();
							// StatusBarNotification.getKey exists only from API 20 (KITKAT_WATCH);
							// older devices pass an empty key instead.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
								NotificationCenter.handleAction(getContext(),
										3,
										sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getKey());
							} else {
								NotificationCenter.handleAction(getContext(),
										3,
										sbn.getPackageName(), sbn.getTag(), sbn.getId(), "");
							}
						}
						// Fires even when the content intent was invalid and nothing was sent.
						if (notificationListener!=null) {
							notificationListener.onClickNotification();
							notificationListener.onDeleteNotification();
						}
						// The list is not edited here, so this redraw shows whatever
						// NotificationCenter holds at this moment.
						swipeAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (direction == SwipeScaleItemListView.RemoveDirection.LEFT) {
					LogUtil.log("NotificationRemoveItem", "*******************left");
					try {
						// Skips everything when the center is empty. Unlike a right swipe, no
						// intent is sent and onClickNotification is not called.
						if(NotificationCenter.notificationCount > 0){
							StatusBarNotification sbn = NotificationCenter.notifications
									.get(NotificationCenter.notificationCount
											- 1 - position);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
								NotificationCenter.handleAction(getContext(),
										3,
										sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getKey());
							} else {
								NotificationCenter.handleAction(getContext(),
										3,
										sbn.getPackageName(), sbn.getTag(), sbn.getId(), "");
							}
							LogUtil.log("DELETELockerNOticeServie", "*******************left1");
							if (notificationListener!=null) {
								LogUtil.log("DELETELockerNOticeServie", "*******************left2");
								notificationListener.onDeleteNotification();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		reListViewHeight();
	}
	
	private void initMessageClear() {
		// Clearing is requested with an empty package, tag and key and id 0; the view does not
		// touch the list itself.
		messageClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Action 2 clears all notifications
				NotificationCenter.handleAction(getContext(), 2, "", "", 0, "");
			}
		});
	}
	
	/**
	 * Unlike the list-size checks elsewhere, this reloads whenever the adapter exists, without
	 * checking the static list for null.
	 */
	public void reloadListData() {
		if (swipeAdapter!=null) {
			swipeAdapter.updateData(NotificationCenter.notifications);
			if (notificationListener!=null) {
				notificationListener.onCameNotification();
			}
			if (listView!=null) {
				reListViewHeight();
			}
		}
	}
	
	/**
	 * Uses the same sizing as elsewhere, but driven by notificationCount: 70 dp per item up to
	 * three, 250 dp from four on. A count of 0 leaves the height unchanged.
	 */
	private void reListViewHeight() {
		try {
			if (listView!=null) { 
				LinearLayout.LayoutParams params =
						(android.widget.LinearLayout.LayoutParams)listView.getLayoutParams();
				if (params!=null) {
		                if (NotificationCenter.notificationCount == 1) {
		                    params.height = DensityUtil.dpToPx(getContext(), 70f);
		                } else if (NotificationCenter.notificationCount == 2) {
		                    params.height = DensityUtil.dpToPx(getContext(), 70f * 2f);
		                } else if (NotificationCenter.notificationCount == 3) {
		                    params.height = DensityUtil.dpToPx(getContext(), 70f * 3f);
		                } else if(NotificationCenter.notificationCount >= 4){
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
			// Any exception, such as unregistering a receiver that was never registered, is
			// ignored.
			getContext().unregisterReceiver(notificationReceiver);
		}catch (Exception e){
		}
	}
	
	private class UpdateNotificationReceiver extends BroadcastReceiver {
        @Override 
        public void onReceive(Context context, Intent intent) { 
        	if (intent.getAction().equals("update_notification_listeners")) {
        		LogUtil.log("UpdateNotificationReceiver", "UpdateNotificationReceiver");
        		reloadListData();
        	}
        }
	}
	
	/**
	 * onCameNotification follows each reload, onDeleteNotification follows each swipe, and
	 * onClickNotification precedes it on a right swipe.
	 */
	public interface NotificationListener {
		public void onCameNotification();
		public void onDeleteNotification();
		public void onClickNotification();
	}
}
