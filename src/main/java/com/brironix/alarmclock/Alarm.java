/*
 * Holds one alarm as an immutable value and parcels it so it can travel between components.
 * AlarmController stores it as JSON and schedules it, and AlarmsAdapter binds it to a list row.
 */
package com.brironix.alarmclock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alarm: when it rings, its label, ringtone ("" = the default alarm sound) and vibration.
 */
public class Alarm implements Parcelable, AdapterItem {
    private final long id;
    private final long ringsAt;
    private final String label;
    private final String ringtone;
    private final boolean vibrates;

    public Alarm(long id, long ringsAt, String label, String ringtone, boolean vibrates) {
        this.id = id;
        this.ringsAt = ringsAt;
        this.label = label;
        this.ringtone = ringtone;
        this.vibrates = vibrates;
    }

    public long getId() {
        return id;
    }

    /**
     * Narrows the id by dropping its high 32 bits; for example, 4294967297 becomes 1.
     * AlarmController uses this as the PendingIntent request code, so two ids that agree in their
     * low 32 bits share one request code.
     */
    public int getIntId() {
        return (int) id;
    }

    public long ringsAt() {
        return ringsAt;
    }

    public String label() {
        return label;
    }

    public String ringtone() {
        return ringtone;
    }

    public boolean vibrates() {
        return vibrates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(ringsAt);
        dest.writeString(label);
        dest.writeString(ringtone);
        // The boolean goes out as 1 or 0, and CREATOR reads every field back in this same order.
        dest.writeInt(vibrates ? 1 : 0);
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in.readLong(), in.readLong(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
