/*
 * Declares a Parcelable description of one storage volume. It covers the path as String and File,
 * a numeric storage id, and a description resolved through a Context or given as an id. It also
 * holds primary, removable, emulated and mass-storage flags, size values and an owning UserHandle,
 * plus settable uuid, user label, state and storage id. fromTemplate takes another volume with a
 * new path and owner. Every constructor and method throws RuntimeException when called, including
 * equals, hashCode and the Parcelable methods.
 */
package com.obtetor.middleware.storage;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.io.File;

public class BFTVStorageVolume implements Parcelable {
    public static final Creator<BFTVStorageVolume> CREATOR = null;

    /**
     * Takes a File, then i, b, b2, b3, i2 and b4 in exactly that order, then a long size and a
     * UserHandle. Mixed int and boolean positions like these are easy to swap at a call site
     * without a compile error.
     */
    public BFTVStorageVolume(File file, int i, boolean b, boolean b2, boolean b3, int i2, boolean b4, long size, UserHandle user) {
        throw new RuntimeException("stub");
    }

    public static BFTVStorageVolume fromTemplate(BFTVStorageVolume template, File path, UserHandle owner) {
        throw new RuntimeException("stub");
    }

    public String getPath() {
        throw new RuntimeException("stub");
    }

    public File getPathFile() {
        throw new RuntimeException("stub");
    }

    public int getStorageId() {
        throw new RuntimeException("stub");
    }

    public String getDescription(Context context) {
        throw new RuntimeException("stub");
    }

    public int getDescriptionId() {
        throw new RuntimeException("stub");
    }

    public boolean isPrimary() {
        throw new RuntimeException("stub");
    }

    public boolean isRemovable() {
        throw new RuntimeException("stub");
    }

    public boolean isEmulated() {
        throw new RuntimeException("stub");
    }

    public boolean allowMassStorage() {
        throw new RuntimeException("stub");
    }

    public long getMaxFileSize() {
        throw new RuntimeException("stub");
    }

    public UserHandle getOwner() {
        throw new RuntimeException("stub");
    }

    public String getUuid() {
        throw new RuntimeException("stub");
    }

    public void setUuid(String uuid) {
        throw new RuntimeException("stub");
    }

    public String getUserLabel() {
        throw new RuntimeException("stub");
    }

    public void setUserLabel(String userLabel) {
        throw new RuntimeException("stub");
    }

    public String getState() {
        throw new RuntimeException("stub");
    }

    public void setState(String state) {
        throw new RuntimeException("stub");
    }

    public void setStorageId(int storageId) {
        throw new RuntimeException("stub");
    }

    public int getFatVolumeId() {
        throw new RuntimeException("stub");
    }

    public int getMtpReserveSpace() {
        throw new RuntimeException("stub");
    }

    public String toString() {
        throw new RuntimeException("stub");
    }

    public boolean equals(Object object) {
        throw new RuntimeException("stub");
    }

    public int hashCode() {
        throw new RuntimeException("stub");
    }

    public int describeContents() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes the usual Parcel and flags pair. BFTVStorageVolumeCreator in this package declares the
     * matching createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        throw new RuntimeException("stub");
    }
}
