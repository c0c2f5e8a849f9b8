// Stand-in for the GDT ad SDK (com.qq.e): asked before an ad starts an app download; the answer goes
// to the callback. The stand-in ads start no downloads, so they only keep the listener.
package com.qq.e.comm;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, String appInfo, Callback callback);

    interface Callback {
        void onConfirm();

        void onCancel();
    }
}
