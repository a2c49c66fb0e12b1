/*
 * Reports whether the device has a front or a back camera by scanning each camera's info for the
 * wanted facing.
 */
package com.brironix.camera.util;

import android.content.Context;
import android.hardware.Camera;

public class CameraHelper {

    /**
     * Keeps nothing from the context; the constructor does no work.
     */
    public CameraHelper(Context context) {
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is reused and filled in for each index; the loop stops at the first
        // match, and zero cameras gives false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
