/*
 * Key callback bound to one system-wallpaper download fragment. It passes each key event, with its
 * dialog and key code, to that fragment's handleBackKey and returns that boolean as onKey's
 * result. True tells the dialog the event was consumed, and false lets normal key handling go on.
 */
package com.brironix.weather.view.dialog;

final class SystemWallpaperKeyListener implements android.content.DialogInterface.OnKeyListener {
    
    private final SystemWallpaperDownloadDialogFragment fragment;
    
    private SystemWallpaperKeyListener(SystemWallpaperDownloadDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static android.content.DialogInterface.OnKeyListener create(
            SystemWallpaperDownloadDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static android.content.DialogInterface.OnKeyListener createForFragment(
            SystemWallpaperDownloadDialogFragment fragment) {
        return new SystemWallpaperKeyListener(fragment);
    }
    
    @java.lang.Override()
    public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        return fragment.handleBackKey(dialog, keyCode, event);
    }
}
