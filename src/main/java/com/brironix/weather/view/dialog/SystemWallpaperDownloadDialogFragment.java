/*
 * Shows a fixed tip text with one confirm button and installs a key listener once the dialog
 * exists. Confirm notifies the inherited cancelListener and then dismisses. handleBackKey, the
 * back-key entry point, dismisses the dialog and runs the cancel path.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * Asks before downloading a system (live) wallpaper: confirm tells the listener; back cancels.
 */
public class SystemWallpaperDownloadDialogFragment extends BaseTipDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(R.string.system_wallpaper_download);
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClickConfirm();
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here because getDialog() returns the dialog once the view has been created.
        getDialog().setOnKeyListener(SystemWallpaperKeyListener.create(this));
    }

    boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back is handled, so one press acts once. The down event and every
        // other key return false and are left to the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
        dismissAllowingStateLoss();
        // Dismissing does not run onCancel, so it is called directly with the dialog to go through
        // the fragment's cancel handling.
        onCancel(dialog);
        return true;
    }
}
