package com.brironix.locker;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.App;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen's weather page: the located place's cards from the server, and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class LockWeatherPageTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlock() {
        com.brironix.locker.service.LockerService.dissmissLockView();
    }

    @Test
    public void weatherTipOpensThePageWithTheLocatedPlacesCards() throws Exception {
        Host.start();
        App.getInstance().getAppComponent().getWeatherApi().saveWeatherPager(new WeatherPager(48.8566, 2.3522, null, null, 0, 0));
        TLockerView lock = LockScreenTest.lock();
        RxBus.getInstance().post(new EventCodes(71));
        View page = ReflectionHelpers.getField(lock, "weatherView");
        ViewPager pager = (ViewPager) lock.findViewById(R.id.locker_pager);
        assertEquals(((java.util.List<?>) ReflectionHelpers.getField(lock, "pages")).indexOf(page), pager.getCurrentItem());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        TextView place = (TextView) page.findViewById(R.id.tv_location);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && place.length() > 0);
        // Pull-to-refresh loads again and renders (each render sends ACTION_WEATHER_UPDATE).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearBroadcastIntents();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
        Host.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> LockerPrefKeys.ACTION_WEATHER_UPDATE.equals(i.getAction())));
    }
}
