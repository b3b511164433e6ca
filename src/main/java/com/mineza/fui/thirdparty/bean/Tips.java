/*
 * Carries a name, a content string and an int type, and moves them through an Android Parcel by
 * writing and reading the three fields in the same fixed order.
 */
package com.mineza.fui.thirdparty.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Tips implements Parcelable {

    public String name;
    public String content;
    public int type;

    public Tips() {
    }

    /**
     * Reads name, content and type in the order writeToParcel wrote them; swapping the two
     * readString calls would silently exchange name and content.
     */
    protected Tips(Parcel in) {
        name = in.readString();
        content = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field to rebuild Tips objects from a Parcel.
     */
    public static final Creator<Tips> CREATOR = new Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel in) {
            return new Tips(in);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };
}
