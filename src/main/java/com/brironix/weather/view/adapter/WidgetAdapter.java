/*
 * Pager adapter that shows at most three fragment pages built from a list of widget categories.
 * Page 0 shows the local widget page for the first category, page 1 the wallpaper page, and page 2
 * the notifications page. Each page title is its category's name. Calling update replaces the list
 * and refreshes the pager.
 */
package com.brironix.weather.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.view.fragment.NotificationsFragment;
import com.brironix.weather.view.fragment.WallpaperFragment;
import com.brironix.weather.view.fragment.WidgetLocalFragment;

import java.util.ArrayList;
import java.util.List;

public class WidgetAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<WidgetCategory> mList;
    public static final String WIDGET_KEY = "Widget_Category";
    private Fragment mFragment;

    public WidgetAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // No initializer assigns mList, so it is always null here and a new empty list is always
        // created.
        if(mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        WidgetCategory category = mList.get(position);
        // Positions above 2 fall through and would return the previously built fragment, but
        // getCount keeps the pager from requesting them.
        switch (position){
            case 0:
                mFragment = WidgetLocalFragment.newInstance(mList.get(position));
                break;
            case 1:
                mFragment = WallpaperFragment.newInstance();
                break;
            case 2:
                mFragment = NotificationsFragment.newInstance();
                break;
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        // With five categories the pager shows 3 pages. With two categories it shows 2, and page 2
        // is never built.
        return mList == null ? 0 : Math.min(mList.size(), 3);
    }

    /**
     * Copies the given list into the existing one rather than keeping the caller's reference. The
     * argument must not be null, because addAll dereferences it.
     */
    public void update(List<WidgetCategory> list) {
        if(mList == null){
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be within mList, since get throws for an index past its end.
        return mList == null ? "" : mList.get(position).getName();
    }
}
