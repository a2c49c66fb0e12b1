package com.brironix.alarmclock;

/**
 * An item a BaseCursorAdapter lists.
 */
public interface AdapterItem {
}
