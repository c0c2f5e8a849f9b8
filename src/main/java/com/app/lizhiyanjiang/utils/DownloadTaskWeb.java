/*
 * Downloads one picture off the main thread and reports the result on it. doInBackground fetches
 * the URL into a time-stamped JPEG under the public Pictures folder and returns the File, or null
 * on any failure. onPostExecute then either shows the failure toast or asks the media scanner to
 * index the file and shows its path. Call execute with the picture URL as the first argument.
 */
package com.app.lizhiyanjiang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the picture at the given URL into the public Pictures folder, then has the media scanner
 * add it to the gallery and tells the user how it went.
 */
public class DownloadTaskWeb extends AsyncTask<String, Void, File> {
    private Context context;

    /**
     * The Context is used only in onPostExecute, on the main thread, for the toast and the scanner
     * broadcast.
     */
    public DownloadTaskWeb(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name comes from the current millisecond, so two saves in the same millisecond get
        // the same name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        HttpURLConnection connection = null;
        try {
            // Only the first argument is read; with no argument the index error is caught below
            // and the task ends as a failure.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns before a file or folder is created; the finally
            // block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The folder is made only after a good answer; its boolean result is ignored, and a
            // missing folder shows up as an exception from FileOutputStream.
            dir.mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buff = new byte[1024 * 4];
                int read;
                // Only the count just read is written, so a short last read of, say, 1000 of the
                // 4096 bytes adds no stale bytes.
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (Exception e) {
            // A partial file is not left behind.
            file.delete();
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Null covers both a non-200 answer and any exception.
        if (file == null) {
            Toast.makeText(context, "保存失败,请开启存储权限或检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan broadcast carries a file Uri, so the gallery can list the new picture without a
        // rescan of the whole folder.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "图片已保存到相册：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
