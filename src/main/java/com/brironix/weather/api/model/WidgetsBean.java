package com.brironix.weather.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One store widget. widgetState: 0 not installed, else installed.
 */
public class WidgetsBean {
    private String title;
    private String image;
    @SerializedName("package")
    private String packageX;
    private String downloadUrl;
    private String tagIcon;
    private int widgetState;
    private boolean member;
    private boolean hot;
    @SerializedName("new")
    private boolean isNew;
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
}
