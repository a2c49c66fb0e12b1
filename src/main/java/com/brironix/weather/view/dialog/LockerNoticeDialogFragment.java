/*
 * Inflates the shared tip layout and posts three tasks on its root view: one right away and two
 * after COLLAPSE_DELAY and DISMISS_DELAY. A key listener is added once the dialog exists. refresh,
 * collapse, dismissNotice and handleBackKey are the package-private entry points that change the
 * text, shorten it, close the dialog or react to keys.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * The lock screen's notice: tells whether the weather lock screen is on, folds to one line after
 * a moment and closes itself a little later; back closes it at once.
 */
public class LockerNoticeDialogFragment extends BaseTipDialogFragment {
    /**
     * Delays in milliseconds for View.postDelayed, counted from when the view is created: 3000 ms
     * is 3 s and 6000 ms is 6 s.
     */
    static final long COLLAPSE_DELAY = 3000;
    static final long DISMISS_DELAY = 6000;

    private TextView notice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        notice = (TextView) view.findViewById(R.id.tv_tips);
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> dismissNotice());
        // post runs the task on the main thread after the current pass, not inside onCreateView.
        view.post(LockerNoticeRefreshTask.create(this));
        view.postDelayed(LockerNoticeCollapseTask.create(this), COLLAPSE_DELAY);
        view.postDelayed(LockerNoticeDismissTask.create(this), DISMISS_DELAY);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is available by onViewCreated, so the key listener is attached here rather
        // than in onCreateView.
        getDialog().setOnKeyListener(LockerNoticeKeyListener.create(this));
    }

    void refresh() {
        // The setting is read on each call, so a change shows the next time refresh runs.
        notice.setText(AppSettings.isLockerEnabled() ? R.string.locker_notice_on : R.string.locker_notice_off);
    }

    void collapse() {
        // Limits the text to one line and cuts longer text with a trailing ellipsis.
        notice.setMaxLines(1);
        notice.setEllipsize(TextUtils.TruncateAt.END);
    }

    void dismissNotice() {
        // A timed or repeated call that arrives once the fragment is no longer attached to a
        // manager does nothing.
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }

    boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false and are left to the dialog. Back is consumed on each of its
        // events, since the key action is not checked.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        dismissNotice();
        return true;
    }
}
