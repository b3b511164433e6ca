/*
 * Stand-in for the TV system's control service (a device, not rebuilt here). writeSysFs writes
 * the value to the given sysfs path when that file exists and is writable, as the device would.
 */
package com.zenvarel.app;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SystemControlManager {

    public SystemControlManager(Context context) {
    }

    public boolean writeSysFs(String path, String value) {
        File file = new File(path);
        if (!file.canWrite()) {
            return false;
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
