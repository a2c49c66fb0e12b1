package com.brironix.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brironix.config.AppSettings;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

/**
 * Picks a picture from the album (mode "LOCK_WALLPAPER_PICTURE") and makes it the lock-screen
 * wallpaper.
 */
public class LockCameraActivity extends Activity {

    public static void start(Context context, String mode) {
        context.startActivity(new Intent(context, LockCameraActivity.class).putExtra("mode", mode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            AppSettings.LockerConfig.setWallpaperUri(data.getData().toString());
            RxBus.getInstance().post(new EventCodes(68));
            RxBus.getInstance().post(new EventCodes(50));
        }
        finish();
    }
}
