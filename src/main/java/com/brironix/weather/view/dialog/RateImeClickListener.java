/*
 * Click callback holding one RateImeDialog. Each click passes that dialog and the clicked view to
 * the static RateImeDialog.handleClick, so the static handler knows which dialog instance the
 * click belongs to.
 */
package com.brironix.weather.view.dialog;

final class RateImeClickListener implements android.view.View.OnClickListener {
    
    private final RateImeDialog dialog;
    
    private RateImeClickListener(RateImeDialog dialog) {
        this.dialog = dialog;
    }
    
    public static android.view.View.OnClickListener create(RateImeDialog dialog) {
        return createForDialog(dialog);
    }
    
    private static android.view.View.OnClickListener createForDialog(RateImeDialog dialog) {
        return new RateImeClickListener(dialog);
    }
    
    @java.lang.Override()
    public void onClick(android.view.View view) {
        RateImeDialog.handleClick(dialog, view);
    }
}
