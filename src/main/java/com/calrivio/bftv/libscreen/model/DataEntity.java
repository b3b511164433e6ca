/*
 * Holds one media item to be shown: a path, whether it is an image or a video, a timestamp and an
 * intent string, and carries them across a Parcel. writeToParcel and the Parcel constructor must
 * use the same field order. A subclass appends its own fields after calling both of them first.
 */
package com.calrivio.bftv.libscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataEntity implements Parcelable{

    public enum DataType {
        VIDEO,
        IMAGE
    }
    /**
     * New items are images unless a constructor or setDataType says otherwise.
     */
    protected DataType mType = DataType.IMAGE;
    protected String mPath;
    protected long mTimestamp;
    protected String mIntent;

    public DataEntity() {}

    public DataEntity(String path) {
        mPath = path;
    }

    public DataEntity(String path, DataType type) {
        mPath = path;
        mType = type;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getIntent() {
        return mIntent;
    }

    public void setIntent(String intent) {
        mIntent = intent;
    }

    public void setDataType(DataType type) {
        mType = type;
    }

    public DataType getDataType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mPath);
        parcel.writeLong(mTimestamp);
        // The type travels as its ordinal, so reordering or inserting DataType constants changes
        // how parcels already written are read back; here VIDEO is 0 and IMAGE is 1.
        parcel.writeInt(mType.ordinal());
        parcel.writeString(mIntent);
    }

    protected DataEntity(Parcel parcel) {
        mPath = parcel.readString();
        mTimestamp = parcel.readLong();
        mType = DataType.values()[parcel.readInt()];
        mIntent = parcel.readString();
    }

    public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
        @Override
        public DataEntity createFromParcel(Parcel parcel) {
            return new DataEntity(parcel);
        }

        @Override
        public DataEntity[] newArray(int i) {
            return new DataEntity[i];
        }
    };
}
