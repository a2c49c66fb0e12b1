/*
 * Shows a full-screen, title-less dialog with a download progress bar, a status message and a
 * close icon. Callers open it with show(Callback) and push updates through updateProgress and
 * setMessage. Callback.onClose tells them when the user closes it, which also dismisses the
 * dialog.
 */
package com.brironix.weather.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironix.locker.view.ad.ProgressView;
import com.brironix.weather.R;

public class WallpaperDownloadDialog extends Dialog {

    ProgressView mProgressview;
    TextView tv_downloading;
    ImageView ivClosed;

    private Callback callback;

    public WallpaperDownloadDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme_Loading);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_wallpaper_downloading);

        mProgressview = (ProgressView) findViewById(R.id.progressview);
        tv_downloading = (TextView) findViewById(R.id.tv_downloading);
        ivClosed = (ImageView) findViewById(R.id.iv_closed);
        ivClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, as after a plain show(), the close icon does nothing; with
                // one, the dialog is dismissed before onClose runs.
                if (callback != null) {
                    dismiss();
                    callback.onClose();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Consuming every touch that no child view handles keeps outside touches from cancelling
        // the dialog.
        return true;
    }

    public void show(Callback callback) {
        this.callback = callback;
        // Resetting to 0 and the default message lets one dialog instance be reused for a new
        // download.
        updateProgress(0);
        setMessage("Downloading");
        super.show();
    }

    public void setMessage(String s) {
        if (tv_downloading != null) {
            tv_downloading.setText(s);
        }
    }

    public void updateProgress(int progress) {
        if (mProgressview != null) mProgressview.setProgress(progress);
    }

    public interface Callback {
        void onClose();
    }
}
