/*
 * Lays out a TextView and a round red dot side by side, centred. The dot starts hidden, and
 * showTip switches it between VISIBLE and GONE, so a hidden dot takes no space.
 */
package com.brironix.weather.view.widget.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab's title with a small red dot beside it that showTip turns on and off.
 */
public class BadgedTabView extends LinearLayout {
    private final View tip;

    public BadgedTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        // android.R.id.text1 is where TabLayout writes a tab's title when the tab has a custom
        // view.
        text.setId(android.R.id.text1);
        addView(text);
        // 8 dp converted to pixels: at density 2.0 the dot is 16 px across, with an 8 px left
        // margin (half its size).
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        tip = new View(context);
        tip.setBackgroundDrawable(dot);
        tip.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = size / 2;
        addView(tip, params);
    }

    public void showTip(boolean show) {
        tip.setVisibility(show ? VISIBLE : GONE);
    }
}
