/*
 * Minimal full-screen player: it reads only the url extra, plays it in the activity_videoplay1
 * layout and loops it, with no tags, download or ads.
 */
package com.app.lizhiyanjiang.videowallper.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.VideoView;

import com.app.lizhiyanjiang.R;

/**
 * 全屏播放页面
 */

public class VideoPlayActivity1 extends AppCompatActivity {

    private String url;

    private VideoView mVideoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay1);
        iniItent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        iniui();
    }
    private void iniItent() {
        url=getIntent().getStringExtra("url");
    }


    private void iniui(){
        mVideoView = findViewById(R.id.video_view);


        mVideoView.setVideoURI(Uri.parse(url));  //设置视频URI
        mVideoView.start();
        //设置视频播放监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from the completion callback makes the video loop endlessly.
                mVideoView.start();
            }
        });
    }
}
