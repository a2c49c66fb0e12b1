/*
 * Base RecyclerView holder for weather list items whose item view is a ViewGroup. The constructor
 * binds annotated fields with ButterKnife and keeps the root as container. The show and hide
 * methods then toggle each direct child rather than the root itself, and isVisible records the
 * last requested state. setAttached stores an attachment flag and dispatches to the onAttached or
 * onDetached hook, while active, unActive and onDestroy are empty hooks for subclasses.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbsWeatherItemHolder extends RecyclerView.ViewHolder {
    protected ViewGroup container;
    private Unbinder unbinder;
    private boolean isAttached = false;
    // 内容布局是否可见
    private boolean isVisible = true;

    public AbsWeatherItemHolder(View itemView) {
        super(itemView);
        unbinder = ButterKnife.bind(this, itemView);
        // The cast requires itemView to be a ViewGroup; any other view type throws
        // ClassCastException here.
        container = (ViewGroup) itemView;
    }

    /**
     * 隐藏view
     */
    public void hideViews() {
        try {
            // The flag is set before the loop, so it reflects the request even if the loop throws
            // partway through.
            isVisible = false;
            for (int index = 0; index < container.getChildCount(); index++) {
                container.getChildAt(index).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏view child
     */
    public void invisibleViews() {
        try {
            isVisible = false;
            for (int index = 0; index < container.getChildCount(); index++) {
                // INVISIBLE keeps each child's space, unlike the GONE used by hideViews().
                container.getChildAt(index).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示view
     */
    public void showViews() {
        try {
            isVisible = true;
            if (container != null){
                for (int index = 0; index < container.getChildCount(); index++) {
                    container.getChildAt(index).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isAttached() {
        return isAttached;
    }

    public void setAttached(boolean attached) {
        isAttached = attached;
        // The matching hook runs on every call, even when the new value repeats the current state.
        if (attached) {
            onAttached();
        } else {
            onDetached();
        }
    }

    /**
     * 激活的时候调用
     */
    public void active() {
    }

    /**
     * 非激活的时候调用
     */
    public void unActive() {
    }

    protected void onDetached() {
    }

    protected void onAttached() {
    }

    @CallSuper
    public void onDestroy() {
    }
}
