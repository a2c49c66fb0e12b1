/*
 * Click callback holding one RateImeDialog that forwards every click, with the clicked view, to
 * that dialog's onPrimaryClick. The dialog is fixed at creation, and instances come only from
 * create.
 */
package com.brironix.weather.view.dialog;

final class RateImePrimaryClickListener implements android.view.View.OnClickListener {
    
    private final RateImeDialog dialog;
    
    private RateImePrimaryClickListener(RateImeDialog dialog) {
        this.dialog = dialog;
    }
    
    public static android.view.View.OnClickListener create(RateImeDialog dialog) {
        return createForDialog(dialog);
    }
    
    private static android.view.View.OnClickListener createForDialog(RateImeDialog dialog) {
        return new RateImePrimaryClickListener(dialog);
    }
    
    @java.lang.Override()
    public void onClick(android.view.View view) {
        dialog.onPrimaryClick(view);
    }
}
