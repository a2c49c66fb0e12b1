/*
 * Only the static showDialog creates this fragment, storing the message and callback and showing
 * it under a fixed tag. onCreateDialog builds the AlertDialog from those two fields.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.brironix.weather.R;

/**
 * Asks before the lock screen is turned off. OK reports the result and then closes the feature;
 * cancel only reports.
 */
public class LockerCloseFeatureDialogFragment extends DialogFragment {

    /**
     * Plain fields rather than arguments, so they are set only on the instance that showDialog
     * creates.
     */
    private String message;
    private CloseCallback callback;

    public static void showDialog(FragmentManager fm, String message, CloseCallback callback) {
        LockerCloseFeatureDialogFragment dialog = new LockerCloseFeatureDialogFragment();
        dialog.message = message;
        dialog.callback = callback;
        // A fixed tag, so findFragmentByTag with this class's simple name finds the shown dialog.
        dialog.show(fm, "LockerCloseFeatureDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // onResult(true) comes before onClose, so the callback learns the answer
                    // before the close step.
                    callback.onResult(true);
                    callback.onClose();
                })
                .setNegativeButton(R.string.cancel, (d, w) -> callback.onResult(false))
                .create();
    }

    public interface CloseCallback {
        void onClose();

        void onResult(boolean resultOk);
    }
}
