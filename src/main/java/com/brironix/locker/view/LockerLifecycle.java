package com.brironix.locker.view;

/**
 * Called on child views by LockScreenBaseView.
 */
public interface LockerLifecycle {
    void onStart();

    void onStop();

    void onDestroy();
}
