/*
 * Shrinks each page by 0.15 per page of offset, down to a floor of 0.85, and fades it by half per
 * page. At position ±0.5 the scale is 0.925 and alpha 0.75; at ±2 alpha reaches 0 while scale
 * stays at 0.85.
 */
package com.brironix.weather.view.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(0f, 1 - Math.abs(position) / 2));
    }
}
