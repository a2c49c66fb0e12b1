/*
 * A RecyclerView adapter with a single row layout: onCreateViewHolder inflates layoutId into a
 * BaseViewHolder, and onBindViewHolder hands the item at that position to the subclass's convert.
 * The list is kept by reference, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.brironix.games.utils;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter with one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final List<T> list;
    private final int layoutId;

    public CommonAdapter(List<T> list, @LayoutRes int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(BaseViewHolder holder, T data, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }
}
