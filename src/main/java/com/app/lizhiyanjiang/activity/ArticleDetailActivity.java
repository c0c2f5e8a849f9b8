/*
 * Shows a text and a picture received as intent extras and offers copying, downloading, viewing
 * and sharing them. initLoadData stores the extras in fields, and initViews sets the layout and
 * calls initUI, which uses those fields to fill the views and attach listeners. A tap or long
 * press on the text copies it; a tap on the picture opens PicActivity and a long press downloads
 * it. The save button shows a ShareDialog whose share callback snapshots its ScrollView to a PNG
 * with createSharePic and hands that file to doShare.
 */
package com.app.lizhiyanjiang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.base.BaseActivity1;
import com.app.lizhiyanjiang.utils.DownloadTaskWeb;
import com.app.lizhiyanjiang.utils.ShareDialog;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.utilslib.utils.DateFormatUtils;
import com.utilslib.utils.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ArticleDetailActivity extends BaseActivity1 implements View.OnClickListener {

    private String content;
    private String headimg;
    private String createtime;
    private String nickname;
    private TextView mTvContent;
    private ImageView imageview;
    private ImageView imgpic;
    private String picsrc;


    @Override
    protected void initLoadData() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra("Nickname");
        content = intent.getStringExtra("Content");
        createtime = getIntent().getStringExtra("CreateTime");
        headimg = getIntent().getStringExtra("HeadImg");
        picsrc = getIntent().getStringExtra("PicSrc");

    }

    private void initUI() {
        // A single dialog instance, created here and reused for every save tap.
        ShareDialog shareDialog = new ShareDialog(this);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mTvShare = findViewById(R.id.tv_share);
        mTvShare.setVisibility(View.VISIBLE);
        mTvShare.setText("保存");
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is refilled with content and picsrc before each show.
                shareDialog.setContent(content, picsrc).show();
            }
        });

        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShare(ScrollView sl_first) {

                // The snapshot is written first because doShare needs the finished file to build
                // its content URI.
                File sharePic = createSharePic(sl_first);
                doShare(sharePic);
            }
        });
        mTvContent = findViewById(R.id.text);
        TextView mTvTime = findViewById(R.id.tv_time);
        imageview = findViewById(R.id.img);
        imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // picsrc is the only argument passed to the download task.
                new DownloadTaskWeb(ArticleDetailActivity.this).execute(picsrc);
                // Consumed, so the release doesn't also open the picture.
                return true;
            }

        });

        mTvContent.setText(content);
        // The date line comes from TimeControlUtils.getCurrentTime1, not from any extra, formatted
        // through formatWithYMD.
        mTvTime.setText("----- " + DateFormatUtils.formatWithYMD(TimeControlUtils.getCurrentTime1()));
        ImageLoader.LoaderNet1(this, picsrc, imageview);

        mTvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Copy();
                // Consumed, so the click listener doesn't copy a second time.
                return true;
            }
        });
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Copy();
            }
        });
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PicActivity.StartActivity(ArticleDetailActivity.this, picsrc);
            }
        });
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_share1);
        TimeControlUtils.CancerAd1(this);
        initUI();

    }

    @Override
    protected void loadData() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void Copy(){
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // content goes to the clipboard as plain text under a fixed label.
        ClipData clipData = ClipData.newPlainText("复制链接", content);
        cbm.setPrimaryClip(clipData);
        Toast.makeText(ArticleDetailActivity.this,"文字复制成功！",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_tv_back:

                finish();
                break;
            case R.id.img:
                PicActivity.StartActivity(ArticleDetailActivity.this, picsrc);
                break;
        }
    }

    public File createSharePic(ScrollView sl) {
        //拿到sl里面的实际大小
        int width = sl.getWidth();
        // Height is the sum of the children's laid-out heights, so the bitmap covers the whole
        // scrollable content, not just the visible part; a 1080-wide view with one 3000-tall child
        // gives a 1080 by 3000 bitmap.
        int height = 0;
        for (int i = 0; i < sl.getChildCount(); i++) {
            View childAt = sl.getChildAt(i);
            height += childAt.getHeight();
            // Each child gets a white background that stays set after the snapshot.
            childAt.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        //开始创建bitmap，准备截图

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so the white fill lies under any transparent region before the
        // ScrollView draws itself onto the canvas.
        canvas.drawColor(Color.WHITE);
        sl.draw(canvas);
        //将图片存储到文件
        String sharePicPath = getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "share";
        File sharePicDir = new File(sharePicPath);
        if (!sharePicDir.exists()) {
            sharePicDir.mkdirs();
        }
        File sharePic = new File(sharePicDir.getAbsolutePath() + File.separator + "img.png");
        // Any earlier snapshot is removed first, so repeated shares overwrite the single file.
        if (sharePic.exists()) {
            sharePic.delete();
        }
        try {
            sharePic.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(sharePic);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // An IOException is only printed, and the same File is still returned to the caller.
        return sharePic;
    }

    public void doShare(File imagePath) {
        //由文件得到uri
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException if no FileProvider with that authority covers the file's path.
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);


        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser is shown on every share, titled with the given text.
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

}
