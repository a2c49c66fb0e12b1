package com.brironix.lib.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * A horizontally scrolling, centre-locked strip of pages (the platform Gallery).
 */
@SuppressWarnings("deprecation")
public class EcoGallery extends Gallery implements EcoGalleryAdapterView<SpinnerAdapter> {

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
