package com.brironix.locker.view;

/**
 * Called on child views by LockScreenBaseView. Overrides must use the onDestory spelling as
 * declared.
 */
public interface LockerLifecycle {
    void onStart();

    void onStop();

    void onDestory();
}
