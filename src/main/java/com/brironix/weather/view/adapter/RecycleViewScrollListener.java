package com.brironix.weather.view.adapter;

/**
 * Told whether the weather list is scrolling.
 */
public interface RecycleViewScrollListener {
    void onScroll(boolean isScrolling);
}
