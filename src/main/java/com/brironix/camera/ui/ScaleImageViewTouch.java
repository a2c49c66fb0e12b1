package com.brironix.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The zoomable picked photo the crop is taken from.
 */
public class ScaleImageViewTouch extends ImageViewTouch {

    public ScaleImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
