/*
 * Plays a video from a URL passed in the intent, looping it, and can download it to external
 * storage and set it as a video wallpaper. onCreate reads the extras first because iniUI uses the
 * URL and title, then requests permissions. The download button runs through preference checks
 * that decide whether a rating dialog appears, but every branch ends in onDownload. DownloadTask
 * streams the video to a file in the background. It shares that file through the file field with
 * onPostExecute, which registers it with the media scanner and sets it as the wallpaper.
 */
package com.app.lizhiyanjiang.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.PermisstionUtil;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoPlayActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Computed once, when the class loads; downloads are written directly under the external
     * storage root.
     */
    public static final String VIDEO_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString(); //视频下载/保存地址
    private VideoView mVideoView;
    private ProgressBar mProgressbar;
    /**
     * Assigned by DownloadTask.doInBackground for each download and read afterwards by
     * refreshAlbum and onPostExecute.
     */
    private File file;
    private Button btn_down;
    private String vedio_url;
    private String vedio_title;
    private VideoWallpaper mVideoWallpaper;
    private TextView tv_title;
    /**
     * Preference keys: DOWN becomes true once the market page opened, and FIRST defaults to true
     * until the first download click clears it.
     */
    public static String DOWN = "down";
    public static String FIRST = "first";

    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }

    public void btnBack(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);

        // Must run before iniUI, which passes vedio_url and vedio_title to the views.
        iniItent();
        iniUI();
        requestPermission();
    }

    private void iniUI() {
        mVideoWallpaper = new VideoWallpaper();
        btn_down = findViewById(R.id.btn_down);
        btn_down.setVisibility(View.GONE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(vedio_title);
        mVideoView = findViewById(R.id.video_view);
        mProgressbar = findViewById(R.id.progressbar);
        // Stays visible until the player reports it is prepared.
        mProgressbar.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(vedio_url));
        // VideoView holds this start request until preparation finishes, so calling it before
        // onPrepared is fine.
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes playback loop without end.
                mVideoView.start();
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the video closes the screen.
                finish();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressbar.setVisibility(View.GONE);

            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // Buffering start shows the spinner and every other info code hides it; returning
                // true marks the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    //视频开始缓冲时
                    mProgressbar.setVisibility(View.VISIBLE);
                } else {
                    //其他状态隐藏进度条
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;

            }

        });
        MediaController controller = new MediaController(this);

        mVideoView.setMediaController(controller);

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When istime is false, or DOWN is already true, the download starts directly.
                // Otherwise the first click clears FIRST and downloads. Later clicks show the
                // rating dialog only if the lowercased device brand is not found in
                // getMarketgood(), e.g. brand "Abc" is checked as "abc".
                if (SplashActivity.istime) {
                    //点击下载文件
                    if (SharedPreUtils.getBoolean(DOWN)) {
                        onDownload();
                    } else {
                        //首次使用不弹出提示
                        if (Boolean.valueOf(SharedPreUtils.getBoolean(FIRST, true))) {
                            SharedPreUtils.putBoolean(FIRST, false);
                            onDownload();
                        } else {
                            if (!SplashModle.getSplashModle().getMarketgood().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                                // The dialog does not block, so the download starts straight away
                                // whichever button is chosen.
                                CancerAd();//显示提示
                                onDownload();
                            } else {
                                onDownload();//直接下载
                            }
                        }
                    }
                } else {
                    onDownload();
                }
            }
        });
    }

    private void onDownload() {
        mProgressbar.setVisibility(View.VISIBLE);
        // An AsyncTask instance can execute only once, so each click builds a new one.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(vedio_url);
    }

    private void giveFavor() {
        try {
            //打开应用市场
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            // Set only when the market activity started without ActivityNotFoundException, so
            // later download clicks skip the dialog.
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (android.content.ActivityNotFoundException anfe) {
            ToastUtil.toastShow(this, "無法打開應用市場");
            anfe.printStackTrace();
        }

    }

    private void CancerAd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("功能解锁").setMessage("亲~在市场给我们一个五星好评,可以体验更多功能哦~")
                .setPositiveButton("好评鼓励", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        giveFavor();
                    }
                }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
        // getButton returns the buttons only after show(), which is why the colours are set here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void iniItent() {
        // Both extras are null when the caller does not supply them.
        vedio_url = getIntent().getStringExtra("vedio_url");
        vedio_title = getIntent().getStringExtra("vedio_title");
    }

    /**
     * Takes the URL as input, publishes cumulative and total bytes as Double progress values, and
     * returns true only when the whole body was written.
     */
    public class DownloadTask extends AsyncTask<String, Double, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * 该函数不在main thread执行，不能在该函数中更新UI
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            String downloadUrl = strings[0];
            HttpURLConnection connection = null;
            Double total = 0.0;
            Double progress = 0.0;
            try {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 5 s to connect and 10 s between reads.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Connection", "Keep-Alive");
            } catch (Exception e) {
                e.printStackTrace();
                // A bad URL or a failed connection setup returns before any file is created.
                return false;
            }
            // Reported size in bytes, or -1 when the server sends no length; it is passed along
            // with progress but never checked.
            total = (double) connection.getContentLength();

            // 创建文件存储路径
            file = new File(VIDEO_DOWNLOAD_FOLDER, vedio_title + TimeControlUtils.getCurrentTime() + ".mp4");


            // The input stream is opened before the file, so an HTTP error thrown here creates no
            // file; both streams close automatically on every path.
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, false)) {
                int bytes_read = 0;
                if (in == null) {
                    return false;
                }
                byte[] buff = new byte[1024 * 4];
                // Reads up to 4096 bytes at a time; for example, a 10000-byte body may arrive as
                // 4096, 4096 and 1808.
                while ((bytes_read = in.read(buff)) != -1) {
                    progress += bytes_read;
                    // Progress is cumulative, e.g. 8192 after two full reads; onProgressUpdate is
                    // empty, so nothing is displayed.
                    publishProgress(progress, total);
                    out.write(buff, 0, bytes_read);
                }
            } catch (Exception e) {
                // Any exception deletes the partial file, so a failed download leaves no truncated
                // mp4. Both streams are closed by then.
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every exit from the stream block, including the early false return.
                connection.disconnect();
            }
            return true;
        }


        @Override
        protected void onProgressUpdate(Double... values) {
        }

        // 在多媒体数据库中添加刚下载的视频，如果不添加，在相册中无法找到保存的视频
        public void refreshAlbum() {
            // Without this scan broadcast, the new video would not show up in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            VideoPlayActivity.this.sendBroadcast(mediaScanIntent);
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread, so views can be updated and toasts shown here.
            if (aBoolean) {
                // 更新相册
                refreshAlbum();
                // The spinner is hidden before the wallpaper call, which receives the saved file's
                // absolute path.
                mProgressbar.setVisibility(View.GONE);
                //设置为壁纸
                mVideoWallpaper.setToWallPaper(VideoPlayActivity.this, file.getAbsolutePath());
                Toast.makeText(VideoPlayActivity.this, "下载成功请在相册文件夹下中查看", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoPlayActivity.this, "下载失败,请开启存储权限或者网络异常", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
