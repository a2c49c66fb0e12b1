/*
 * Implements DialogInterface.OnKeyListener by passing each key event, together with the fragment
 * it was created for, to BaseTipDialogFragment.dispatchBackKey and returning that call's result.
 */
package com.brironix.weather.view.dialog.tips;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Routes a tip dialog's keys to its back-key handler.
 */
final class BaseTipKeyListener implements DialogInterface.OnKeyListener {

    private final BaseTipDialogFragment fragment;

    private BaseTipKeyListener(BaseTipDialogFragment fragment) {
        this.fragment = fragment;
    }

    static DialogInterface.OnKeyListener create(BaseTipDialogFragment fragment) {
        return new BaseTipKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The returned boolean tells the dialog whether the event was consumed; false leaves it to
        // the dialog's own handling.
        return BaseTipDialogFragment.dispatchBackKey(fragment, dialog, keyCode, event);
    }
}
