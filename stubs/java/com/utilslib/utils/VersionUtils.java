// Stand-in for the maker's helper library (com.utilslib.utils): the app's own versionCode.
package com.utilslib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static int getCurrVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
