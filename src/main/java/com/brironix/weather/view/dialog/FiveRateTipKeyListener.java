/*
 * Key callback bound to one five-rate tip fragment. It passes each key event, with its dialog and
 * key code, to that fragment's handleBackKey and returns that boolean as onKey's result. True
 * tells the dialog the event was consumed. Build it only through create.
 */
package com.brironix.weather.view.dialog;

final class FiveRateTipKeyListener implements android.content.DialogInterface.OnKeyListener {
    
    private final FiveRateTipDialogFragment fragment;
    
    private FiveRateTipKeyListener(FiveRateTipDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnKeyListener create(
            FiveRateTipDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnKeyListener createForFragment(
            FiveRateTipDialogFragment fragment) {
        return new FiveRateTipKeyListener(fragment);
    }
    
    @java.lang.Override()
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        return fragment.handleBackKey(dialog, keyCode, event);
    }
}
