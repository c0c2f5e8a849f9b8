/*
 * Plays one remote video full screen in a loop, shows its tags in a grid that opens a tag detail
 * screen, and can download the stream and then offer it as a live wallpaper. The static starters
 * put url, Tags, Icon and Uid extras on the intent. In onCreate, iniItent reads them back before
 * iniui wires the player and grid. The tags string is expected to carry one wrapping character at
 * each end, because onCreate drops the first and last characters and splits the rest on commas. An
 * interstitial ad may be loaded once in onCreate. After a download succeeds, its listener changes
 * the button so the next tap sets the saved file as the wallpaper.
 */
package com.app.lizhiyanjiang.videowallper.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.videowallper.activity.nativead.TagDetailActivityNative;
import com.app.lizhiyanjiang.videowallper.model.VideoSearchModel1;
import com.app.lizhiyanjiang.videowallper.model.VideoWpFLMode;
import com.app.lizhiyanjiang.videowallper.model.VideoZuiXinModel;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hdl.m3u8.M3U8DownloadTask;
import com.hdl.m3u8.bean.OnDownloadListener;
import com.hdl.m3u8.utils.NetSpeedUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;

import hdl.com.lib.runtimepermissions.HPermissions;
import hdl.com.lib.runtimepermissions.PermissionsResultAction;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全屏播放页面
 */

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference keys: giveFavor sets DOWN to true after opening the store page, and iniLunach
     * flips FIRST from its default true to false.
     */
    public static String DOWN = "down";
    public static String FIRST = "first";

    private String url;
    private VideoView mVideoView;
    private TextView tvSpeed1;

    private ProgressBar mProgressbar;
    /**
     * Tag strings taken from the Tags extra. Both the grid adapter's count and the grid click
     * handler's lookup by position use this list.
     */
    private List<String> demoList;
    private String tags;
    private String icon;
    private String uid;
    private ImageView img_icon;
    private myAdapter myAdapter;


    /**
     * The single View parameter matches the signature that a layout onClick attribute requires.
     * The VideoWallpaper library turns the wallpaper's sound off.
     */
    public void setSilence(View view) {
        //静音壁纸
        VideoWallpaper.setVoiceSilence(this);
    }

    public void cancelSilence(View view) {
        //取消静音
        VideoWallpaper.setVoiceNormal(this);
    }


    /**
     * Created in onCreate and used only by the click handler that onSuccess installs, to apply the
     * downloaded file as the wallpaper.
     */
    private VideoWallpaper mVideoWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay1);
        iniItent();
        // Drops the first and last characters and splits on commas, so "[a, b]" becomes "a" and "
        // b". The adapter strips the leading space only for display. The extra must be at least
        // two characters long, or substring throws. Arrays.asList returns a fixed-size list.
        String tagText = tags.substring(1, tags.length() - 1);
        demoList = Arrays.asList(tagText.split(","));
        mVideoWallpaper = new VideoWallpaper();
        tvSpeed1 = findViewById(R.id.tv_speed1);
        // The translucent status flag exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        iniui();
        // The stored "cancelad" flag is checked first. Because && short-circuits,
        // TimeControlUtils.CancerAd1 is not called once ads are cancelled.
        if (SharedPreUtils.getBoolean("cancelad") == false && TimeControlUtils.CancerAd1(this)) {
            showAD();
        }
    }

    /**
     * Cached interstitial plus the placement id it was built with. getIAD compares the two to
     * decide whether the cached ad can be reused.
     */
    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Reuses the cached ad only while the placement id from SplashModle equals the one it was
     * built for. Otherwise it closes and destroys the old ad and builds a new one. posId is
     * assigned before iad is created, so posId is set whenever iad is non-null and the equals call
     * can run.
     */
    private UnifiedInterstitialAD getIAD() {
        String posId1 = SplashModle.getSplashModle().getInteridQ();
        if (iad != null && posId.equals(posId1)) {
            return iad;
        }
        posId = posId1;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // Fixed key/value pairs passed as the last constructor argument.
            Map map = new HashMap();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, posId1, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {

                }

                // loadAD alone shows nothing; the ad is displayed only here, once rendering
                // succeeds. The custom download-confirm listener is attached only when
                // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set.
                @Override
                public void onRenderSuccess() {
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {

                }
            }, map);
        }

        return iad;
    }


    /**
     * Starts an asynchronous load; display happens later in onRenderSuccess.
     */
    private void showAD() {
        getIAD().loadAD();
    }

    @Override
    protected void onStop() {
        // Destroys the ad every time the activity stops, before the superclass call.
        if (iad != null) {
            iad.destroy();
        }
        super.onStop();
    }

    /**
     * Each missing key yields null. A null Tags value would make onCreate's substring call fail.
     */
    private void iniItent() {
        url = getIntent().getStringExtra("url");
        tags = getIntent().getStringExtra("Tags");
        icon = getIntent().getStringExtra("Icon");
        uid = getIntent().getStringExtra("Uid");

    }

    /**
     * Copies fields of the item at position into extras. The "" + prefix turns tags, avatar and
     * author id into strings, and a null value becomes "null". position must be a valid index into
     * datas.
     */
    public static void startActivity(Context context, int position, List<VideoWpFLMode.DataBean.ListBean> datas) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", datas.get(position).getMovUrl());
        intent.putExtra("Tags", "" + datas.get(position).getTags());
        intent.putExtra("Icon", "" + datas.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + datas.get(position).getAuthorId());

        context.startActivity(intent);
    }

    /**
     * Same extras as startActivity, built from the newest-list item type.
     */
    public static void startActivity1(Context context, int position, List<VideoZuiXinModel.DataBean.ListBean> datas) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", datas.get(position).getMovUrl());
        intent.putExtra("Tags", "" + datas.get(position).getTags());
        intent.putExtra("Icon", "" + datas.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + datas.get(position).getAuthorId());
        context.startActivity(intent);
    }

    /**
     * Same extras as startActivity, built from the search-result item type.
     */
    public static void startActivity2(Context context, int position, List<VideoSearchModel1.DataBean.ListBean> datas) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", datas.get(position).getMovUrl());
        intent.putExtra("Tags", "" + datas.get(position).getTags());
        intent.putExtra("Icon", "" + datas.get(position).getAuthorAvatar());
        intent.putExtra("Uid", "" + datas.get(position).getAuthorId());

        context.startActivity(intent);

    }

    private void iniui() {
        btn_down = findViewById(R.id.btn_down);
        // INVISIBLE keeps the button's layout space while it is hidden.
        btn_down.setVisibility(View.INVISIBLE);
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownload();
            }
        });
        mVideoView = findViewById(R.id.video_view);
        mProgressbar = findViewById(R.id.progressbar);

        // Playback starts right away; the progress bar stays visible until onPrepared hides it.
        mVideoView.setVideoURI(Uri.parse(url));  //设置视频URI
        mVideoView.start();
        //设置视频播放监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting when playback completes makes the video loop endlessly.
                mVideoView.start();
            }
        });

        // Tapping the video closes the screen.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.this.finish();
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
                // Any info event other than buffering start hides the bar, including buffering
                // end. Returning true marks the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressbar.setVisibility(View.VISIBLE);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;
            }
        });
        GridView mGridView = findViewById(R.id.grideview);
        myAdapter = new myAdapter();
        // The grid is visible only when SplashActivity.istime is true. The adapter is attached
        // either way.
        if (SplashActivity.istime) {
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
        }
        mGridView.setAdapter(myAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(VideoPlayActivity.this, TagDetailActivityNative.class);
                // Passes the raw tag with any spaces still in it, because the adapter strips
                // spaces only for display. The position goes as a string under the "posiion" key.
                intent.putExtra("tag", "" + demoList.get(position));
                intent.putExtra("posiion", "" + position);
                startActivity(intent);
            }
        });
    }

    private void iniLunach() {
        // Defaults to true when the key has never been written, then stores false. The stored
        // value is therefore true only before the first call.
        Boolean first = SharedPreUtils.getBoolean(FIRST, true);
        if (first) {
            SharedPreUtils.putBoolean(FIRST, false);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * One cell per tag. getItem and getItemId return fixed values, so the click handler reads
     * demoList directly.
     */
    class myAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return demoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new view on every call rather than reusing convertView.
            convertView = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView titile = convertView.findViewById(R.id.title);
            String a = demoList.get(position);
            // Removes every space, so "a b" is shown as "#ab#". An empty or all-space tag hides
            // the title, which leaves a blank cell.
            a = a.replace(" ", "");
            if (a.isEmpty()) {
                titile.setVisibility(View.GONE);
            } else {
                titile.setText("#" + a + "#");
            }
            return convertView;
        }
    }

    private void giveFavor() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(VideoPlayActivity.this, "無法打開應用市場");
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Pauses playback with the activity lifecycle. onResume restarts it, and that call also
        // runs right after onCreate's own start.
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mVideoView.start();


        super.onResume();
    }

    private void requestPermission() {
        // Asks for any manifest permissions not yet granted. Both callbacks are empty, so the
        // result changes nothing here.
        HPermissions.getInstance().requestAllManifestPermissionsIfNecessary(this, new
                PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                }
        );
    }


    private Button btn_down;


    /**
     * The start time is stored under "time" and used as the file name, so each download writes a
     * new file. onSuccess rebuilds the same path from the stored value.
     */
    public void onDownload() {
        tvSpeed1.setVisibility(View.VISIBLE);
        btn_down.setText("正在下载中~");
        final long time = TimeControlUtils.getCurrentTime();
        SharedPreUtils.putLong("time", time);
        // Path is the external storage root, the app folder, the timestamp and ".mp4", for example
        // .../<folder>/1700000000000.mp4 for that time value.
        task1.setSaveFilePath(Environment.getExternalStorageDirectory() + "/励志演讲/" + time + ".mp4");
        task1.download(url, new OnDownloadListener() {
            @Override
            public void onDownloading(long itemFileSize, int totalPercent, int currentPercent) {
                tvSpeed1.setVisibility(View.VISIBLE);
                btn_down.setText("正在下载中~");
            }

            @Override
            public void onStart() {
                mProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long fileSize) {
                // Speed is the growth since the last report. For example, sizes 300000 then 800000
                // give 500000 bytes, labelled per second. lastLength moves only when the growth is
                // positive, so equal or smaller reports are ignored.
                long speed = fileSize - lastLength;
                if (speed > 0) {
                    final String speedStr = NetSpeedUtils.getInstance().displayFileSize(speed) + "/s";
                    // The speed text is posted to the UI thread before the view is updated.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSpeed1.setText(speedStr);
                        }
                    });
                    lastLength = fileSize;
                }
            }


            @Override
            public void onError(Throwable errorMsg) {
                mProgressbar.setVisibility(View.GONE);
                tvSpeed1.setVisibility(View.GONE);
                btn_down.setText("下载");
                // Resetting lastLength lets a retry measure speed from zero.
                lastLength = 0;
                Toast.makeText(VideoPlayActivity.this, "抱歉 出错了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                tvSpeed1.setVisibility(View.GONE);
                long time1 = SharedPreUtils.getLong("time");

                Toast.makeText(VideoPlayActivity.this, "下载保存目录文件夹/励志演讲", Toast.LENGTH_SHORT).show();
                mFile1 = new File(Environment.getExternalStorageDirectory()
                        + "/励志演讲/" + time1 + ".mp4");
                btn_down.setText("设置为桌面壁纸");
                // Replaces the download listener, so the next tap sets the saved file as the
                // wallpaper instead of downloading again.
                btn_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVideoWallpaper.setToWallPaper(VideoPlayActivity.this, mFile1.getAbsolutePath());

                    }
                });
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Last reported file size; onProgress measures speed against it.
     */
    private long lastLength = 0;
    /**
     * One task instance, created with a fixed id, serves every download started from this screen.
     */
    M3U8DownloadTask task1 = new M3U8DownloadTask("1001");
    private File mFile1;

    /**
     * The View-taking signature suits a layout onClick attribute; it closes the screen.
     */
    public void btnBack(View view) {
        finish();
    }
}
