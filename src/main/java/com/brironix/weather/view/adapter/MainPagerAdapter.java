/*
 * Keeps the ordered list of city pages for the main screen's view pager and builds a new
 * WeatherFragment for a position whenever the pager asks for one. Callers replace, add or remove
 * pages, and each of those calls notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, every notification makes the pager drop and rebuild its fragments. Pages are
 * matched by type plus exact latitude and longitude, so any pager describing the same place can
 * remove a page.
 */
package com.brironix.weather.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.view.fragment.WeatherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The city pages of the main screen: one WeatherFragment per pager.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getPagers hands out this same list, so edits made through it change the pages without
     * notifying the pager.
     */
    private final List<WeatherPager> pagers = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPagers(List<WeatherPager> list) {
        pagers.clear();
        pagers.addAll(list);
        notifyDataSetChanged();
    }

    public void addPager(WeatherPager pager) {
        pagers.add(pager);
        notifyDataSetChanged();
    }

    public void removePager(WeatherPager pager) {
        // A different object for the same city still finds its page. When nothing matches, the
        // list and the pager are left untouched.
        int index = indexLists(pager);
        if (index >= 0) {
            pagers.remove(index);
            notifyDataSetChanged();
        }
    }

    /** The page of the city at the pager's coordinates, or -1. */
    public int indexLists(WeatherPager pager) {
        for (int i = 0; i < pagers.size(); i++) {
            WeatherPager p = pagers.get(i);
            if (p.getType() == pager.getType() && p.getLat() == pager.getLat() && p.getLon() == pager.getLon()) {
                return i;
            }
        }
        return -1;
    }

    public WeatherPager getWeatherPager(int position) {
        return position >= 0 && position < pagers.size() ? pagers.get(position) : null;
    }

    /** The pages' list itself: it follows added and removed cities. */
    public List<WeatherPager> getPagers() {
        return pagers;
    }

    public void clear() {
        // Unlike the other mutators this does not notify, so the pager keeps its old count until
        // the next notifyDataSetChanged.
        pagers.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return WeatherFragment.newInstance(pagers.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every existing fragment to be recreated on each change,
        // so a page never shows a stale city after an insert or removal shifts positions.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        WeatherPager pager = getWeatherPager(position);
        return pager == null ? null : pager.getCity();
    }
}
