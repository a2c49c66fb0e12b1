package com.brironix.camera.util;

import android.os.Environment;

import java.io.File;

/**
 * The camera's folders: its own working folder and the public DCIM camera folder; each is made
 * when asked for.
 */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInst() {
        return INSTANCE;
    }

    public String getPotoPathForFotoCamera() {
        return makeDir(new File(Environment.getExternalStorageDirectory(), "WeatherCamera"));
    }

    public String getPhotoPathForDCIMCamera() {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
