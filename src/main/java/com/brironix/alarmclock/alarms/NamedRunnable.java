package com.brironix.alarmclock.alarms;

/**
 * Captures a controller and a name, then passes both to AlarmController.showSnackbar when run.
 */
final class NamedRunnable implements Runnable {
    private final AlarmController controller;
    private final String name;

    private NamedRunnable(AlarmController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    public static Runnable of(AlarmController controller, String name) {
        return new NamedRunnable(controller, name);
    }

    @Override
    public void run() {
        AlarmController.showSnackbar(this.controller,name);
    }
}
