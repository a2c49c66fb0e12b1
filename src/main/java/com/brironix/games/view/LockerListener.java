package com.brironix.games.view;

/** Told when the lock screen's games panel opens (locked) or closes. */
public interface LockerListener {
    void onLock(boolean locked);
}
