package com.brironix.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.brironix.lib.ecogallery.EcoGallery;

/**
 * The gallery of the lock-screen theme picker.
 */
public class WGallery extends EcoGallery {

    public WGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
