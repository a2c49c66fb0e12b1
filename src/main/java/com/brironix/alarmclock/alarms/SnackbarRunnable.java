package com.brironix.alarmclock.alarms;

/**
 * Captures a controller and a message, then passes both to AlarmController.showSnackbar when run.
 */
final class SnackbarRunnable implements Runnable {
    private final AlarmController controller;
    private final String message;

    private SnackbarRunnable(AlarmController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    public static Runnable of(AlarmController controller, String message) {
        return new SnackbarRunnable(controller, message);
    }

    @Override
    public void run() {
        AlarmController.showSnackbar(this.controller,message);
    }
}
