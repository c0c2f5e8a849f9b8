/*
 * Runs an image search screen: a grid of suggested keywords is fetched over HTTP, and either a
 * tapped keyword or the typed text is searched in pages of 30 vertical results. The results are
 * appended to mdata and shown in a three-column staggered RecyclerView. The pager field holds the
 * skip offset. Scrolling to the end or pulling up from the bottom advances it by 30, while
 * searchFromStart and the clear button reset it to 0. The list adapter shares mdata and
 * mAdViewPositionMap, so native express ads can be inserted at computed positions once the first
 * successful page arrives. An interstitial ad may also load on creation, depending on a saved
 * preference and a timing check.
 */
package com.app.lizhiyanjiang.fragment.androidnative;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.base.BaseActivity;
import com.app.lizhiyanjiang.beans.AndroidSearchkeyModel;
import com.app.lizhiyanjiang.modle.AndroidSearchSPModel;
import com.app.lizhiyanjiang.modle.AndroidSearchSpPicNative;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.Constant;
import com.app.lizhiyanjiang.utils.DownloadGuolvData;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAndroidSPBZActivityNative extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Skip offset of the most recently requested page. It only moves in steps of 30 (0, 30, 60,
     * ...) to match limit=30 in url2.
     */
    int pager = 0;
    /**
     * A request URL is url, then the encoded title, then url2, then the pager offset.
     */
    String url = "http://so.picasso.adesk.com/v1/search/vertical/resource/";
    String url2 = "?limit=30&channel=m&adult=false&first=0&order=new&skip=";

    /**
     * The same list instance is handed to the adapter twice, so clearing or appending here changes
     * what the list shows once the adapter is notified.
     */
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();
    /**
     * Suggested keywords for the grid, replaced on each keyword fetch.
     */
    List<String> mKeyword = new ArrayList<>();
    private myadapter myadapter;
    private SwipyRefreshLayout srlForum;
    private GridView mGridView;
    private EditText mEditText;
    private View view_gridview;
    private static final String TAG = "原生";
    private AndroidSearchSpPicNative myAdapter;
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * When isKeyword is true, SearchData searches Keyword and writes it into the edit text instead
     * of reading the edit text.
     */
    private String Keyword;
    /**
     * Batch number sent as first= to the keyword endpoint. It starts at 1 and is raised by the
     * view_huanyipi view.
     */
    int p = 1;
    private String title;

    /**
     * Read once when the class is initialised. Integer.parseInt throws if the configured string is
     * not a number.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    /**
     * With FIRST_AD_POSITION 2 and ITEMS_PER_AD 19, ad i goes to 2 + 19 * i, giving 2, 21, 40 and
     * so on.
     */
    public static int FIRST_AD_POSITION = 2;
    public static int ITEMS_PER_AD = 19;
    private boolean isKeyword;
    private int tnum;
    /**
     * Records where each ad view was placed, so onADClosed can tell the adapter which position to
     * remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    private SplashModle open;
    private GridView_ScrollView mListView1;
    private String posId;
    /**
     * True until native ads are requested after the first successful page, and set back to true by
     * the clear button when ad views exist.
     */
    boolean isfist = false;

    /**
     * The interstitial is requested only when the "cancelad" preference is false and CancerAd1
     * allows it. Loading is asynchronous, so the UI is built straight after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open = SplashModle.getSplashModle();
        isfist = true;
        setContentView(R.layout.activity_searchmz1);
        if (!SharedPreUtils.getBoolean("cancelad")) {
            if (TimeControlUtils.CancerAd1(this)) {
                showAD();
            }
        }
        iniUI();

    }

    /**
     * Builds a non-cancelable notice dialog whose single positive button must be pressed to close
     * it.
     */
    private void Notice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("用户须知").setMessage("本应用不保证可以满足用户所有搜索需求，由于这边搜索的是高清图片，图库有限，如果搜索不到想要的图片可以去搜索网络图片中尝试~");//设置内容
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores true under the "Notice" preference key when the button is pressed.
                SharedPreUtils.putBoolean("Notice", true);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private UnifiedInterstitialAD iad;

    /**
     * Reuses the cached interstitial while the configured position id is unchanged. Otherwise it
     * stores the new id, then closes and destroys the old ad before building a new one.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if (iad != null && posId.equals(interidQ)) {
            return iad;
        } else {
            posId = interidQ;
            if (iad != null) {
                iad.close();
                iad.destroy();
                iad = null;
            }
        }
        // Reaching this point means iad is null, because the branch above either returned or
        // cleared it.
        if (iad == null) {
            // Extra key/value map passed to the interstitial constructor.
            Map<String, String> map = new HashMap<>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onRenderSuccess() {
                    // The interstitial is shown as soon as it renders. The custom download-confirm
                    // listener is attached only when DownloadConfirmHelper.USE_CUSTOM_DIALOG is
                    // set.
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
     * loadAD only starts the request. Display happens later in onRenderSuccess of the listener
     * built in getIAD.
     */
    private void showAD() {
        UnifiedInterstitialAD interstitialAD = getIAD();
        interstitialAD.loadAD();
    }

    /**
     * The interstitial is destroyed each time the screen stops. The native ad views are destroyed
     * separately in onDestroy.
     */
    @Override
    protected void onStop() {
        if (iad != null) {
            iad.destroy(); // 回收广告
        }
        super.onStop();
    }

    /**
     * The pager parameter shadows the field. Callers store the new offset in the field themselves,
     * and the failure handler may roll it back.
     */
    private void SearchData(final int pager) {
        // Hides the keyword grid as soon as any search is attempted, even one rejected below.
        view_gridview.setVisibility(View.GONE);
        // Stops with a network toast when isSetWifiProxy reports true, so no request is made and
        // pager keeps whatever the caller stored.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isKeyword) {
            title = Keyword;
            mEditText.setText(title);
        } else {
            title = mEditText.getText().toString();
        }
        // readAssets is called on every search before the title is checked against
        // DownloadGuolvData.guolvString. Matching titles get a toast and no request.
        TimeControlUtils.readAssets(this, "guolv.json");
        if (DownloadGuolvData.guolvString.contains(title)) {
            Toast.makeText(this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }

        // The title goes into the path URL-encoded and pager is appended as skip. With pager 30 the
        // query ends in &skip=30.
        AsyncHttpClientUtils.getInstance().get(url + Uri.encode(title) + url2 + pager, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before Gson parsing.
                String res = new String(responseBody);
                AndroidSearchSPModel androidSearchSPModel = GsonUtils.parseJSON(res, AndroidSearchSPModel.class);

                AndroidSearchSPModel.ResBean res1 = androidSearchSPModel.getRes();
                // A missing res object or vertical list shows a toast and leaves mdata as it was,
                // and the advanced pager is not rolled back.
                if (res1 == null) {
                    Toast.makeText(SearchAndroidSPBZActivityNative.this, "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<AndroidSearchSPModel.ResBean.VerticalBean> data = res1.getVertical();
                if (data == null) {
                    Toast.makeText(SearchAndroidSPBZActivityNative.this, "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Native ads are requested at most once per search session. This needs ads
                // enabled, no "cancelad" preference, the isfist flag, and the lowercased device
                // brand appearing in the closenativead setting.
                if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
                    if (isfist) {
                        if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                            initNativeExpressAD();
                        }
                        // The flag is cleared even when the brand check fails, so the check is not
                        // repeated on later pages.
                        isfist = false;
                    }
                }


                // Results are appended. A new search, or the clear button, empties mdata first.
                mdata.addAll(data);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The next page asked for is this one again.
                SearchAndroidSPBZActivityNative.this.pager = pager - 30;
                Toast.makeText(SearchAndroidSPBZActivityNative.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A new search starts from the first page, in place of the old results.
     */
    private void searchFromStart() {
        mdata.clear();
        myAdapter.notifyDataSetChanged();
        pager = 0;
        SearchData(pager);
    }

    /**
     * The keyword grid is set up first, then pull-to-refresh, the toolbar buttons, the search box
     * and the result list.
     */
    private void iniUI() {
        iniGrideView();
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);


        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView iv_share = findViewById(R.id.tv_share);
        ImageView iv_clear = findViewById(R.id.clear);
        iv_clear.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.VISIBLE);
        mEditText = findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled on key up only, so one press starts one search. Returning false
                // still lets the edit text process the key itself.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            searchFromStart();
                        }

                        break;
                }
                return false;
            }
        });


        RecyclerView mListView = findViewById(R.id.list);
        // Three spans in a vertical staggered grid. The scroll listener below relies on this
        // layout manager type to find the last visible item.
        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(gridLayoutManager);
        // The adapter receives mdata and the ad position map, and addADViewToPosition and
        // removeADView later modify it in place.
        myAdapter = new AndroidSearchSpPicNative(this, mdata,mAdViewPositionMap,mdata);
        myAdapter.setCustomAdapter1(myAdapter);
        mListView.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // The clicked position is used directly as an index into mdata, and its getWp
                // value is passed to PicActivity.
                PicActivity.StartActivity(SearchAndroidSPBZActivityNative.this, mdata.get(position).getWp());


            }
        });


        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page is requested only when scrolling settles and the last visible
                // position equals the last adapter position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last position per span, so the largest of
                        // them is taken.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // From pager 0 this requests skip=30, then stores 30. Refreshing stops at
                        // once because the request is asynchronous.
                        int pager1 = pager + 30;
                        SearchData(pager1);
                        pager = pager1;
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }

    /**
     * Plain grid adapter over mKeyword. It inflates a new tag_item view on every call without
     * reusing convertView, and item and id lookups return placeholders.
     */
    class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mKeyword.size();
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
            View inflate = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView title = inflate.findViewById(R.id.title);
            title.setText(mKeyword.get(position));
            return inflate;
        }
    }

    /**
     * The keyword grid is made visible only when SplashActivity.istime is set. The first batch is
     * fetched with p = 1.
     */
    private void iniGrideView() {
        mGridView = findViewById(R.id.gride);

        View huanyipi = findViewById(R.id.view_huanyipi);
        view_gridview = findViewById(R.id.view_gridview);
        huanyipi.setOnClickListener(this);
        if ((SplashActivity.istime)) {
            view_gridview.setVisibility(View.VISIBLE);
        }
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped keyword replaces the typed text as the search term until the clear
                // button resets isKeyword.
                Keyword = mKeyword.get(position);
                isKeyword = true;
                searchFromStart();
            }
        });
        iniGrideViewData(p);

    }

    /**
     * Only the items of the first keyword group in the response are used. An empty body, or a
     * missing res or keyword group, leaves mKeyword empty.
     */
    private void iniGrideViewData(int p) {
        String url3 = "http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first=" + p;
        AsyncHttpClientUtils.getInstance().get(url3, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                mKeyword.clear();
                if (res.isEmpty()) {
                    return;
                }
                AndroidSearchkeyModel androidSearchModel = GsonUtils.parseJSON(res, AndroidSearchkeyModel.class);
                AndroidSearchkeyModel.ResBean res1 = androidSearchModel.getRes();

                if (res1 == null) {
                    return;
                }
                List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res1.getKeyword();
                if (keyword == null || keyword.isEmpty()) {
                    return;
                }
                AndroidSearchkeyModel.ResBean.KeywordBean keywordBean = keyword.get(0);
                List<String> key = keywordBean.getItems();


                mKeyword.addAll(key);
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Returns the largest entry, for example 12 for {10, 12, 11}. The array always has three
     * entries here, one per span.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing resets the search state without fetching. It destroys any native ad views
            // and sets isfist, so the next successful page requests ads again.
            case R.id.clear:

                isKeyword = false;
                mEditText.setText("");
                mdata.clear();
                pager = 0;
                if (mAdViewList != null) {
                    for (NativeExpressADView view : mAdViewList) {
                        view.destroy();
                        isfist = true;
                    }
                }
                myAdapter.notifyDataSetChanged();

                break;
            case R.id.iv_back:
                finish();
                break;
            // The tv_share icon acts as the search button and restarts from offset 0 with the
            // current text or keyword.
            case R.id.tv_share:
                searchFromStart();
                break;
            // Fetches the next keyword batch, replacing the current grid contents.
            case R.id.view_huanyipi:

                p++;
                iniGrideViewData(p);
                break;

        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            int pager1 = pager + 30;
            SearchData(pager1);
            pager = pager1;
            srlForum.setRefreshing(false);
        }

    }

    /**
     * Requests AD_COUNT native express ads sized 120 by 180 dp for Constant.CONTENT_AD_POS_ID. The
     * results arrive in onADLoaded or onNoAD of this activity.
     */
    private void initNativeExpressAD() {
        //1.getDevice Pixels
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        //2.set expected width in dp and height in dp
        ADSize adSize = new ADSize(120, 180);
        //3.set positionId
        String posId = Constant.CONTENT_AD_POS_ID;
        mADManager = new NativeExpressAD(this, adSize, posId, this);
        //4.load Ad
        mADManager.loadAD(AD_COUNT);
    }

    /**
     * Native ad views are destroyed before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;

        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + (ITEMS_PER_AD * i);
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }

            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(
                        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        myAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }


    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (myAdapter != null) {
            // 当广告模板中的关闭按钮被点击时，广告将不再展示。NativeExpressADView也会被Destroy，释放内存，不可以再进行曝光、点击等操作。
            int remove_position = mAdViewPositionMap.get(adView);
            myAdapter.removeADView(remove_position, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
