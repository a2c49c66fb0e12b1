package com.brironix.camera.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /** Saved to the DCIM folder. */
    public static final int TYPE_SAVE = 1;
    /** Saved to the camera folder to be shared. */
    public static final int TYPE_SHARE = 2;
    /** The current crop, kept as source.jpg while the screen is stopped. */
    public static final int TYPE_SOURCE = 3;

    /** Writes the bitmap as JPEG into the folder (isDir) or to the path; returns the file's path. */
    public static String saveToFile(String path, boolean isDir, Bitmap bitmap, int type) throws IOException {
        File file = !isDir ? new File(path)
                : new File(path, type == TYPE_SOURCE ? "source.jpg" : "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            IOUtil.closeStream(out);
        }
        return file.getAbsolutePath();
    }

    /** The image's long side over its short side. */
    public static double getImageRadio(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            IOUtil.closeStream(in);
        }
        return Math.max(options.outWidth, options.outHeight) / (double) Math.min(options.outWidth, options.outHeight);
    }

    /** The image at path, sampled down to about maxWidth x maxHeight and turned upright by its EXIF. */
    public static Bitmap decodeBitmapWithOrientationMax(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
