/*
 * Runnable holding one locker-notice fragment that calls its collapse method each time it runs.
 * The reference is fixed at creation, so a delayed run still targets that same fragment instance.
 */
package com.brironix.weather.view.dialog;

final class LockerNoticeCollapseTask implements java.lang.Runnable {
    
    private final LockerNoticeDialogFragment fragment;
    
    private LockerNoticeCollapseTask(LockerNoticeDialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public static java.lang.Runnable create(LockerNoticeDialogFragment fragment) {
        return createForFragment(fragment);
    }
    
    private static java.lang.Runnable createForFragment(LockerNoticeDialogFragment fragment) {
        return new LockerNoticeCollapseTask(fragment);
    }
    
    @java.lang.Override()
    public void run() {
        fragment.collapse();
    }
}
