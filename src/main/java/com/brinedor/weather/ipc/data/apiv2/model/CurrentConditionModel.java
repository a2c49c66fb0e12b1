/*
 * Makes the app's v2 current-condition model unparcelable under this package. The parent's parcel
 * constructor does all the reading, and CREATOR only builds this subclass.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;

/**
 * The IPC copy of the app's v2 CurrentConditionModel.
 */
public class CurrentConditionModel extends com.brironix.weather.apiv2.model.CurrentConditionModel {

    /**
     * Protected, so outside this package and its subclasses an instance is built only through
     * CREATOR.
     */
    protected CurrentConditionModel(Parcel in) {
        super(in);
    }

    public static final Creator<CurrentConditionModel> CREATOR = new Creator<CurrentConditionModel>() {
        @Override
        public CurrentConditionModel createFromParcel(Parcel source) {
            return new CurrentConditionModel(source);
        }

        @Override
        public CurrentConditionModel[] newArray(int size) {
            return new CurrentConditionModel[size];
        }
    };
}
