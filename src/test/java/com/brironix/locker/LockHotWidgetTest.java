/*
 * Checks the lock screen's hot-widget page against the local stub server. It waits until the grid
 * lists the server's six widgets, taps the second one, and expects the download sheet. A click on
 * that sheet's download control must then send one statistics report carrying the tapped position.
 */
package com.brironix.locker;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brironix.locker.view.DownloadWidgetView;
import com.brironix.locker.view.TLockerView;
import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;

/** The hot-widget page lists the server's widgets; a tap opens the download sheet of that widget. */
@RunWith(RobolectricTestRunner.class)
public class LockHotWidgetTest {

    @After
    public void unlockLeftOver() {
        com.brironix.locker.service.LockerService.dismissLockView();
    }

    @Test
    public void widgetsListedAndSheetOpens() throws Exception {
        // Starts the stub server and stores the value that `start` returns under the server's
        // property name, for code that reads that property.
        System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        ((ViewPager) lock.findViewById(R.id.locker_pager)).setCurrentItem(1);
        // Exact 1080x1920 measure and layout let the pager and grid lay out their children;
        // `findViewHolderForAdapterPosition` finds nothing in a grid that was never laid out.
        lock.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 1080, 1920);
        RecyclerView grid = (RecyclerView) lock.findViewById(R.id.recyclerview);
        // Items arrive from the server asynchronously; six is the number the stub serves.
        LockWallpaperTest.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        // Laid out again once the items exist, so the item views are bound to holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Adapter position 1 is the second widget, which the report below must name.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(LockGamesTest.find(lock, DownloadWidgetView.class));
        // Clears earlier reports so that only the download click's report is counted.
        WeatherServer.STATISTICS.clear();
        lock.findViewById(R.id.fragment_popup_down).performClick();
        LockWallpaperTest.waitFor(() -> WeatherServer.STATISTICS.size() == 1);
        assertTrue(WeatherServer.STATISTICS.get(0).contains("\"position\":1"));
    }
}
