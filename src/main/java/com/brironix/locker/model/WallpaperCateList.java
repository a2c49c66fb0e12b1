/*
 * API response that holds the wallpaper category list, a version number and one recommended
 * wallpaper, filled from JSON and also sent through a Parcel. provideDataVaildTime sets the cache
 * lifetime at one day. The nested WallpaperCateModel is each category's id and name, parcelled
 * with its own CREATOR so the outer list can rebuild its typed list.
 */
package com.brironix.locker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brironix.weather.api.base.ApiResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WallpaperCateList extends ApiResponse implements Parcelable {

    private List<WallpaperCateModel> data;

    private long version;

    /**
     * The JSON key key_recommend fills this field, not a key matching its name.
     */
    @SerializedName("key_recommend")
    private WallpaperModelList.WallpaperModel recommend;

    public List<WallpaperCateModel> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }

    /**
     * A missing list and an empty list both count as empty, so callers can test this before using
     * getData.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    public WallpaperModelList.WallpaperModel getRecommend() {
        return recommend;
    }

    @Override
    public long provideDataVaildTime() {
        // One day, that is 86,400,000 ms, is the validity period this response reports.
        return TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is version, data, recommend. The Parcel constructor reads back in that same
        // order, so the two must change together.
        dest.writeLong(this.version);
        dest.writeTypedList(data);
        dest.writeParcelable(this.recommend, flags);
    }

    public WallpaperCateList() {
    }

    protected WallpaperCateList(Parcel in) {
        this.version = in.readLong();
        // This rebuilds the list with WallpaperCateModel.CREATOR, which reads each item's id then
        // name, matching the order writeToParcel writes them.
        this.data = in.createTypedArrayList(WallpaperCateModel.CREATOR);
        this.recommend = in.readParcelable(WallpaperModelList.WallpaperModel.class.getClassLoader());
    }

    public static final Creator<WallpaperCateList> CREATOR = new Creator<WallpaperCateList>() {
        public WallpaperCateList createFromParcel(Parcel source) {
            return new WallpaperCateList(source);
        }

        public WallpaperCateList[] newArray(int size) {
            return new WallpaperCateList[size];
        }
    };

    /**
     * One category with an id and a name. Its Parcel form is an int followed by a string.
     */
    public static class WallpaperCateModel implements Parcelable {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public WallpaperCateModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        protected WallpaperCateModel(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<WallpaperCateModel> CREATOR = new Creator<WallpaperCateModel>() {
            public WallpaperCateModel createFromParcel(Parcel source) {
                return new WallpaperCateModel(source);
            }

            public WallpaperCateModel[] newArray(int size) {
                return new WallpaperCateModel[size];
            }
        };
    }

}
