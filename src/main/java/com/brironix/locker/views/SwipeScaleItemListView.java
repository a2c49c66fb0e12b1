/*
 * Tracks each gesture from where the finger went down. The down records the coordinates and the
 * row under the finger. A move that is more horizontal than vertical over a row stops ancestors
 * from intercepting. The up removes the row through the listener when the horizontal travel
 * exceeds a third of the width. When a row is removed, ListView is sent a cancel instead of the
 * up, so it ends its touch handling without treating the gesture as a click.
 */
package com.brironix.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are removed by swiping them left or right past a third of the width.
 */
public class SwipeScaleItemListView extends ListView {

    public enum RemoveDirection {LEFT, RIGHT}

    public interface OnRemoveListener {
        void removeItem(RemoveDirection direction, int position);
    }

    private OnRemoveListener onRemoveListener;
    private float downX, downY;
    /**
     * Set to INVALID_POSITION when the down lands outside any row; such gestures are never treated
     * as swipes.
     */
    private int downPosition = INVALID_POSITION;

    public SwipeScaleItemListView(Context context) {
        super(context);
    }

    public SwipeScaleItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways move on a row is the row's: the pager and the lock screen leave it alone.
                if (downPosition != INVALID_POSITION && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // For example, with a width of 900 the threshold is 300, so dx = -350 removes the
                // row to the LEFT and dx = 200 does nothing.
                if (downPosition != INVALID_POSITION && Math.abs(dx) > getWidth() / 3f && onRemoveListener != null) {
                    onRemoveListener.removeItem(dx > 0 ? RemoveDirection.RIGHT : RemoveDirection.LEFT, downPosition);
                    // Reset so the position is not reused before the next down.
                    downPosition = INVALID_POSITION;
                    // The copy of the up becomes a cancel, so ListView clears its pressed state
                    // and performs no item click for the removed row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
