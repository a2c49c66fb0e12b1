/*
 * API response that holds a page of wallpapers plus a meta block with a mixid, filled from JSON.
 * getMixid and isEmpty cope with missing meta or list, and provideDataVaildTime sets the cache
 * lifetime at one hour. The nested WallpaperModel holds a thumbnail URL and a full picture URL,
 * can go through a Parcel, and counts as valid only when it has a picture URL.
 */
package com.brironix.locker.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brironix.weather.api.base.ApiResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WallpaperModelList extends ApiResponse {

    private List<WallpaperModel> list;
    private Meta meta;

    public List<WallpaperModel> getWallpaperList() {
        return list;
    }

    /**
     * This returns 0 when the response has no meta block, so 0 also stands for no mixid.
     */
    public long getMixid() {
        return meta != null ? meta.mixid : 0;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public long provideDataVaildTime() {
        // One hour, that is 3,600,000 ms, is the validity period this response reports.
        return TimeUnit.HOURS.toMillis(1);
    }

    /**
     * No code here sets mixid. It holds what deserialization puts in, or 0.
     */
    public final static class Meta {
        private long mixid;
    }

    public static class WallpaperModel implements Parcelable {

        /**
         * The JSON keys thumb_url and url fill thumbUrl and picUrl.
         */
        @SerializedName("thumb_url")
        private String thumbUrl;

        @SerializedName("url")
        private String picUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public WallpaperModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is thumbUrl then picUrl, and the Parcel constructor reads in that same
            // order.
            dest.writeString(this.thumbUrl);
            dest.writeString(this.picUrl);
        }

        protected WallpaperModel(Parcel in) {
            this.thumbUrl = in.readString();
            this.picUrl = in.readString();
        }

        public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
            public WallpaperModel createFromParcel(Parcel source) {
                return new WallpaperModel(source);
            }

            public WallpaperModel[] newArray(int size) {
                return new WallpaperModel[size];
            }
        };

        /**
         * Only picUrl is checked. A model with a thumbnail but no full URL is invalid, and one
         * with a full URL but no thumbnail is valid.
         */
        public boolean isVaild() {
            return !TextUtils.isEmpty(picUrl);
        }
    }

}
