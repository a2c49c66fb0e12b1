/*
 * Runnable that PhoneStateReceiver posts when a call rings. After the delay it hands the saved
 * context and incoming number back to that receiver's hideLockOnCall.
 */
package com.brironix.locker.receiver;

import android.content.Context;

final class PhoneStateReceiverTask implements Runnable
{

    private final PhoneStateReceiver receiver;
    private final Context context;
    private final String phoneNumber;

    private PhoneStateReceiverTask(PhoneStateReceiver receiver, Context context, String phoneNumber)
    {
        this.receiver = receiver;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    public static Runnable create(PhoneStateReceiver receiver, Context context, String phoneNumber)
    {
        return new PhoneStateReceiverTask(receiver, context, phoneNumber);
    }

    @Override
    public void run()
    {
        // Whether the lock view is dismissed is decided in the receiver, not in this task.
        receiver.hideLockOnCall(context, phoneNumber);
    }

}
