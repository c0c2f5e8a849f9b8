/*
 * Reuses AndroidZXFragmentNative's list with the hot order. The constructor sets order before any
 * lifecycle call can read it, and newInstance passes the category under "position".
 */
package com.app.lizhiyanjiang.fragment.androidnative;

import android.os.Bundle;

/**
 * The "hot" page of a category: AndroidZXFragmentNative's list with the hot order.
 */
public class AndroidZRFragmentNative extends AndroidZXFragmentNative {

    public AndroidZRFragmentNative() {
        order = "hot";
    }

    public static AndroidZRFragmentNative newInstance(String param) {
        AndroidZRFragmentNative fragment = new AndroidZRFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", param);
        fragment.setArguments(bundle);
        return fragment;
    }
}
