/*
 * Holds one impression entry, a URL and an integer time. It is Parcelable so AdEntity can nest a
 * list of these in its own parcel through writeTypedList and CREATOR.
 */
package com.cyveto.houyi.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PvEntity implements Parcelable {

    private String pvUrl;
    private int pvTime;

    public PvEntity() {
    }

    /**
     * Reads the string and then the int, the same order writeToParcel writes them; swapping either
     * side would mix up the two fields.
     */
    protected PvEntity(Parcel in) {
        pvUrl = in.readString();
        pvTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pvUrl);
        dest.writeInt(pvTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPvUrl() {
        return pvUrl;
    }

    public void setPvUrl(String pvUrl) {
        this.pvUrl = pvUrl;
    }

    public int getPvTime() {
        return pvTime;
    }

    public void setPvTime(int pvTime) {
        this.pvTime = pvTime;
    }

    @Override
    public String toString() {
        return "PvEntity{" +
                "pvUrl='" + pvUrl + '\'' +
                ", pvTime=" + pvTime +
                '}';
    }

    /**
     * AdEntity passes this CREATOR to createTypedArrayList to rebuild its pv list, so it must stay
     * public static under this name.
     */
    public static final Creator<PvEntity> CREATOR = new Creator<PvEntity>() {
        @Override
        public PvEntity createFromParcel(Parcel in) {
            return new PvEntity(in);
        }

        @Override
        public PvEntity[] newArray(int size) {
            return new PvEntity[size];
        }
    };

}
