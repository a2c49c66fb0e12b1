/*
 * Cancel callback bound to one five-rate tip fragment that forwards each cancel, with its dialog,
 * to that fragment's dismissOnCancel. Instances come only from create, which goes through the
 * private factory to the constructor.
 */
package com.brironix.weather.view.dialog;

final class FiveRateTipCancelListener implements android.content.DialogInterface.OnCancelListener {
    
    private final FiveRateTipDialogFragment fragment;
    
    private FiveRateTipCancelListener(FiveRateTipDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnCancelListener create(
            FiveRateTipDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnCancelListener createForFragment(
            FiveRateTipDialogFragment fragment) {
        return new FiveRateTipCancelListener(fragment);
    }
    
    @java.lang.Override()
    public void onCancel(android.content.DialogInterface dialog) {
        // The fragment reference never changes, so this listener keeps that fragment reachable for
        // as long as a dialog holds the listener.
        fragment.dismissOnCancel(dialog);
    }
}
