/*
 * Declares a storage query API reached through getInstance(Context). It returns the list of
 * BFTVStorageVolume objects or their paths, and a state and a label string per mount point. Every
 * method throws RuntimeException when called.
 */
package com.obtetor.middleware.storage;

import android.content.Context;

public class BFTVStorageManager {

    public static BFTVStorageManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public BFTVStorageVolume[] getVolumeList() {
        throw new RuntimeException("stub");
    }

    public String[] getVolumePaths() {
        throw new RuntimeException("stub");
    }

    public String getVolumeState(String mountPoint) {
        throw new RuntimeException("stub");
    }

    public String getVolumeLabel(String mountPoint) {
        throw new RuntimeException("stub");
    }
}
