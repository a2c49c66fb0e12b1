/*
 * Saves a downloaded ad image as a PNG file, then shows an ad dialog for the given native ad.
 * Picasso calls onBitmapLoaded with the bitmap. The file name comes from a hash of the image URL
 * and sits in the given folder. After the write has been tried, the dialog is posted to the
 * activity's handler. A failed load does nothing, so no dialog appears then.
 */
package com.brironix.weather.view.acitivity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.brironix.adcommon.Utils;
import com.brironix.adcommon.fotoad.NativeAd;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.dialog.AdTipDialogFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

class AdBitmapTarget implements Target {
    final MainActivity mainActivity;
    final String imageUrl;
    final String folderName;
    final NativeAd ad;

    AdBitmapTarget(MainActivity mainActivity, String imageUrl, String folderName, NativeAd ad) {
        this.mainActivity = mainActivity;
        this.imageUrl = imageUrl;
        this.folderName = folderName;
        this.ad = ad;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Hashing the URL gives the same name for the same image, so loading it again overwrites
        // the earlier file.
        String fileName = Utils.hashKeyForDisk(imageUrl) + ".png";
        File file = Utils.getDCIMFile(mainActivity, folderName, fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the write threw, because that exception is caught above.
        mainActivity.handler.post(() -> showPromotionDialog(ad));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    private void showPromotionDialog(NativeAd ad) {
        // A finishing activity can no longer show fragments, so the dialog is skipped.
        if (mainActivity.isFinishing())
            return;
        try {
            AdTipDialogFragment dialogFragment = new AdTipDialogFragment();
            dialogFragment.setNativeAd(ad);
            dialogFragment.show(mainActivity.getSupportFragmentManager(), "test");
            // The flag is stored only when show returned without throwing.
            PreferenceUtils.putBoolean(mainActivity, "show_Promotion_dialog", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
