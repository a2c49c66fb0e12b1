/*
 * A ViewPager where lockPage(true) makes both touch hooks return false, so swipes are neither
 * intercepted from child views nor turned into page moves. Page changes made in code are
 * unaffected.
 */
package com.brironix.games.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be locked.
 */
public class LockViewPager extends ViewPager {
    private boolean locked;

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lockPage(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while the pager is locked the base class never sees the event.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
