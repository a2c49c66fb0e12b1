/*
 * Holds the preview's portrait flag, display and layout orientation, preview size and cover size,
 * and carries them as a Parcelable. writeToParcel and the private Parcel constructor must keep the
 * same field order, since the parcel holds only values, not names.
 */
package com.brironix.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The preview's size and orientation, and the covers that make it square.
 */
public class ImageParameters implements Parcelable {
    public boolean mIsPortrait;
    public int mDisplayOrientation;
    public int mLayoutOrientation;
    public int mCoverHeight, mCoverWidth;
    public int mPreviewHeight, mPreviewWidth;

    public ImageParameters() {
    }

    private ImageParameters(Parcel in) {
        // The boolean travels as one byte, 1 for true, matching writeToParcel.
        mIsPortrait = in.readByte() == 1;
        mDisplayOrientation = in.readInt();
        mLayoutOrientation = in.readInt();
        mCoverHeight = in.readInt();
        mCoverWidth = in.readInt();
        mPreviewHeight = in.readInt();
        mPreviewWidth = in.readInt();
    }

    /** Half the difference of the preview's sides: each cover's size. */
    public int calculateCoverWidthHeight() {
        // For a 1280 x 720 preview, |1280 - 720| / 2 = 280, and two covers of 280 leave a 720 x
        // 720 square. Integer division drops an odd remainder, so sides 721 and 720 give 0.
        return Math.abs(mPreviewHeight - mPreviewWidth) / 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPortrait ? 1 : 0));
        dest.writeInt(mDisplayOrientation);
        dest.writeInt(mLayoutOrientation);
        dest.writeInt(mCoverHeight);
        dest.writeInt(mCoverWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mPreviewWidth);
    }

    /**
     * Android uses this to rebuild instances from a parcel and to make typed arrays of them.
     */
    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel source) {
            return new ImageParameters(source);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
