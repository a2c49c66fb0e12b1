package com.brironix.weather.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog under a tag and finds it again (after a configuration change) to re-attach its
 * listener.
 */
public abstract class BaseDialogController<T extends DialogFragment> {

    private final FragmentManager fragmentManager;

    public BaseDialogController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract void attachListener(String tag);

    protected void showDialog(T dialog, String tag) {
        dialog.show(fragmentManager, tag);
    }

    @SuppressWarnings("unchecked")
    protected T findDialog(String tag) {
        return (T) fragmentManager.findFragmentByTag(tag);
    }
}
