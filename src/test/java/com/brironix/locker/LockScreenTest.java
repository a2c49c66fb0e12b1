/*
 * Robolectric tests of the lock screen's show and unlock paths. `lock` sends screen-off, runs
 * every recorded service start on one LockerService, and returns the lock root that the window
 * manager holds. `drag` synthesises a swipe from a down, two moves and an up event. Other lock
 * tests in this package reuse both helpers, with frames paused and any leftover lock removed after
 * each test.
 */
package com.brironix.locker;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.LockerSettingActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen from screen-off, its unlock, its settings button and its theme switch. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /** Screen-off with the lock screen on shows it (as the receiver sends it); returns its root. */
    static TLockerView lock() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLockerEnabled(true);
        // Created before the broadcast, so each start the receiver records reaches this one
        // service instance.
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded start intent is replayed as a start command on that service.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            service.withIntent(i).startCommand(0, 1);
        // 50 ms lets the posted window add run before the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Takes the first view in the window manager, so the lock root must be the first and only
        // window added.
        return (TLockerView) ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(android.view.WindowManager.class))).getViews().get(0);
    }

    /**
     * Four events 10 ms apart: down, a move to the midpoint, a move to the end, and up at the end.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlockLeftOver() {
        LockerService.dismissLockView();
    }

    @Test
    public void screenOffLocksAndSlideUpUnlocks() {
        TLockerView view = lock();
        assertTrue(LockerService.isLockViewShowing());
        // Laid out at full screen so the touch coordinates fall inside the view.
        view.layout(0, 0, 1080, 1920);
        // A 1200 px upward swipe from y 1500 to y 300.
        drag(view, 500, 1500, 500, 300);
        assertFalse(LockerService.isLockViewShowing());
    }

    @Test
    public void storedPatternIsAskedBeforeUnlocking() {
        // With gesture unlock on and a stored password, the same swipe must keep the lock up and
        // show the pattern view.
        AppSettings.lockerConfig.setGestureUnlockEnabled(true);
        AppSettings.lockerConfig.setPassword("x");
        TLockerView view = lock();
        view.layout(0, 0, 1080, 1920);
        drag(view, 500, 1500, 500, 300);
        assertTrue(LockerService.isLockViewShowing());
        assertNotNull(view.findViewById(R.id.lockSettingView));
    }

    @Test
    public void settingsButtonUnlocksAndOpensTheLockScreenSettings() {
        lock().findViewById(R.id.btn_locker_setting).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the debounced buttons take clicks again
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockerSettingActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because the lock view's context is the service, not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(LockerService.isLockViewShowing());
    }

    @Test
    public void themeSwitchChangesTheTheme() {
        TLockerView view = lock();
        // The starting theme has no between-temperature view, so its later presence shows the
        // theme was rebuilt.
        assertNull(view.findViewById(R.id.tv_locker_between_temp));
        AppSettings.setCurrentThemeId(4);
        // Posting event code 64 after setting theme 4 is what makes the lock view switch to it.
        RxBus.getInstance().post(new EventCodes(64));
        assertNotNull(view.findViewById(R.id.tv_locker_between_temp));
    }

    /** Turning the lock screen off while it shows stops the service, and the lock goes with it. */
    @Test
    public void turningTheLockScreenOffRemovesTheShownLock() {
        Application app = RuntimeEnvironment.getApplication();
        TLockerView view = lock();
        AppSettings.setLockerEnabled(false);
        // With the lock screen turned off, `update` stops the service; the test checks for that
        // stop request.
        LockerService.update(app);
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ((LockerService) view.getContext()).onDestroy(); // the system's part once the service is stopped
        assertFalse(LockerService.isLockViewShowing());
    }
}
