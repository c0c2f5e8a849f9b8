// Stand-in for the maker's helper library (com.utilslib.utils): short toasts.
package com.utilslib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
