package com.brironix.locker;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.games.container.GamesContainerView;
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

/** L6: a game picked in the lock screen's games panel opens in the container (no insert ad without an ad) and closes. */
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
        LockerService.dissmissLockView();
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
}
