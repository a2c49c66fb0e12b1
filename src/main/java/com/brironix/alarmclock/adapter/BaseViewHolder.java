/*
 * Base RecyclerView holder that inflates its layout without attaching it to the parent, binds
 * annotated views with ButterKnife and registers itself as the row's click listener. onBind
 * records the current item, which onClick later reports to the ItemListener together with the
 * adapter position.
 */
package com.brironix.alarmclock.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private T mItem;
    private final Context mContext;
    private final ItemListener<T> mListener;
    
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layout, ItemListener<T> listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        
        ButterKnife.bind(this, itemView);
        this.mContext = parent.getContext();
        this.mListener = listener;
        this.itemView.setOnClickListener(this);
    }
    
    /**
     * Overrides must call super so that getItem and click reports see the new item.
     */
    @CallSuper
    public void onBind(T item) {
        this.mItem = item;
    }
    
    public void onAttached() {
        
    }
    
    public void onDetached() {
        
    }
    
    public void onDestroy() {
        
    }

    public final Context getContext() {
        return this.mContext;
    }

    public final T getItem() {
        return this.mItem;
    }

    @Override
    public final void onClick(View view) {
        // With a null listener clicks do nothing; before any onBind the reported item is null.
        if (mListener != null) {
            this.mListener.onItemClick(mItem, getAdapterPosition());
        }
    }
}
