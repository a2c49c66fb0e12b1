/*
 * A concrete LockScreenBaseView that adds no behaviour, so it can be extended, as
 * LockPatternTotalView does. Each constructor passes its arguments straight to the base class.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.util.AttributeSet;

public class LockScreenBlankView extends LockScreenBaseView {

    public LockScreenBlankView(Context context) {
        super(context);
    }

    public LockScreenBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
