/*
 * Touch callback holding one RateImeDialog. Each touch passes that dialog, the view and the event
 * to the static RateImeDialog.handleTouch, and its boolean becomes onTouch's result. True tells
 * the view the touch was consumed.
 */
package com.brironix.weather.view.dialog;

final class RateImeTouchListener implements android.view.View.OnTouchListener {
    
    private final RateImeDialog dialog;
    
    private RateImeTouchListener(RateImeDialog dialog) {
        this.dialog = dialog;
    }
    
    public static android.view.View.OnTouchListener create(RateImeDialog dialog) {
        return createForDialog(dialog);
    }
    
    private static android.view.View.OnTouchListener createForDialog(RateImeDialog dialog) {
        return new RateImeTouchListener(dialog);
    }
    
    @java.lang.Override()
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return RateImeDialog.handleTouch(dialog, view, event);
    }
}
