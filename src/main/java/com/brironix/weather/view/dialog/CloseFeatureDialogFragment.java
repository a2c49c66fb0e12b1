/*
 * Builds a two-button AlertDialog in which only the positive button reaches the listener; the
 * negative button just closes the dialog.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brironix.weather.R;

/**
 * Asks whether to turn a feature off; "close" reports to the listener.
 */
public class CloseFeatureDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance and not stored in the arguments, so a dialog the system recreates
     * has no listener. That is why the click handler checks for null.
     */
    private CloseFeatureListener listener;

    public static CloseFeatureDialogFragment newInstance(CloseFeatureListener listener) {
        CloseFeatureDialogFragment fragment = new CloseFeatureDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.close_feature_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.close_feature, (dialog, which) -> {
                    // With no listener the click only closes the dialog.
                    if (listener != null) listener.onCloseFeature();
                })
                .create();
    }

    public interface CloseFeatureListener {
        void onCloseFeature();
    }
}
