/*
 * Open and close callbacks, used here for a game player and for its insert ad.
 */
package com.brironix.games.container;

public interface StateListener {
    void onOpen();

    void onClose();
}
