/*
 * A SurfaceView for the camera preview that requests one autofocus when a touch ends, but only
 * once setCamera has given a camera and setIsFocusReady(true) has been called.
 */
package com.brironix.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera's preview surface; a tap focuses once the camera is ready for it.
 */
public class CameraPreview extends SurfaceView {
    private Camera camera;
    private boolean isFocusReady;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.isFocusReady = isFocusReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acting only on ACTION_UP gives one focus per tap, not one per move event; the null
        // callback ignores the focus result.
        if (event.getAction() == MotionEvent.ACTION_UP && camera != null && isFocusReady) {
            camera.autoFocus(null);
        }
        // Returning true consumes every event, so the view keeps receiving the gesture through
        // ACTION_UP.
        return true;
    }
}
