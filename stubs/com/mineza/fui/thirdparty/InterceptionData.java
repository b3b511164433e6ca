/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.thirdparty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command the assistant intercepted for an app: the value the app registered for the spoken
 * words (needValue) and the kind of registration (tellType).
 */
public class InterceptionData implements Parcelable {

    public String needValue;
    public int tellType;

    public InterceptionData() {
    }

    protected InterceptionData(Parcel in) {
        needValue = in.readString();
        tellType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(needValue);
        dest.writeInt(tellType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InterceptionData> CREATOR = new Creator<InterceptionData>() {
        @Override
        public InterceptionData createFromParcel(Parcel in) {
            return new InterceptionData(in);
        }

        @Override
        public InterceptionData[] newArray(int size) {
            return new InterceptionData[size];
        }
    };

    @Override
    public String toString() {
        return "InterceptionData{needValue='" + needValue + "', tellType=" + tellType + "}";
    }
}
