/*
 * Shows one random sentence in Chinese and English with a picture, fetched as JSON from a public
 * API on create and on each refresh. data holds the latest response with a data field and is
 * shared by the network callback, the picture tap and the copy buttons. Each of these does nothing
 * or shows a toast while data is null. The back, refresh, copy and share buttons all route through
 * onClick, and the analytics agent is told about resume and pause.
 */
package com.app.lizhiyanjiang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.beans.SuijiEnModel;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.toutiaoad.TTBannerPersonAD;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

public class SuijiEnglishActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Queried once in onCreate and again on each btn_qh press; each call returns a new random
     * sentence.
     */
    String randomEnglishUrl = "https://api.vvhan.com/api/en?type=sj";
    private TextView tv_zh;
    private TextView tv_en;
    private ImageView img_en;
    /**
     * Stays null until a response with a data field arrives; a later response without one leaves
     * it unchanged.
     */
    private SuijiEnModel.DataDTO data;
    private TextView mTextView;

    @Override
    protected void onResume() {
        // Paired with the analytics call in onPause so the agent can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suijien);
        iniTitle();
        tv_zh = findViewById(R.id.tv_zh);
        tv_en = findViewById(R.id.tv_en);
        img_en = findViewById(R.id.img_en);
        // Used only as the container for the banner loaded below.
        ViewGroup adContainer = findViewById(R.id.ttcontainer);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_copyzh).setOnClickListener(this);
        findViewById(R.id.btn_copyen).setOnClickListener(this);
        iniData(randomEnglishUrl);
        img_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                PicActivity.StartActivity(SuijiEnglishActivity.this, data.getPic());
            }
        });
        // The banner loads only when the "cancelad" preference is false and SplashActivity.istime
        // is true.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {
            TTBannerPersonAD.LoadBannerAD(SuijiEnglishActivity.this, SplashModle.getSplashModle().getCsjbanneridp(), adContainer,360,220);
        }

    }

    private void iniData(String url) {
        // When TimeControlUtils reports a Wi-Fi proxy, no request is sent; the user sees a toast
        // and the current sentence stays.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = new String(responseBody);
                // An empty body is ignored, and onFailure does nothing, so the sentence on screen
                // changes only after a successful, non-empty response.
                if (!string.isEmpty()) {
                    SuijiEnModel suijiEnModel = GsonUtils.parseJSON(string, SuijiEnModel.class);
                    // A response without data keeps the sentence already shown, and its data.
                    if (suijiEnModel.getData() == null) {
                        return;
                    }
                    data = suijiEnModel.getData();
                    tv_zh.setText(data.getZh());
                    tv_en.setText(data.getEn());
                    ImageLoader.LoaderNet(SuijiEnglishActivity.this, data.getPic(), img_en);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void iniTitle() {
        findViewById(R.id.tool_tv_back).setOnClickListener(this);
        TextView mTextViewShare = findViewById(R.id.tv_share);
        mTextViewShare.setText("分享");
        mTextViewShare.setOnClickListener(this);

        mTextView = findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("每日英语");

    }

    @Override
    public void onClick(View view) {
        // One handler for the back, refresh, both copy buttons and share; they are registered in
        // onCreate and iniTitle.
        switch (view.getId()) {
            case R.id.tool_tv_back:
                finish();
                break;
            case R.id.btn_qh:
                iniData(randomEnglishUrl);
                break;
            case R.id.btn_copyzh:
                // Copies only a non-null, non-empty Chinese text; otherwise a "nothing to copy"
                // toast is shown. The return and the break both end the method the same way.
                if (data != null && data.getZh()!=null&&!data.getZh().isEmpty())
                {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("复制", data.getZh()));
                    Toast.makeText(SuijiEnglishActivity.this, "复制成功~~" + data.getZh(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SuijiEnglishActivity.this,  "暂无信息可复制", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_copyen:
                // Same rule as the Chinese copy, applied to the English text.
                if (data != null && data.getEn()!=null&&!data.getEn().isEmpty())
                {

                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("复制", data.getEn()));
                    Toast.makeText(SuijiEnglishActivity.this, "复制成功~~" + data.getEn(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SuijiEnglishActivity.this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                // Shares a fixed app-download message, not the sentence on screen.
                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText("《励志演讲app》分享下载：https://app.mi.com/details?id=com.app.lizhiyanjiang")
                        .startChooser();
                break;
        }
    }
}
