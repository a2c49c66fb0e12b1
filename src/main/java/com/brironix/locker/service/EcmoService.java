package com.brironix.locker.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lets a service run in the foreground without a visible notification: the service and this one
 * go to the foreground under the same id, then this one leaves and takes the notification along.
 */
public class EcmoService extends Service {

    private static final int ID = 4;

    public static void startEcmoServiceNotification(Service service) {
        service.startForeground(ID, new Notification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(ID, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
