/*
 * Fills a horizontal LinearLayout inside the scroll view with one TextView per name. A tap
 * recolors the tabs so that only the tapped one is white, then passes its index to the listener.
 * The selection is held only in the text colors, not in a field.
 */
package com.brironix.locker.view.smarttab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling strip of text tabs; a tap selects the tab and reports its index.
 */
public class SmartTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClicked(int index);
    }

    private final LinearLayout strip;
    private OnTabClickListener listener;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** One tab a name; the first is selected. */
    public void addTabStrips(List<String> names) {
        // A second call replaces the old tabs, so the strip never holds tabs from two lists.
        strip.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            // Copied to a final local so that each click lambda keeps its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 0, 32, 0);
            tab.setOnClickListener(v -> {
                select(index);
                if (listener != null) listener.onTabClicked(index);
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // With an empty list there are no children and select(0) changes nothing; the listener is
        // not called for this first selection.
        select(0);
    }

    private void select(int index) {
        // Walks every child, so an index out of range just leaves all tabs gray.
        for (int i = 0; i < strip.getChildCount(); i++)
            ((TextView) strip.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
    }
}
