/*
 * Covers the lock screen's weather page under Robolectric, with choreographer frames paused before
 * each test and the lock view dismissed after it. Bus event 71 must move the pager to the weather
 * view, and that view loads the located place's cards from WeatherServer. Pull-to-refresh must
 * render again. A screen-off and an upward drag must still unlock after the weather page was
 * shown. Picking a display city in settings after a lock cycle must finish the settings screen.
 * Private fields are reached through ReflectionHelpers.
 */
package com.brironix.locker;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.locker.service.LockerService;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.App;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.OtherSettingActivity;
import com.brironix.weather.view.dialog.SetDisplayCityDialog;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen's weather page: the located place's cards from the server, pull-to-refresh, and its life with the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockWeatherPageTest {

    @Before
    public void pauseFrames() {
        // With frames paused, layout and drawing run only when the looper clock moves, which
        // Host.await and the explicit idle calls do.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlock() {
        com.brironix.locker.service.LockerService.dismissLockView();
    }

    @Test
    public void weatherTipOpensThePageWithTheLocatedPlacesCards() throws Exception {
        Host.start();
        // Saves a pager at Paris's coordinates with no city or country names, matching the
        // location Host.start gives the phone.
        App.getInstance().getAppComponent().getWeatherApi().saveWeatherPager(new WeatherPager(48.8566, 2.3522, null, null, 0, 0));
        TLockerView lock = LockScreenTest.lock();
        RxBus.getInstance().post(new EventCodes(71));
        View page = ReflectionHelpers.getField(lock, "weatherView");
        ViewPager pager = (ViewPager) lock.findViewById(R.id.locker_pager);
        // The pager's current item must equal the weather view's index in the lock view's private
        // page list.
        assertEquals(((java.util.List<?>) ReflectionHelpers.getField(lock, "pages")).indexOf(page), pager.getCurrentItem());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        TextView place = (TextView) page.findViewById(R.id.tv_location);
        // Waits until the card list has at least one item and the place name is non-empty, both
        // filled from the server's answer.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && place.length() > 0);
        // Pull-to-refresh loads again and renders (each render sends ACTION_WEATHER_UPDATE).
        Application app = RuntimeEnvironment.getApplication();
        // Clears the broadcasts recorded so far, so only those sent after the refresh can satisfy
        // the wait below.
        shadowOf(app).clearBroadcastIntents();
        // Calls the layout's private refresh listener directly, so no swipe gesture has to be
        // simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
        Host.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> LockerPrefKeys.ACTION_WEATHER_UPDATE.equals(i.getAction())));
    }

    @Test
    public void screenOffAndUnlockAfterTheWeatherPage() {
        TLockerView lock = LockScreenTest.lock();
        ((ViewPager) lock.findViewById(R.id.locker_pager)).setCurrentItem(2, false); // the weather page
        // The screen-off broadcast is delivered on the main looper, so the 50 ms idle below is
        // what runs its receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Delivers the start intents queued for LockerService, as the system would.
        Host.run(LockerService.class);
        // Layout gives the lock view 1080x1920 bounds, so the drag from y 1500 up to y 300, 1200
        // px, falls inside it.
        lock.layout(0, 0, 1080, 1920);
        LockScreenTest.drag(lock, 500, 1500, 500, 300);
        assertFalse(LockerService.isLockViewShowing());
    }

    @Test
    public void displayCityPickedAfterTheLockScreen() {
        // A single saved pager, so Oslo is item 0 in the dialog's city list.
        App.getInstance().getAppComponent().getWeatherApi().setSavedPagers(Collections.singletonList(new WeatherPager(59.9, 10.7, "Oslo", "NO", 1, 0)));
        LockScreenTest.lock();
        // The lock view is dismissed before the settings screen opens.
        LockerService.dismissLockView();
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_select_location).performClick();
        // The 50 ms idle lets the dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        SetDisplayCityDialog dialog = (SetDisplayCityDialog) settings.getSupportFragmentManager().findFragmentByTag("123");
        shadowOf((ListView) dialog.getView().findViewById(R.id.list_city)).performItemClick(0);
        // Choosing a city must finish the settings activity.
        assertTrue(settings.isFinishing());
    }
}
