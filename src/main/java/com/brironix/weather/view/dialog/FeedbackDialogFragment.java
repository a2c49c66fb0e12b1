/*
 * Hosts a feedback dialog inside a dialog fragment and logs analytics for submit, skip and cancel.
 * onCreateDialog builds the dialog with a listener. Submitting shows a thank-you toast, logs the
 * text and dismisses; skipping logs and dismisses. onCreateView makes the fragment non-cancelable,
 * so the back key is handled by handleBackKey. On release, that handler dismisses the dialog and
 * calls onCancel, which logs the cancel event.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

public class FeedbackDialogFragment extends BaseTipDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any failure here is caught and printed, so building the dialog continues regardless.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

            e.printStackTrace();
        }

        final RateImeFeedbackDialog dlg = RateImeFeedbackDialog.create(getContext(),
                new RateImeFeedbackDialog.FeedbackListener() {
                    @Override
                    public void onSubmit(String feedback) {
                        Toast.makeText(FeedbackDialogFragment.this.getContext(), R.string.thank_feedback, Toast.LENGTH_SHORT).show();
                        // The user's feedback text is sent as the event's value, followed by a
                        // separate counter event.
                        Analytics.logEvent("评价反馈", "评论", feedback);
                        Analytics.logEvent("应用内评价反馈人数");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onSkip() {
                        Analytics.logEvent("应用内评价反馈取消人数");
                        dismissAllowingStateLoss();
                    }
                });
        // Both listeners go on the dialog returned to the framework, not on getDialog().
        dlg.setOnKeyListener(this::handleBackKey);
        dlg.setOnCancelListener(this::dismissOnCancel);
        return dlg;
    }

    final boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the release acts, so one press dismisses once. Example: back down returns
                // false, then back up dismisses, calls onCancel and returns true.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss();
                    // onCancel is called directly because the dialog is non-cancelable, so the
                    // framework would not call it for the back key.
                    onCancel(dialog);
                    return true;
                }
        }
        return false;
    }

    void dismissOnCancel(DialogInterface dialog) {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With cancelable set to false, back and outside touches do not cancel on their own.
        this.setCancelable(false);
        try {
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Uses the same event name as onSkip, so skipping and cancelling are counted together.
        Analytics.logEvent("应用内评价反馈取消人数");
    }
}
