package com.brironix.weather.view.widget.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A TabLayout whose tabs are BadgedTabViews, so each tab can show a "new" dot.
 */
public class TabLayoutPlus extends TabLayout {

    public TabLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public Tab newTab() {
        // The tab puts its text into the custom view's android.R.id.text1.
        return super.newTab().setCustomView(new BadgedTabView(getContext()));
    }

    public BadgedTabView getTabCustomViewAt(int index) {
        Tab tab = getTabAt(index);
        return tab == null ? null : (BadgedTabView) tab.getCustomView();
    }
}
