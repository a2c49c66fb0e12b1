/*
 * Public-field record of a single notification (time, title, text, package, action flags and tap
 * intent) that can be sent in a Parcel. writeToParcel and the Parcel constructor use the same
 * field order, and CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.brironix.locker.model;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMode implements Parcelable
{
    private static final long serialVersionUID = -6528151761166790604L;

    public long eventTime;
    public String title;
    public String content;
    public String packageName;
    public int actions;
    public PendingIntent pendingIntent;

    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order here is eventTime, title, content, packageName, actions, pendingIntent. The
     * Parcel constructor reads in exactly this order, so adding or moving a field means changing
     * both places.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(eventTime);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(packageName);
        dest.writeInt(actions);
        dest.writeParcelable(pendingIntent, flags);
    }

    public NotificationMode()
    {
    }

    protected NotificationMode(Parcel in)
    {
        this.eventTime = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.packageName = in.readString();
        this.actions = in.readInt();
        // The PendingIntent class loader lets readParcelable rebuild the intent; it comes back
        // null if null was written.
        this.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    public static final Creator<NotificationMode> CREATOR = new Creator<NotificationMode>()
    {
        public NotificationMode createFromParcel(Parcel source)
        {
            return new NotificationMode(source);
        }

        public NotificationMode[] newArray(int size)
        {
            return new NotificationMode[size];
        }
    };
}
