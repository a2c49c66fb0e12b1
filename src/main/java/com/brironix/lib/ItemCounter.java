package com.brironix.lib;

/**
 * Supplies a number of items.
 */

public interface ItemCounter {
    /**
     * Returns the item count.
     */
    int count();
}
