/*
 * Drives the lock screen's wallpaper page against WeatherServer under Robolectric. Each test
 * starts the server and publishes what start returns through its system property, pauses
 * choreographer frames, locks through LockScreenTest and posts bus event 53 before reading the
 * page's list. The server answers on other threads, so waitFor alternates real sleeps with
 * main-looper time until the list adapter reports 20 items. The teardown dismisses any lock view
 * still showing, so the next test starts unlocked.
 */
package com.brironix.locker;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.config.AppSettings;
import com.brironix.locker.view.TLockerView;
import com.brironix.locker.view.WallpaperLockerView;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper page lists the server's wallpapers; one is downloaded and applied. */
@RunWith(RobolectricTestRunner.class)
public class LockWallpaperTest {

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of a 50 ms sleep plus 50 ms of looper time, about 10 s of both
        // wall and looper clock. The sleep lets server threads progress, and the idle runs what
        // they posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so a timeout fails as an assertion
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    @After
    public void unlockLeftOver() {
        com.brironix.locker.service.LockerService.dismissLockView();
    }

    @Test
    public void wallpaperIsDownloadedAndApplied() throws Exception {
        System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        RxBus.getInstance().post(new EventCodes(53));
        RecyclerView list = (RecyclerView) lock.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // RecyclerView creates item views only in a layout pass, and frames are paused. Measuring
        // and laying out at 1080x1920 here is what gives getChildAt(1) a view to click.
        lock.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 1080, 1920);
        // Index 1 is the second visible item, not the first.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lock.findViewById(R.id.btn_apply).performClick();
        // String.valueOf turns a null URI into "null", so the condition stays false, and does not
        // throw, until a file: URI is stored.
        waitFor(() -> String.valueOf(AppSettings.LockerConfig.getWallpaperUri()).startsWith("file:"));
        // After apply, the list can no longer be found under the lock view, so the page has
        // closed.
        assertNull(lock.findViewById(R.id.recycler_view));
    }

    /** A wallpaper page taken off the window and put back still answers the bus and loads its wallpapers. */
    @Test
    public void wallpaperPageWorksAgainAfterBeingReattached() throws Exception {
        System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        RxBus.getInstance().post(new EventCodes(53));
        RecyclerView list = (RecyclerView) lock.findViewById(R.id.recycler_view);
        View page = list;
        while (!(page instanceof WallpaperLockerView)) page = (View) page.getParent();
        ViewGroup parent = (ViewGroup) page.getParent();
        parent.removeView(page);
        // Adding the page back to the same parent runs its detach and attach callbacks in that
        // order.
        parent.addView(page);
        WallpaperLockerView.goneViews();
        // The progress wheel must be hidden after goneViews, before the reattached page reloads
        // its list.
        assertEquals(View.GONE, page.findViewById(R.id.progress_wheel).getVisibility());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
    }
}
