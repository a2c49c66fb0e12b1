/*
 * A TextView that applies FontUtils.getTypeface() when created and is marked as usable inside
 * RemoteViews.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brironix.weather.base.utils.FontUtils;

@RemoteViews.RemoteView
public class HelveticalTimeTextView extends TextView {

    /**
     * Every constructor chains to the three-argument one, so the typeface is set whichever one is
     * used.
     */
    public HelveticalTimeTextView(Context context) {
        this(context, null);
    }

    public HelveticalTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelveticalTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTypeface(FontUtils.getTypeface());
    }

}
