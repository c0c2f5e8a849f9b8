/*
 * Shows one short line of text fetched from a choice of web endpoints, and lets the user copy it
 * or share the app. onCreate wires the six buttons to onClick and loads a first line at once. Four
 * buttons go through iniData, which shows the whole response body. The remaining one goes through
 * iniDatadjt, which reads a "content" field from a JSON reply. Both store what they show in bsody,
 * which the copy button reads.
 */
package com.app.lizhiyanjiang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.toutiaoad.TTBannerPersonAD;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SuijiTextActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTextView, tv_content;
    String loveUrl = "https://api.vvhan.com/api/love";
    String jokeUrl = "https://api.vvhan.com/api/joke";
    String ianUrl = "https://api.vvhan.com/api/ian";
    String saoUrl = "https://api.vvhan.com/api/sao";
    String djtUrl = "http://djt.sygjx.com/";
    /**
     * The text last shown and the only source for the copy button; it starts non-empty, so copying
     * works before any request finishes, and a failed request keeps the previous value.
     */
    private String bsody = "你的名字 ，是我见过最短的情诗";

    @Override
    protected void onResume() {
        // Reports the page start to the analytics agent; paired with the call in onPause so time
        // on this screen is measured.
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
        setContentView(R.layout.activity_suiji);
        // Must follow setContentView, because iniTitle looks up views from the inflated layout.
        iniTitle();
        tv_content = findViewById(R.id.tv_content);
        ViewGroup mTTContainer = findViewById(R.id.ttcontainer);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_xh).setOnClickListener(this);
        findViewById(R.id.btn_sh).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_djt).setOnClickListener(this);
        findViewById(R.id.btn_saohua).setOnClickListener(this);
        // The first load uses the same endpoint as the btn_qh button.
        iniData(loveUrl);
        // The banner loads only when the "cancelad" preference is false and SplashActivity.istime
        // is true; both conditions are read once, at creation.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {
            TTBannerPersonAD.LoadBannerAD(this, SplashModle.getSplashModle().getCsjbanneridp(), mTTContainer, 360, 250);
        }
    }

    /**
     * Fetches the given URL. The whole response body is shown as plain text. When a Wi-Fi proxy
     * is detected, no request is sent.
     */
    private void iniData(String url) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            // Returns before any request, so the text view and bsody stay unchanged.
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset and shows them unparsed, so
                // whatever the endpoint returns appears verbatim.
                bsody = new String(responseBody);
                tv_content.setText(bsody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a toast; bsody and the view keep the previous line.
                Toast.makeText(SuijiTextActivity.this, "抱歉~加载失败！请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Expects a JSON object, e.g. {"content":"abc"} shows "abc"; an empty body, bad JSON or a
     * request failure changes nothing and shows no message.
     */
    private void iniDatadjt(String url) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                // An empty body is skipped, since JSONObject would throw on it.
                if (!s.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // getString throws JSONException when "content" is absent; the catch below
                        // then leaves the old text in place.
                        bsody = object.getString("content");
                        tv_content.setText(bsody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void iniTitle() {

        // Back and share in the title bar share the activity's onClick with the content buttons.
        findViewById(R.id.tool_tv_back).setOnClickListener(this);
        TextView tv_share = findViewById(R.id.tv_share);
        tv_share.setText("分享");
        tv_share.setOnClickListener(this);
        mTextView = findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("随机一句");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qh:
                iniData(loveUrl);
                break;
            case R.id.btn_xh:
                iniData(jokeUrl);
                break;
            case R.id.btn_sh:
                iniData(ianUrl);
                break;
            case R.id.btn_saohua:
                iniData(saoUrl);
                break;
            case R.id.btn_djt:
                iniDatadjt(djtUrl);
                break;
            case R.id.btn_copy:
                // Normally true, because bsody starts with text and is only replaced by received
                // text.
                if (bsody != null && !bsody.isEmpty()) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("复制", bsody);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(this, "复制成功~~" + bsody, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "暂无信息可复制", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tool_tv_back:
                finish();
                break;
            case R.id.tv_share:
                // Shares a fixed download message, not the current line in bsody.
                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText("《励志演讲app》分享下载：" + "https://app.mi.com/details?id=com.app.lizhiyanjiang")
                        .startChooser();
                break;
        }
    }

}
