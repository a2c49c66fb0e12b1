package com.brironix.weather.notification.headsup;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The window HeadsUpManager adds at the top of the screen; it holds one heads-up's view.
 */
public class FloatView extends FrameLayout {

    /** How long a heads-up that does not stay is shown. */
    private static final long SHOW_MILLIS = 5000;

    static final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    int positionX = 0;

    android.view.View contentView;

    private HeadsUp headsUp;

    public FloatView(Context context) {
        super(context);
    }

    /**
     * Shows the heads-up's view; unless it stays, it goes away by itself.
     */
    public void setHeadsUp(HeadsUp headsUp, boolean stay) {
        this.headsUp = headsUp;
        contentView = headsUp.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        removeAllViews();
        addView(contentView);
        if (!stay) {
            postDelayed(this::dismiss, SHOW_MILLIS);
        }
    }

    public HeadsUp getHeadsUp() {
        return headsUp;
    }

    /** A view already taken off the screen does nothing. */
    public void dismiss() {
        if (getParent() != null) HeadsUpManager.getInstance(getContext()).animateOut();
    }
}
