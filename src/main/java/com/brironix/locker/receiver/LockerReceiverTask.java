/*
 * Runnable that LockerReceiver posts with a delay. When it runs, it calls back showChargingScreen
 * on the same receiver with the saved context.
 */
package com.brironix.locker.receiver;

import android.content.Context;

final class LockerReceiverTask implements Runnable
{
    private final LockerReceiver receiver;
    private final Context context;

    private LockerReceiverTask(LockerReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    public static Runnable create(LockerReceiver receiver, Context context)
    {
        return new LockerReceiverTask(receiver, context);
    }

    @Override
    public void run()
    {
        // The receiver's own checks decide whether anything is shown; this task only passes the
        // call along.
        receiver.showChargingScreen(context);
    }
}
