package com.brironix.locker.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloaded wallpapers, one file per picture URL under the app's files dir.
 */
public class WallpaperFileCache {

    public static File getCachedFile(Context context, String url) {
        File dir = new File(context.getFilesDir(), "wallpaper");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
    }

    /** Null when the file cannot be written. */
    public static File saveBitmap(Context context, String url, Bitmap bitmap) {
        File file = getCachedFile(context, url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
