/*
 * Shows a list of video entries fetched as JSON from the "url" intent extra, under a toolbar
 * titled from the "title" extra. Tapping an entry opens its video in BasketWebActivity1, and
 * long-pressing shares its title and link as text. The network callback and the adapter share
 * mjordan: the callback replaces its contents and the adapter reads it by position. onCreate must
 * read the extras before building the title and loading data, and must build the adapter and
 * banner container before the request and the banner load use them. Helpers for ad-SDK banner and
 * interstitial ads and for a JavaScript-enabled WebView with an error page live here too.
 */
package com.app.lizhiyanjiang.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.beans.OpenModle;
import com.app.lizhiyanjiang.modle.ModleJordan;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.toutiaoad.TTBannerAD;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.Constants;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.MyProgressDialog;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;
import com.utilslib.utils.Typefaces;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarActivity extends AppCompatActivity implements UnifiedInterstitialADListener, UnifiedBannerADListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = StarActivity.class.getSimpleName();
    private WebView mBbs_webView;
    private SplashModle splashModle;
    private String posId;
    private UnifiedInterstitialAD interstitialAD;
    private View ad_layout;
    private View inflate;
    private OpenModle open;
    private String title;
    private String url;

    public static String[] lizhifl = new String[]{
            Constants.jsted,
            Constants.jskjl,
            Constants.ljyj,
            Constants.zsqyj,
            Constants.dmzyj,
            Constants.gklz,
            Constants.jslz,
            Constants.xslz,
            Constants.jstggg,
            Constants.jsmv,
            Constants.jsjxyj,
            Constants.jsnba,
            Constants.jsyjjq,
            Constants.jsyjgt,
            Constants.jsyjkc,
            Constants.jszckc,
            Constants.jsymh,
            Constants.jsmy,
            Constants.jsabm,
            Constants.jsmxe,
            Constants.jsmx,
            Constants.jsyl,};
    private Toolbar toolbar;
    private ListView listview;
    private int version;
    myadapter myadapter;
    /**
     * Backing list for myadapter and both click listeners. It is only changed in place (clear,
     * then addAll), so the adapter always reads the same list object and sees new rows after
     * notifyDataSetChanged.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        splashModle = SplashModle.getSplashModle();
        // The extras must be read first: iniTitle sets the toolbar text from title, and iniData
        // requests url.
        iniTent();
        iniTitle();
        toolbar = findViewById(R.id.tool_bar);
        // iniUi creates myadapter and assigns bannerContainer; iniData's success callback and the
        // banner load below both depend on them.
        iniUi();
        iniData(url);
        // The banner loads only when the "cancelad" preference is false, SplashActivity.istime is
        // true, and the lowercased device brand appears in the closebannerad value from
        // SplashModle.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime && SplashModle.getSplashModle().getClosebannerad().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
         TTBannerAD.LoadBannerAD(StarActivity.this, SplashModle.getSplashModle().getCsjbannerid(),bannerContainer,450,70);
        }
    }

    private void iniTitle() {
        TextView titleView = findViewById(R.id.tool_bar_title);
        TextView shareView = findViewById(R.id.tv_share);
        shareView.setVisibility(View.VISIBLE);
        // This button only shows a hint toast; the actual sharing is done by the list's long-click
        // listener.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toastShow(StarActivity.this, "长按分享精彩内容~");
            }
        });
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//返回
            }
        });
        titleView.setText(title);

    }

    private UnifiedBannerView bannerView;
    ViewGroup bannerContainer;

    /**
     * Any earlier banner is removed from the container and destroyed before a new one is added, so
     * the container holds at most one banner. The new banner uses the banneridQ id from
     * SplashModle and reports its events to this activity.
     */
    private UnifiedBannerView getBanner() {
        // 如果之前有广告，则在add前需要先移除并销毁

        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        String banneridQ = splashModle.getBanneridQ();
        bannerView = new UnifiedBannerView(this, banneridQ, this);
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    /**
     * 按屏幕宽度和6.4:1的宽高比生成banner布局参数
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Example: a screen 1080 px wide gives a height of Math.round(1080 / 6.4) =
        // Math.round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private void iniTent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

    }


    private void iniUi() {
        iniWebview();
        listview = findViewById(R.id.list);
        myadapter = new myadapter();
        listview.setAdapter(myadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up in mjordan by position, because the adapter's getItem always
                // returns null.
                String videoUrl = mjordan.get(position).getVideoUrl();
                BasketWebActivity1.starActivity(StarActivity.this, videoUrl, mjordan.get(position).getTitle());
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String videoUrl = mjordan.get(position).getVideoUrl();
                String pictureUrl = mjordan.get(position).getPictureUrl();
                String title = mjordan.get(position).getTitle();
                share(title, videoUrl, pictureUrl);
                // Consumed, so the release doesn't also open the video.
                return true;
            }
        });
        ad_layout = findViewById(R.id.ad_layout);
        bannerContainer = this.findViewById(R.id.bannerContainer);
        // When ads aren't cancelled by the user and TimeControlUtils.getOpen1() is true, CancerAd1
        // is run with this activity.
        if (!SharedPreUtils.getBoolean("cancelad")) {
            if (TimeControlUtils.getOpen1()) {
                TimeControlUtils.CancerAd1(this);
            }
        }

    }

    @Override
    protected void onDestroy() {

        // Each ad object is destroyed only if it was created; the banner loaded through TTBannerAD
        // is released as well, all before super.onDestroy().
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        TTBannerAD.ADDestroy(this);
        super.onDestroy();
    }

    /**
     * Reuses the current interstitial while its id still matches interidQ from SplashModle.
     * Otherwise it closes and destroys the old one and builds a new one. posId.equals is reached
     * only when interstitialAD is non-null, and posId is always set before an ad is created, so a
     * null posId is never dereferenced.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = splashModle.getInteridQ();
        if (interstitialAD != null && posId.equals(interidQ)) {
            return interstitialAD;
        }
        posId = interidQ;
        if (interstitialAD != null) {
            // 释放前一个interstitialAD展示的资源
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }

        //1.初始化插屏广告
        if (interstitialAD == null) {
            Map<String, Object> extraInfo = new HashMap<String, Object>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            interstitialAD = new UnifiedInterstitialAD(this, interidQ, this, extraInfo);
        }
        return interstitialAD;
    }

    private void showAD() {
        // Does nothing until getIAD has created an interstitial.
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    /**
     * The ad and checkbox listener callbacks from here to onVideoCached have empty bodies, so
     * those events change no state.
     */
    @Override
    public void onADClicked() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onVideoCached() {

    }

    private void share(String title, String videoUrl, String pictureUrl) {
        // The shared text is the title and the video URL joined with no separator, followed by a
        // fixed app-download line; startChooser lets the user pick the target app.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(title + videoUrl + "分享内容来自《励志演讲》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lizhiyanjiang")
                .startChooser();
    }

    private void iniWebview() {
        Button btn1 = findViewById(R.id.btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the toolbar and the list and forces landscape orientation.
                toolbar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        bbs_progressBar = findViewById(R.id.bbs_progressBar);
        mBbs_webView = findViewById(R.id.webview);
    }

    private void iniData(String url) {
        // The progress dialog is hidden in both the success and the failure callback, so it never
        // stays up after a response.
        MyProgressDialog.dialogShow(this);

        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String json = new String(responseBody);
                MyProgressDialog.dialogHide();
                mjordan.clear();
                ModleJordan modleJordan = GsonUtils.parseJSON(json, ModleJordan.class);
                // The parsed result's "aa" entries replace the previous list in full. The handler
                // runs on the thread that started the request (here the main thread), so
                // notifyDataSetChanged can touch the ListView.
                List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
                mjordan.addAll(aa);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    ProgressBar bbs_progressBar;


    /**
     * Page loaded into the WebView by onReceivedError in place of the page that failed.
     */
    public String errorHtml =
            "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style>" +
                    "<h3>Page not find!</h3></body></html>";
    /**
     * Static, so it is shared by all instances. It is set true on a load error and reset to false
     * when progress reaches 100.
     */
    public static boolean isError;
    private int vo;

    /**
     * Shows the progress bar, enables JavaScript, installs the error-page and progress clients,
     * then makes the WebView visible and loads url.
     */
    private void setWebView(String url) {
        bbs_progressBar.setVisibility(View.VISIBLE);
        mBbs_webView.requestFocus();

        WebSettings webSettings = mBbs_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置WebView允许执行JavaScript脚本
        mBbs_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                view.loadData(errorHtml, "text/html", "UTF-8");//加载出错时显示错误页
            }
        });


        mBbs_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the page is done, so the bar is hidden and the error flag cleared.
                if (newProgress == 100) {//加载完成
                    bbs_progressBar.setVisibility(View.GONE);
                    isError = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }
        });

        mBbs_webView.setVisibility(View.VISIBLE);
        mBbs_webView.loadUrl(url);
        Log.e("视频网址", url);


    }


    /**
     * Row count comes straight from mjordan. getItem returns null and getItemId returns 0, so
     * callers must index mjordan themselves.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mjordan.size();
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
            ViewHolder viewHolder = null;
            // A row view is inflated only when there is none to recycle; its holder is kept in the
            // view's tag, so later binds skip the findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.star_item1, null);
                viewHolder = new ViewHolder();
                // In star_item1 the id list names the row's title TextView, not the activity's
                // ListView.
                viewHolder.viewById = convertView.findViewById(R.id.list);
                viewHolder.textView7 = convertView.findViewById(R.id.textView7);
                viewHolder.imageview = convertView.findViewById(R.id.imageView8);
                viewHolder.im_vip = convertView.findViewById(R.id.im_vip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder.viewById.getTypeface() != null) {
                if (viewHolder.viewById.getTypeface().equals(Typefaces.get(StarActivity.this, Constants.TextStyle))) {

                }
            }
            // The typeface is set on every bind, whatever the check above finds.
            viewHolder.viewById.setTypeface(Typefaces.get(StarActivity.this, Constants.TextStyle));
            viewHolder.viewById.setText(mjordan.get(position).getTitle());
            // The picture is loaded again on each bind, so a recycled row shows the image for its
            // new position.
            ImageLoader.LoaderNet(StarActivity.this,mjordan.get(position).getPictureUrl(),viewHolder.imageview);
            return convertView;
        }
    }

    class ViewHolder {
        private TextView viewById;
        private TextView textView7;
        private ImageView imageview;
        private ImageView im_vip;
    }
}
