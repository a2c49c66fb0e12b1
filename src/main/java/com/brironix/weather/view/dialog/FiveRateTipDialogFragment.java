/*
 * Shows a rating dialog and routes the user according to the chosen rating. A rating of 0 shows a
 * toast and keeps the dialog open. A rating of 5 opens the store page, and any other rating opens
 * FeedbackDialogFragment; both of these then dismiss. Each button logs an analytics event, and the
 * shown flag is recorded as soon as the dialog is built. On release, the back key dismisses the
 * dialog and calls onCancel.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.brironix.config.AppSettings;
import com.brironix.locker.util.DensityUtil;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

public class FiveRateTipDialogFragment extends BaseTipDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The transparent background and window animation are applied after the view exists,
            // and any failure is only printed.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recorded when the dialog is built, before the user picks anything.
        AppSettings.AppChannel.markRateDialogShown();
        final RateImeDialog dlg = RateImeDialog.create(getContext(), new RateImeDialog.RateListener() {
            @Override
            public void onRate(int rate) {
                Analytics.logEvent("评价dialog", "点击按钮", "RATE");
                Analytics.logEvent("评价dialog", "评分", rate);
                // Example: rate 0 shows the toast without dismissing, rate 5 goes to the store,
                // and rate 3 falls to the else branch and opens feedback.
                if (rate == 0) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.rate_dialog_rate_toast), Toast.LENGTH_SHORT).show();
                } else if (rate == 5) {
                    DensityUtil.openUrl(DensityUtil.getStoreUrl(getContext()), getContext());
                    Analytics.logEvent("去googleplay评价");
                    Analytics.logEvent("评价dialog", "评价去向", "去googleplay评价");
                    dismissAllowingStateLoss();
                } else {
                    Analytics.logEvent("评价dialog", "评价去向", "应用内反馈");
                    Analytics.logEvent("评分应用内反馈");
                    // Feedback is shown through this fragment's manager, so it is opened before
                    // this dialog dismisses itself.
                    openFeedback();
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onNoThanks() {
                Analytics.logEvent("评价dialog", "点击按钮", "NO THANKS");
                dismissAllowingStateLoss();
            }

            @Override
            public void onLater() {
                Analytics.logEvent("评价dialog", "点击按钮", "LATER");
                dismissAllowingStateLoss();
            }
        });
        dlg.setOnKeyListener(this::handleBackKey);
        dlg.setOnCancelListener(this::dismissOnCancel);
        return dlg;
    }

    final boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Acts only on the release of back. The down event returns false, and onCancel is
                // called directly so cancel handling still runs.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss();
                    onCancel(dialog);
                    return true;
                }
        }
        return false;
    }

    void dismissOnCancel(DialogInterface dialog) {
        dismissAllowingStateLoss();
    }

    /**
     * Asks TipDialogHelper to show a FeedbackDialogFragment on the same fragment manager as this
     * dialog.
     */
    public void openFeedback() {
        TipDialogHelper.show(getFragmentManager(), FeedbackDialogFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            // Must run before the content is set. Failures are caught so the base view is still
            // returned.
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
