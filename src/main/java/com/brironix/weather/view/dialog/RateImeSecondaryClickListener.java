/*
 * Click callback holding one RateImeDialog that forwards every click, with the clicked view, to
 * that dialog's onSecondaryClick. The dialog is fixed at creation, and instances come only from
 * create.
 */
package com.brironix.weather.view.dialog;

final class RateImeSecondaryClickListener implements android.view.View.OnClickListener {
    
    private final RateImeDialog dialog;
    
    private RateImeSecondaryClickListener(RateImeDialog dialog) {
        this.dialog = dialog;
    }
    
    public static android.view.View.OnClickListener create(RateImeDialog dialog) {
        return createForDialog(dialog);
    }
    
    private static android.view.View.OnClickListener createForDialog(RateImeDialog dialog) {
        return new RateImeSecondaryClickListener(dialog);
    }
    
    @java.lang.Override()
    public void onClick(android.view.View view) {
        dialog.onSecondaryClick(view);
    }
}
