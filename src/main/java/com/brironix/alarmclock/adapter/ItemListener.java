/*
 * Callbacks for item events, carrying the item and, for clicks, its position.
 */
package com.brironix.alarmclock.adapter;

public interface ItemListener<T> {
    void onItemClick(T pTData, int index);
    void onItemSelected(T pTData);
    void onItemLongClick(T pTData, int index);
}
