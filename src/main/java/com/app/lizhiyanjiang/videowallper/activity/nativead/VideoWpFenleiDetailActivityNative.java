/*
 * Shows a three-column grid of video wallpapers for one category, loaded page by page from a
 * remote list endpoint and backed by a bundled asset JSON whenever a request fails or returns
 * nothing. onCreate reads the intent extras, picks a device id, builds the grid, may load an
 * interstitial, and requests the first page; letting the scroll settle on the last item requests
 * the next page. Every response appends to the shared list mdata, which the adapter displays and
 * the click handler hands to the player. After the first page with data, one native express ad may
 * be loaded and inserted into the adapter, with its position kept in mAdViewPositionMap so it can
 * be removed when closed.
 */
package com.app.lizhiyanjiang.videowallper.activity.nativead;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.Constant;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.videowallper.activity.VideoPlayActivity;
import com.app.lizhiyanjiang.videowallper.model.VideoWpFLMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.SharedPreUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoWpFenleiDetailActivityNative extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the real device id when SplashActivity.istime is set, otherwise a random 15-character
     * string; it is sent as the udid parameter of every list request.
     */
    private String devicesID;
    /**
     * Category id from the "id" extra, appended right after "typeId=" in every list request.
     */
    private String id;
    private VideoPicAdapterNative mAdapter;
    // The number of native express ads to load.
    public static final int AD_COUNT = 1;

    // The AdView to show in the RecyclerView.
    private List<NativeExpressADView> mAdViewList;

    /**
     * The {@link NativeExpressAD} used to request Native Express ads.
     */
    private NativeExpressAD mADManager;

    // The first position to insert an ad.
    public static int FIRST_AD_POSITION = 0;

    // The number of items in between each ad.
    public static int ITEMS_PER_AD = 17;
    /**
     * Maps each inserted ad view to its adapter position; onADLoaded fills it and onADClosed reads
     * it back to remove that view.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * Set true in onCreate and cleared after the first native ad request, so each activity
     * instance requests native ads at most once.
     */
    private boolean isfist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchv);
        isfist = true;
        id = getIntent().getStringExtra("id");
        String position= getIntent().getStringExtra("posiion");
        // The "posiion" extra must parse to an index from 0 to 16 into wallpers; a null or
        // non-numeric value makes Integer.parseInt throw. The asset is read before any request so
        // that every fallback path already has json_s.
        json_s = TimeControlUtils.readAssets(this,wallpers[Integer.parseInt(position)]);

        if (SplashActivity.istime){
            devicesID = TimeControlUtils.getDevicesID(this);
        }else{
            devicesID = TimeControlUtils.getRandomString(15);
        }


        iniUI();

        // The interstitial is requested only when the "cancelad" preference is false and CancerAd1
        // allows it.
        if (!SharedPreUtils.getBoolean("cancelad")) {
            if (TimeControlUtils.CancerAd1(VideoWpFenleiDetailActivityNative.this)){
                showAD();
            }
        }
        // pager starts at 4, so the first request asks for page 4 and later scrolls ask for 5, 6
        // and so on.
        SearchData(pager);

    }

    private UnifiedInterstitialAD iad;
    private String posId;
    /**
     * Returns the cached interstitial while the placement id from SplashModle is unchanged;
     * otherwise it closes and destroys the old one and builds a new one. iad is tested before
     * posId, so posId, which is null before the first creation, is not dereferenced then.
     */
    private UnifiedInterstitialAD getIAD() {
        String InfoOrAD_interid = SplashModle.getSplashModle().getInteridQ();
        if (iad != null && posId.equals(InfoOrAD_interid)) {
            return iad;
        }
        posId = InfoOrAD_interid;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // Extra key/value parameters passed to the interstitial constructor.
            Map gdt_params = new HashMap();
            gdt_params.put("tag_i1", "value_i1");
            gdt_params.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, InfoOrAD_interid, new UnifiedInterstitialADListener() {
                @Override
                public void onRenderFail() {

                }

                @Override
                public void onRenderSuccess() {
                    // Showing happens here once rendering succeeds, so showAD only has to start
                    // loading.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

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
            },gdt_params);
        }
        return iad;
    }
    /**
     * loadAD is asynchronous; display follows from the onRenderSuccess callback in getIAD.
     */
    private void showAD() {
        getIAD().loadAD();
    }
    @Override
    protected void onStop(){
        // Releases the interstitial whenever the activity stops.
        if (iad!=null){
            iad.destroy();
        }
        super.onStop();
    }

    String listUrl = "http://api.livewallpaper.example/liveWallpaper/list.do?channel=appstore&osType=ios";
    String typeIdQuery = "&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=";
    String deviceQuery = "&udid=YOUR_UDID&version=1.4.1";
    int page= 0;
    /**
     * Last page number requested; the scroll listener advances it by one each time it requests
     * more.
     */
    int pager = 4;
    List<VideoWpFLMode.DataBean.ListBean> mdata = new ArrayList<>();

    private void iniUI() {
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText("动态视频");
        View tool_tv_back = findViewById(R.id.tool_tv_back);
        tool_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mRecyclerView = findViewById(R.id.list);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // mdata is passed for both list arguments, so the adapter works on the same list instance
        // that responses append to, and notifyDataSetChanged is enough to show new items.
        mAdapter = new VideoPicAdapterNative(this, mdata,mAdViewPositionMap,mdata);
        mAdapter.setCustomAdapter1(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the player at the clicked adapter position with the full mdata list.
                VideoPlayActivity.startActivity(VideoWpFenleiDetailActivityNative.this,position,mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(VideoWpFenleiDetailActivityNative.this);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;   //获取最后一个显示的ItemPosition
                    if (manager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (manager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
                        int[] lastItem = new int[layoutManager.getSpanCount()];
                        layoutManager.findLastVisibleItemPositions(lastItem);
                         lastVisibleItem = findMax(lastItem);
                    }
                    int itemCount = recyclerView.getLayoutManager().getItemCount();            //当前列表里共有多少个Item
                    // With 12 items loaded, itemCount is 12 and the test passes when position 11
                    // is the last visible one, which requests pager + 1.
                    if (lastVisibleItem == itemCount - 1) {                                //如果它俩相等，则表示需要加载最底部了
                        int  nextPage= pager + 1;
                        SearchData(nextPage);
                        // pager is advanced as soon as the request is issued, whatever its
                        // outcome.
                        pager = nextPage;
                    }
                }
            }

        });

    }
    /**
     * Returns the largest of the per-span last visible positions, e.g. {7, 9, 8} gives 9; the
     * array must have at least one element.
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

    private static final String TAG = "原生";

    /**
     * Requests AD_COUNT native ads sized 120 by 180; results arrive in onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;

            int width = 120;
            int height = 180;
            ADSize adSize = new ADSize(width, height);
        mADManager = new NativeExpressAD(this, adSize,
                    Constant.CONTENT_AD_POS_ID1, this);
        
         mADManager.loadAD(AD_COUNT);

    }

    @Override
    protected void onDestroy() {
        // mAdViewList stays null until onADLoaded runs, so the null check covers activities closed
        // before any ad loaded.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    private void SearchData(int page) {
        // Example with page 5:
        // ...&page=5&pageSize=12&phoneType=8&token=YOUR_TOKEN&typeId=<id>&udid=<devicesID>&version=1.4.1.
        // typeIdQuery ends in "typeId=", so id must come straight after it.
        AsyncHttpClientUtils.getInstance().get(listUrl + "&page=" + page + typeIdQuery + id + "&udid=" + devicesID + "&version=1.4.1", new AsyncHttpResponseHandler( ) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body is decoded with the platform default charset.
                String response = new String(responseBody);
                // An empty body, a missing data object or an empty list all fall back to the
                // bundled asset.
                if (response.isEmpty()){
                    iniJson(json_s);
                    return;
                }
                VideoWpFLMode videoWpFLMode = GsonUtils.parseJSON(response, VideoWpFLMode.class);
                VideoWpFLMode.DataBean childData = videoWpFLMode.getData();
                if (childData == null) {
                    iniJson(json_s);
                    return;
                }
                List<VideoWpFLMode.DataBean.ListBean> list = childData.getList();
                if (list != null && !list.isEmpty()) {
                    mdata.addAll(list);
                    Collections.shuffle(list);
                    // The native ad is requested only with the first page that has data, and only
                    // when getOpen is true and ads are not cancelled.
                    if (TimeControlUtils.getOpen()&&!SharedPreUtils.getBoolean("cancelad")&&isfist) {
                        initNativeExpressAD();
                        isfist = false;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {

                    iniJson(json_s);


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any network or HTTP failure also falls back to the bundled asset.
                iniJson(json_s);

            }
        });
    }

    private String json_s;

    /**
     * Parses the asset with the same model as the remote response and appends its items to mdata;
     * a null or empty string returns without changing the list.
     */
    private void iniJson(String json_s) {
        if (json_s==null||json_s.isEmpty()){
            return;
        }
        VideoWpFLMode videoWpFLMode = GsonUtils.parseJSON(json_s, VideoWpFLMode.class);
        List<VideoWpFLMode.DataBean.ListBean> list = videoWpFLMode.getData().getList();
        mdata.addAll(list);
        Collections.shuffle(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asset file names indexed by the "posiion" extra; there are 17 entries, indices 0 to 16.
     */
    private String[] wallpers = {"chenshiyejing.json","dongman.json","fengjing.json","gequrewu.json","liuxing.json","mingxing.json","qingchunmeinv.json","qinglv.json","shanshuifengjing.json","shijue.json","wanghong.json","weimei.json","wenzi.json","yingshi.json","youxi.json","xiliu.json","gengduo.json"};
    @Override
    public void onNoAD(AdError adError) {
        // No native ad available: only logged, the grid shows data items alone.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // Ad i goes to position FIRST_AD_POSITION + ITEMS_PER_AD * i, e.g. i = 0 gives 0 and i
            // = 1 gives 17; a position at or beyond mdata.size() is skipped, so with AD_COUNT of 1
            // only position 0 is used.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()){
                mAdViewPositionMap.put(mAdViewList.get(i), position);
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
        }
        // One refresh after all insertions rather than one per ad.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // The render, exposure, click and leave callbacks below only log the event.
        Log.e(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderSuccess: " + nativeExpressADView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Log.e(TAG, "onADClosed: " + view.toString());

        if (mAdapter != null) {
            // Looks up the position recorded in onADLoaded so the adapter removes the same view it
            // inserted.
            int removedPosition = mAdViewPositionMap.get(view);
            // close and remove the ad view.
            mAdapter.removeADView(removedPosition, view);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }
}
