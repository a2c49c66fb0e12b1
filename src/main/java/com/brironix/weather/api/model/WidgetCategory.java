/*
 * A store tab's id and name, filled by its one constructor from a Parcel and written back in the
 * same order.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A widget store tab.
 */
public class WidgetCategory implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Reads id before name, the order writeToParcel uses. Changing one side alone swaps the two
     * strings.
     */
    protected WidgetCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<WidgetCategory> CREATOR = new Creator<WidgetCategory>() {
        @Override
        public WidgetCategory createFromParcel(Parcel source) {
            return new WidgetCategory(source);
        }

        @Override
        public WidgetCategory[] newArray(int size) {
            return new WidgetCategory[size];
        }
    };
}
