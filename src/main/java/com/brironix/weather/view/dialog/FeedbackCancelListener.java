/*
 * Cancel callback bound to one feedback fragment that forwards each cancel, with its dialog, to
 * that fragment's dismissOnCancel. Instances come only from create, which goes through the private
 * factory to the constructor.
 */
package com.brironix.weather.view.dialog;

final class FeedbackCancelListener implements android.content.DialogInterface.OnCancelListener {
    
    private final FeedbackDialogFragment fragment;
    
    private FeedbackCancelListener(FeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnCancelListener create(
            FeedbackDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnCancelListener createForFragment(
            FeedbackDialogFragment fragment) {
        return new FeedbackCancelListener(fragment);
    }
    
    @java.lang.Override()
    public void onCancel(android.content.DialogInterface dialog) {
        // The fragment is fixed at construction, so every cancel from this listener reaches the
        // same fragment instance.
        fragment.dismissOnCancel(dialog);
    }
}
