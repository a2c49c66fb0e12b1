package com.brironix.locker;

import android.os.Looper;

import com.brironix.locker.activity.LockCameraActivity;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L4: the lock screen's camera shortcut. */
@RunWith(RobolectricTestRunner.class)
public class LockCameraTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlock() {
        LockerService.dissmissLockView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraShortcutOpensTheCameraActivity() {
        LockScreenTest.lock().findViewById(R.id.btn_camera).performClick();
        assertEquals(LockCameraActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
