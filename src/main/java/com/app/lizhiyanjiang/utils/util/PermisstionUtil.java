/*
 * Asks for the storage read and write permissions together when the write permission is not yet
 * granted; the answer comes back to the activity's permission callback.
 */
package com.app.lizhiyanjiang.utils.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage permissions that saving pictures and videos needs, when they are not held.
 */
public class PermisstionUtil {
    /**
     * The activity's onRequestPermissionsResult receives this code.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestPermission(Activity activity) {
        // Only the write permission is checked, so nothing is requested when it is held, even if
        // read is not.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }
}
