/*
 * Wraps HeadsUpManager.showNext in a Runnable so it can be posted with a delay and run later on
 * the view's thread.
 */
package com.brironix.weather.notification.headsup;

final class ShowNextRunnable implements Runnable {

    private final HeadsUpManager manager;

    private ShowNextRunnable(HeadsUpManager manager) {
        this.manager = manager;
    }

    public static Runnable create(HeadsUpManager manager) {
        return new ShowNextRunnable(manager);
    }

    @Override
    public void run() {
        manager.showNext();
    }
}
