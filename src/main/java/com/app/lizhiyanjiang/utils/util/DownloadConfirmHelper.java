/*
 * Supplies one shared listener that, when an ad asks to download an app, shows a yes/no dialog on
 * the given activity and passes the answer to the callback. Each way of closing the dialog reports
 * exactly one answer.
 */
package com.app.lizhiyanjiang.utils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.DownloadConfirmListener;

/**
 * Own confirm dialog for GDT ads that want to start an app download: the user is asked first and the
 * answer goes back to the SDK.
 */
public class DownloadConfirmHelper {
    public static final boolean USE_CUSTOM_DIALOG = true;

    /**
     * The listener keeps no state, so one static instance serves every activity.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, String appInfo, final Callback callback) {
            // A null or empty appInfo gives the generic question; otherwise the text is put into
            // it, as in a question about downloading the named app.
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage(appInfo == null || appInfo.isEmpty() ? "是否下载该应用？" : "是否下载 " + appInfo + "？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive and negative buttons dismiss the dialog without
                            // cancelling it, so the cancel listener below does not run after them.
                            callback.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or a tap outside cancels the dialog, and that counts as a
                            // refusal as well.
                            callback.onCancel();
                        }
                    })
                    .show();
        }
    };
}
