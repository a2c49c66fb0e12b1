/*
 * Robolectric tests of the lock screen's message area: posted notifications, the swipe that opens
 * one, music and charging rows, the camera shortcut, the accessibility-fed list and the daily
 * weather line. Most tests show the lock through LockScreenTest.lock, feed it an event and then
 * run a short frame with `frames`. Frames stay paused between tests, and each test removes the
 * lock view afterwards so none is left for the next.
 */
package com.brironix.locker;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.locker.activity.LockCameraActivity;
import com.brironix.locker.model.NotificationMode;
import com.brironix.locker.service.NitificationAccessibilityService;
import com.brironix.locker.service.LockerNotificationListener;
import com.brironix.locker.service.LockerService;
import com.brironix.locker.util.NotificationCenter;
import com.brironix.locker.view.TLockerView;
import com.brironix.locker.views.NotificationForAccessibilityView;
import com.brironix.locker.views.NotificationView;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.acitivity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, music controls, battery and the camera shortcut on the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlock() {
        // Dismisses and then runs a frame, so removing the window finishes before the next test.
        LockerService.dismissLockView();
        frames();
    }

    /** Lets a frame run: with frames paused, a pending layout pass holds back the broadcasts behind it. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void postedNotificationShowsInTheList() {
        TLockerView lock = LockScreenTest.lock();
        // The listener is passed null below, so it must read the shadow's active notifications
        // rather than an argument.
        LockerNotificationListener listener = Robolectric.buildService(LockerNotificationListener.class).create().get();
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Parcel arrived").build();
        shadowOf(listener).addActiveNotification("com.example.mail", 1, n);
        listener.onNotificationPosted(null);
        frames();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rel_notification).getVisibility());
        ListView list = (ListView) lock.findViewById(R.id.listview);
        // The row comes straight from the adapter because the list has not been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Parcel arrived", ((TextView) row.findViewById(R.id.tv_notification_title)).getText().toString());
    }

    @Test
    public void rightSwipeOnANotificationOpensIt() {
        PreferenceUtils.putBoolean(app, "viewpager_slide_once", true); // unlocked before: the messages show
        TLockerView lock = LockScreenTest.lock();
        LockerNotificationListener listener = Robolectric.buildService(LockerNotificationListener.class).create().get();
        // FLAG_IMMUTABLE is required for PendingIntents on recent API levels; this one opens
        // MainActivity.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(listener).addActiveNotification("com.example.mail", 1, new Notification.Builder(app)
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentIntent(open).build());
        listener.onNotificationPosted(null);
        frames();
        // Layout gives the first row a real window position, which the touch events aim at.
        lock.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        ((ListView) lock.findViewById(R.id.listview)).getChildAt(0).getLocationInWindow(at);
        // All events share one timestamp; x goes 100, 104, 900, 900, at a y 10 px inside the first
        // row.
        long t = SystemClock.uptimeMillis();
        // A short first move, as a finger gives, then the swipe right.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 104}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], at[1] + 10, 0));
        // The swipe fires the notification's content intent and also dismisses the lock.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LockerService.isLockViewShowing());
    }

    @Test
    public void musicAndBatteryShowWhilePlayingAndCharging() {
        TLockerView lock = LockScreenTest.lock();
        shadowOf(lock.getContext().getSystemService(AudioManager.class)).setIsMusicActive(true);
        // A sticky broadcast with level 40 and status charging, which receivers registered later
        // still get.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // A frame runs so the pending layout pass lets these broadcasts through.
        frames();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rel_music).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rel_battery).getVisibility());
    }

    @Test
    public void cameraShortcutOpensTheCameraActivity() {
        LockScreenTest.lock().findViewById(R.id.btn_camera).performClick();
        assertEquals(LockCameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A right swipe on a row of the accessibility-fed list opens its notification and drops the row. */
    @Test
    public void rightSwipeOnAnAccessibilityRowOpensItAndDropsTheRow() {
        // The list is static, so rows left by other cases are cleared first.
        NitificationAccessibilityService.listCurrentNotifications.clear();
        for (int i = 0; i < 2; i++) {
            NotificationMode n = new NotificationMode();
            // Different request codes keep the two PendingIntents distinct; with the same code and
            // intent the system treats them as one.
            n.pendingIntent = PendingIntent.getActivity(app, i, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            NitificationAccessibilityService.listCurrentNotifications.add(n);
        }
        // The view is built alone, without a lock screen.
        NotificationForAccessibilityView view = new NotificationForAccessibilityView(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ListView list = (ListView) view.findViewById(R.id.listview);
        long t = SystemClock.uptimeMillis();
        // y = 10 lands on the first row at the top of the 1920 px layout.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 104}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], 10, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Two rows went in, so one must remain after the swipe.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Both notification lists take a background picture behind their rows. */
    @Test
    public void notificationListsShowTheirBackgroundPicture() {
        // Any bitmap works; assertSame below checks that this exact instance ends up in each
        // list's background image.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NotificationView view = new NotificationView(app);
        view.setBackgroundImage(picture);
        NotificationForAccessibilityView accessibilityView = new NotificationForAccessibilityView(app);
        accessibilityView.setBackgroundImage(picture);
        for (View v : new View[]{view, accessibilityView})
            assertSame(picture, ((BitmapDrawable) ((ImageView) v.findViewById(R.id.ly_bg)).getDrawable()).getBitmap());
    }

    /** With only the day's weather line to show (no notification, music or charging), the message block shows. */
    @Test
    public void dailyWeatherLineAloneShowsTheMessageBlock() throws Exception {
        // Started before the lock, so the daily line has something to load.
        Host.start();
        NotificationCenter.update(app, null); // none left from another case
        PreferenceUtils.putBoolean(app, "viewpager_slide_once", true);
        TLockerView lock = LockScreenTest.lock();
        TextView daily = (TextView) lock.findViewById(R.id.tv_daily_message);
        // The daily text fills in asynchronously; the test waits until it is non-empty.
        Host.await(() -> daily.length() > 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        frames();
        // Runs the service after the screen-on broadcast and a frame, before the visibility
        // checks.
        Host.run(LockerService.class);
        assertEquals(View.VISIBLE, daily.getVisibility());
        // The message block is found by its view tag rather than by an id.
        assertEquals(View.VISIBLE, lock.findViewWithTag("lockerMessageView").getVisibility());
    }
}
