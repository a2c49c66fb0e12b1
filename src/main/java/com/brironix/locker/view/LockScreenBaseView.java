/*
 * Base FrameLayout for lock-screen pages. It forwards onStart, onStop and onDestroy to its direct
 * children that implement LockerLifecycle, and it tracks whether it is attached to a window and
 * whether it has been destroyed. Subclasses that override the lifecycle methods must call super.
 * setUserVisibleHint and onHomePressed are empty defaults for subclasses to override.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LockScreenBaseView extends FrameLayout implements LockerLifecycle {

    public LockScreenBaseView(Context context) {
        this(context, null);
    }

    public LockScreenBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @CallSuper
    @Override
    public void onStart() {
        // Only direct children are visited, so a LockerLifecycle view nested inside a plain
        // ViewGroup is not reached.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof LockerLifecycle) {
                ((LockerLifecycle) childView).onStart();
            }
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof LockerLifecycle) {
                ((LockerLifecycle) childView).onStop();
            } else if (childView instanceof ViewGroup) {

            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // The flag is set before the children are destroyed, and nothing resets it.
        destroyed = true;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof LockerLifecycle) {
                ((LockerLifecycle) childView).onDestroy();
            }
        }
    }

    /**
     * False until the first detach, and set back to false on each re-attach.
     */
    private boolean isDetachedWindow = false;
    private boolean destroyed = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachedWindow = true;
    }

    public boolean onHomePressed() {
        return false;
    }

    protected boolean isDetachedWindow() {
        return isDetachedWindow;
    }

    public boolean isDestroyed(){
        return destroyed;
    }

    public void setUserVisibleHint(boolean isVisibleToUser){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
