/*
 * Creates a tip dialog fragment from its class by reflection, adds optional arguments and a
 * dismiss listener, and shows it on the given FragmentManager. The instance map lets a caller
 * register a dialog class and its arguments once with addDialog and show them later by key. The
 * static show overloads bypass the map. Every path ends in showTipDialog, whose null result covers
 * any failure, from creating the instance through showing it.
 */
package com.brironix.weather.view.dialog.tips;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Shows the tip dialogs: by class, or registered under a key with its arguments.
 */
public class TipDialogHelper {

    /**
     * Keyed by int; calling addDialog again with the same key replaces the earlier config.
     */
    private final SparseArray<DialogConfig> dialogs = new SparseArray<>();

    public void addDialog(int key, DialogConfig config) {
        dialogs.put(key, config);
    }

    public void showDialog(FragmentManager fm, int key) {
        DialogConfig config = dialogs.get(key);
        // An unregistered key does nothing, and dialogs shown by key get no dismiss listener.
        if (config != null) showTipDialog(fm, config.dialogClass, null, config.arguments);
    }

    public static void show(FragmentManager fm, Class<? extends BaseTipDialogFragment> dialogClass) {
        showTipDialog(fm, dialogClass, null, null);
    }

    /**
     * onShowFailed runs when the dialog cannot be shown (e.g. after the host saved its state).
     */
    public static void show(FragmentManager fm, Class<? extends BaseTipDialogFragment> dialogClass,
                            BaseTipDialogFragment.TipDismissListener listener, Runnable onShowFailed) {
        if (showTipDialog(fm, dialogClass, listener, null) == null && onShowFailed != null) onShowFailed.run();
    }

    /**
     * Returns the dialog shown, or null when it could not be made or shown.
     */
    public static BaseTipDialogFragment showTipDialog(FragmentManager fm, Class<? extends BaseTipDialogFragment> dialogClass,
                                                      BaseTipDialogFragment.TipDismissListener listener, Bundle args) {
        try {
            // newInstance needs an accessible no-argument constructor; without one it throws, and
            // the catch below turns that into a null result.
            BaseTipDialogFragment dialog = dialogClass.newInstance();
            if (args != null) dialog.setArguments(args);
            dialog.setCancelListener(listener);
            // The fragment tag is the class's simple name, so two dialogs of the same class share
            // one tag.
            dialog.show(fm, dialogClass.getSimpleName());
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class DialogConfig {
        final Class<? extends BaseTipDialogFragment> dialogClass;
        final Bundle arguments;

        DialogConfig(DialogConfigBuilder builder) {
            dialogClass = builder.dialogClass;
            arguments = builder.arguments;
        }

        public static class DialogConfigBuilder {
            private final Class<? extends BaseTipDialogFragment> dialogClass;
            private Bundle arguments;

            public DialogConfigBuilder(Class<? extends BaseTipDialogFragment> dialogClass) {
                this.dialogClass = dialogClass;
            }

            public DialogConfigBuilder setArguments(Bundle arguments) {
                this.arguments = arguments;
                return this;
            }

            public DialogConfig build() {
                return new DialogConfig(this);
            }
        }
    }

    public interface TipCondition {
        boolean isConditionMet();
    }
}
