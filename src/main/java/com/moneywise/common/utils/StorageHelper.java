/*
 * Wraps the external storage root for export checks, path and free space.
 */
package com.moneywise.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * The external storage where exported files are written.
 */
public class StorageHelper {
    private File root = Environment.getExternalStorageDirectory();

    public boolean isWritable() {
        // Creates the folder when it is missing, then checks that it can be written to.
        return root != null && (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    /** Free bytes. */
    public double getAvailableSize() {
        return root.getUsableSpace();
    }

    public String getRootPath() {
        return root.getAbsolutePath();
    }

    public String getDirectory() {
        return getRootPath();
    }
}
