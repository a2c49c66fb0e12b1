/*
 * Key callback that holds no fragment, so one shared instance serves every dialog that installs
 * it. Each key event goes to the static ExitAdDialogFragment.isBackKey, and its boolean tells the
 * dialog whether the event was consumed.
 */
package com.brironix.weather.view.dialog;

final class ExitAdKeyListener implements android.content.DialogInterface.OnKeyListener {
    
    private static final ExitAdKeyListener INSTANCE = new ExitAdKeyListener();
    
    private ExitAdKeyListener() {
        super();
    }
    
    public static android.content.DialogInterface.OnKeyListener getInstance() {
        return INSTANCE;
    }
    
    @java.lang.Override()
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        return ExitAdDialogFragment.isBackKey(dialog, keyCode, event);
    }
}
