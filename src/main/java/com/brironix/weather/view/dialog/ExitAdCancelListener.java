/*
 * Cancel callback for an exit-ad dialog that hands each cancel, along with the cancelled dialog,
 * to the owning fragment's dismissOnCancel. Callers get instances only through create, which goes
 * through the private factory to the constructor.
 */
package com.brironix.weather.view.dialog;

final class ExitAdCancelListener implements android.content.DialogInterface.OnCancelListener {
    
    private final ExitAdDialogFragment fragment;
    
    private ExitAdCancelListener(ExitAdDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnCancelListener create(
            ExitAdDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnCancelListener createForFragment(
            ExitAdDialogFragment fragment) {
        return new ExitAdCancelListener(fragment);
    }
    
    @java.lang.Override()
    public void onCancel(android.content.DialogInterface dialog) {
        // The platform dialog is passed on as given, so the fragment sees the dialog instance that
        // was cancelled.
        fragment.dismissOnCancel(dialog);
    }
}
