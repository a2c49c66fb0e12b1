package com.brironix.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareHelper {

    /** Offers the image file to the apps that take ACTION_SEND image/*, through the app's FileProvider. */
    public static void shareImage(Activity activity, Uri fileUri) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".camera.files", new File(fileUri.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
