/*
 * Checks whether a path exists and creates a directory with any missing parents.
 */
package com.calrivio.bftv.libscreen.utils;

import java.io.File;

public class FileStorageUtil {

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    public static boolean mkdir(String path) {
        return new File(path).mkdirs();
    }
}
