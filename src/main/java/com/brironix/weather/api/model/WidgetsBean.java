/*
 * One widget store entry, filled from JSON by Gson and round-tripped through a Parcel. The dialog
 * text is set locally: it is carried in the Parcel but never read from or written to JSON.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One store widget. widgetState: 0 not installed, else installed.
 */
public class WidgetsBean implements Parcelable {
    private String title;
    private String image;
    /**
     * package is a Java keyword, so the JSON key maps to packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String downloadUrl;
    private String tagIcon;
    private int widgetState;
    private boolean member;
    private boolean hot;
    /**
     * new is a keyword too, so its JSON key maps to isNew.
     */
    @SerializedName("new")
    private boolean isNew;
    /**
     * transient keeps Gson from reading or writing this field; it is filled only through
     * setDialogString.
     */
    private transient String dialogString;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public int getWidgetState() {
        return widgetState;
    }

    public boolean isMember() {
        return member;
    }

    public boolean ishot() {
        return hot;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getDialogString() {
        return dialogString;
    }

    public void setDialogString(String dialogString) {
        this.dialogString = dialogString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(packageX);
        dest.writeString(downloadUrl);
        dest.writeString(tagIcon);
        dest.writeInt(widgetState);
        // The three flags travel as one array in the order member, hot, isNew, and
        // createFromParcel reads them back by index 0, 1, 2.
        dest.writeBooleanArray(new boolean[] {member, hot, isNew});
        dest.writeString(dialogString);
    }

    public static final Creator<WidgetsBean> CREATOR = new Creator<WidgetsBean>() {
        @Override
        public WidgetsBean createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor, as the class declares none.
            WidgetsBean bean = new WidgetsBean();
            bean.title = in.readString();
            bean.image = in.readString();
            bean.packageX = in.readString();
            bean.downloadUrl = in.readString();
            bean.tagIcon = in.readString();
            bean.widgetState = in.readInt();
            // readBooleanArray fills an array of the written length, so this size must stay equal
            // to the count written in writeToParcel.
            boolean[] flags = new boolean[3];
            in.readBooleanArray(flags);
            bean.member = flags[0];
            bean.hot = flags[1];
            bean.isNew = flags[2];
            bean.dialogString = in.readString();
            return bean;
        }

        @Override
        public WidgetsBean[] newArray(int size) {
            return new WidgetsBean[size];
        }
    };
}
