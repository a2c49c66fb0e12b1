package com.brironix.alarmclock.data;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

/**
 * A cursor over one table that turns its current row into an item.
 */
public abstract class DataCursor<T> extends CursorWrapper {

    public DataCursor(Cursor cursor) {
        super(cursor);
    }

    /** The item of the current row. */
    public abstract T getItem();

    public long getId() {
        return getLong(getColumnIndexOrThrow(BaseColumns._ID));
    }
}
