// Stand-in for the M3U8 download library: downloads a URL on a background thread into one file. For an
// .m3u8 playlist the segments are fetched in order and joined (a master playlist: its first variant).
package com.hdl.m3u8;

import android.os.Handler;
import android.os.Looper;

import com.hdl.m3u8.bean.OnDownloadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class M3U8DownloadTask {
    private final String taskId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String saveFilePath;
    private long written;
    private long lastProgressTime;

    public M3U8DownloadTask(String taskId) {
        this.taskId = taskId;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void download(final String url, final OnDownloadListener listener) {
        final File target = new File(saveFilePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                try {
                    List<URL> items = items(new URL(url));
                    File dir = target.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    written = 0;
                    lastProgressTime = System.currentTimeMillis();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        for (int i = 0; i < items.size(); i++) {
                            copy(items.get(i), out, i, items.size(), listener);
                        }
                    } finally {
                        out.close();
                    }
                    final long size = written;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(size);
                            listener.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    target.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "M3U8DownloadTask-" + taskId).start();
    }

    /** The URLs whose bytes make up the file: the segments of a playlist, or the URL itself. */
    private static List<URL> items(URL url) throws IOException {
        if (!url.getPath().toLowerCase().endsWith(".m3u8")) {
            return Collections.singletonList(url);
        }
        List<URL> segments = new ArrayList<URL>();
        boolean variant = false;
        HttpURLConnection conn = open(url);
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variant = true;
                } else if (line.startsWith("#EXT-X-KEY") && !line.contains("METHOD=NONE")) {
                    throw new IOException("encrypted playlist not supported: " + url);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    URL item = new URL(url, line);
                    if (variant) {
                        return items(item);
                    }
                    segments.add(item);
                }
            }
        } finally {
            reader.close();
            conn.disconnect();
        }
        if (segments.isEmpty()) {
            throw new IOException("no segments in " + url);
        }
        return segments;
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (conn.getResponseCode() / 100 != 2) {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    private void copy(URL url, OutputStream out, int index, int count, final OnDownloadListener listener)
            throws IOException {
        HttpURLConnection conn = open(url);
        final long length = conn.getContentLength();
        InputStream in = conn.getInputStream();
        try {
            byte[] buffer = new byte[8192];
            long itemRead = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                itemRead += n;
                written += n;
                int percent = length > 0 ? (int) (itemRead * 100 / length) : 0;
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    reportDownloading(listener, length, (index * 100 + percent) / count, percent);
                }
                long now = System.currentTimeMillis();
                if (now - lastProgressTime >= 1000) {
                    lastProgressTime = now;
                    final long size = written;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(size);
                        }
                    });
                }
            }
            reportDownloading(listener, length > 0 ? length : itemRead, (index + 1) * 100 / count, 100);
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    private void reportDownloading(final OnDownloadListener listener, final long itemSize, final int total,
                                   final int current) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(itemSize, total, current);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
