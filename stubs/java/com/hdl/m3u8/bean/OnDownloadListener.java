// Stand-in for the M3U8 download library: progress of one M3U8DownloadTask, reported on the main thread.
package com.hdl.m3u8.bean;

public interface OnDownloadListener {
    /** Before the first byte is fetched. */
    void onStart();

    /**
     * @param itemFileSize   size of the item (segment) being fetched, -1 if unknown
     * @param totalPercent   percent of the whole download done
     * @param currentPercent percent of the current item done
     */
    void onDownloading(long itemFileSize, int totalPercent, int currentPercent);

    /** About once a second: bytes written so far. */
    void onProgress(long fileSize);

    void onSuccess();

    void onError(Throwable errorMsg);
}
