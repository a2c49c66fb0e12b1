/*
 * Key callback bound to one feedback fragment. It passes each key event, with its dialog and key
 * code, to that fragment's handleBackKey and returns that boolean as onKey's result. True tells
 * the dialog that the event was consumed. Build it only through create.
 */
package com.brironix.weather.view.dialog;

final class FeedbackKeyListener implements android.content.DialogInterface.OnKeyListener {
    
    private final FeedbackDialogFragment fragment;
    
    private FeedbackKeyListener(FeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnKeyListener create(
            FeedbackDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnKeyListener createForFragment(
            FeedbackDialogFragment fragment) {
        return new FeedbackKeyListener(fragment);
    }
    
    @java.lang.Override()
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        return fragment.handleBackKey(dialog, keyCode, event);
    }
}
