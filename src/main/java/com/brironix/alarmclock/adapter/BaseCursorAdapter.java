/*
 * Generic RecyclerView adapter that takes its rows from a DataCursor: swapCursor installs the
 * data, the item count and ids are read from the cursor, and binding moves the cursor to a
 * position and passes its current item to the holder's onBind. Subclasses only supply newHolder,
 * which receives the shared ItemListener for click handling.
 */
package com.brironix.alarmclock.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.brironix.alarmclock.AdapterItem;
import com.brironix.alarmclock.data.DataCursor;

public abstract class BaseCursorAdapter<T extends AdapterItem, VH extends BaseViewHolder<T>, C extends DataCursor<T>> extends RecyclerView.Adapter {
    private final static String LOG_TAG = "BaseCursorAdapter";

    private C cursor;
    private final ItemListener<T> listener;
    
    public BaseCursorAdapter(ItemListener<T> listener) {
        this.listener = listener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId takes them
        // from the cursor.
        setHasStableIds(true);
    }
    
    @Override
    public final int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public final long getItemId(int position) {
        // If no cursor is set or it cannot reach the position, the base adapter's id is used
        // instead.
        return (cursor != null && cursor.moveToPosition(position))
                ? cursor.getId()
                : super.getItemId(position);
    }

    protected abstract VH newHolder(ViewGroup parent, ItemListener<T> listener, int viewType);
    
    public final void swapCursor(C newCursor) {
        // Passing the current cursor again does nothing; otherwise the old cursor is closed, so it
        // must not be used after being replaced.
        if (cursor != newCursor) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = newCursor;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VH)holder,position);
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, listener, viewType);
    }
    
    public final void bindHolder(VH holder, int position) {
        // No null check here: bindHolder relies on a cursor being set.
        if (cursor.moveToPosition(position)) {
            holder.onBind(cursor.getItem());
        } else {
            Log.e(LOG_TAG,"Failed to bind item at position " + position);
        }
    }
}
