package com.brironix.locker;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.games.container.GamesContainerView;
import com.brironix.games.container.GamesPanelView;
import com.brironix.locker.service.LockerService;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A game picked in the lock screen's games panel opens in the container (no insert ad without an ad) and closes. */
@RunWith(RobolectricTestRunner.class)
public class LockGamesTest {

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Runs frames for the 300 ms slide (paused frames never advance the animator). */
    static void slide() {
        ShadowChoreographer.setPaused(false);
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlockLeftOver() {
        LockerService.dismissLockView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the window goes after a frame
    }

    @Test
    public void gameOpensInTheContainerAndCloses() {
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        GamesContainerView container = find(lock, GamesContainerView.class);
        ((ViewGroup) lock.findViewById(R.id.ll_games)).getChildAt(1).performClick();
        slide();
        assertTrue(container.isShowing());
        View player = container.findViewById(R.id.game_portrait);
        assertEquals(View.GONE, player.findViewById(R.id.game_insert_ad).getVisibility()); // no ad: the game stays uncovered
        player.findViewById(R.id.btn_game_close).performClick();
        slide();
        assertFalse(container.isShowing());
    }

    /** Turning back to portrait rebuilds the lock screen with its games panel still in it. */
    @Test
    public void portraitRebuildKeepsTheGamesPanel() {
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        Configuration portrait = new Configuration(lock.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        lock.dispatchConfigurationChanged(portrait);
        assertNotNull(find(lock, GamesPanelView.class));
        assertNotNull(find(lock, GamesContainerView.class));
    }

    /** Dragging the panel's drag icon down most of the screen opens the panel. */
    @Test
    public void dragDownFromTheIconOpensThePanel() {
        ShadowChoreographer.setPaused(true);
        TLockerView lock = LockScreenTest.lock();
        lock.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        lock.findViewById(R.id.iv_drag).getLocationInWindow(at);
        LockScreenTest.drag(lock, at[0] + 10, at[1] + 10, at[0] + 10, at[1] + 410);
        slide();
        assertEquals(0, ((ViewGroup.MarginLayoutParams) find(lock, GamesPanelView.class).getLayoutParams()).topMargin);
    }
}
