/*
 * Shows one category of video items in a three-column staggered grid, filled from a bundled JSON
 * asset picked by an index passed in the intent. onCreate builds the views and adapter first, then
 * appends the parsed items to the shared list mdata. Only after that, and only if the ad switches
 * allow it, does it request an interstitial and a native express ad through the com.qq.e SDK.
 * Loaded native ad views are inserted into the same mdata list the adapter reads, and their
 * positions are kept in mAdViewPositionMap so that a closed ad can be removed again. Refresh
 * gestures and reaching the end of the list only bump the pager counter and stop the refresh
 * spinner.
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
import android.widget.EditText;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.Constant;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.videowallper.activity.VideoPlayActivity;
import com.app.lizhiyanjiang.videowallper.model.VideoSearchModel1;
import com.app.lizhiyanjiang.views.GridView_ScrollView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签详情页
 */
public class TagDetailActivityNative extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Created in iniUI over mdata; it must exist before iniJsonData or onADLoaded call
     * notifyDataSetChanged on it.
     */
    private VideoPicAdapterNative myAdapter;

    /**
     * Page counter that starts at 1 and is raised by a bottom pull or by the list coming to rest
     * on its last item.
     */
    int pager = 1;


    private EditText mEditText;

    private SwipyRefreshLayout srlForum;

    private GridView_ScrollView mListView1;
    private String tagName;
    /**
     * Asset file names indexed by the "posiion" intent extra: index 0 picks the first of the 17
     * names and index 16 picks the last.
     */
    private String[] wallpers = {"chenshiyejing.json", "dongman.json", "fengjing.json", "gequrewu.json", "liuxing.json", "mingxing.json", "qingchunmeinv.json",
            "qinglv.json", "shanshuifengjing.json", "shijue.json", "wanghong.json", "weimei.json", "wenzi.json", "yingshi.json", "youxi.json", "xiliu.json","gengduo.json"};

    private static final String TAG = "原生";
    private String id;
    private String title;
    private int tnum;
    private NativeExpressAD mADManager;
    /**
     * Index of the first native ad; as an unset static int it is 0, so the first ad goes to the
     * top of the grid.
     */
    public static int FIRST_AD_POSITION;
    /**
     * Gap between ads: the i-th loaded ad is placed at FIRST_AD_POSITION + i * 15.
     */
    public static int ITEMS_PER_AD = 15;
    /**
     * Number of native ads requested per load; with 1, only position FIRST_AD_POSITION can be
     * filled.
     */
    public static final int AD_COUNT = 1;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Shared with the adapter, which rewrites an ad's position each time it binds it, so
     * onADClosed finds the ad's current index.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * Single list holding both data beans and inserted ad views; it is passed to the adapter as
     * both of its lists.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchv);
        tagName = getIntent().getStringExtra("tag");
        tagName = tagName.replaceAll("[^\u4e00-\u9fa5]", "");
        tagName = tagName.replace(" ", "");
        // Must run before iniJsonData, which calls notifyDataSetChanged on the adapter created
        // here.
        iniUI();

        String posiion = getIntent().getStringExtra("posiion");
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric extra, and an
        // index outside 0 to 16 throws ArrayIndexOutOfBoundsException.
        iniJsonData(TimeControlUtils.readAssets(this, wallpers[Integer.parseInt(posiion)]));
        // Ads load only when the global switch is on and the "cancelad" preference is false; the
        // interstitial also needs CancerAd1 to return true, while the native ad does not.
        if(TimeControlUtils.getOpen()){
            if(!SharedPreUtils.getBoolean("cancelad")){
                if(TimeControlUtils.CancerAd1(this)){
                    showAD();
                }
                initNativeExpressAD();
            }
        }

    }
    /**
     * Only starts loading; the interstitial is shown later, from onRenderSuccess, once it has
     * rendered.
     */
    private void showAD() {
        getIAD().loadAD();
    }
    private String posId;
    private UnifiedInterstitialAD iad;
    /**
     * Reuses the cached interstitial while its position id still matches SplashModle's current id;
     * otherwise it closes and destroys the old one and builds a new one for the new id. posId is
     * null only while iad is null, so the equals call is skipped on first use.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if ((iad != null) && (posId.equals(interidQ))) {
            return iad;
        }
        posId = interidQ;
        if(iad!=null){

            iad.close();
            iad.destroy();
            iad=null;
        }
        if (iad == null) {
            Map extraInfo = new HashMap();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                public void onADReceive() {
                }

                public void onVideoCached() {
                }

                public void onNoAD(final AdError adError) {

                }

                public void onADOpened() {
                }

                public void onADExposure() {
                }

                public void onADClicked() {
                }

                public void onADLeftApplication() {
                }

                public void onADClosed() {
                }

                // Shows the ad as soon as it renders; when DownloadConfirmHelper.USE_CUSTOM_DIALOG
                // is set, the helper's download confirm listener is attached right after showing.
                public void onRenderSuccess() {
                    if (TagDetailActivityNative.this.iad != null)
                    {
                        TagDetailActivityNative.this.iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG)
                        {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                public void onRenderFail()
                {
                }
            }, extraInfo);
        }
        return iad;
    }

    @Override protected void onStop() {

        // Releases the interstitial each time the activity stops.
        if(iad != null){
            iad.destroy();
        }
        super.onStop();
    }

    /**
     * Appends the parsed items to mdata instead of replacing them, then redraws the whole list.
     */
    private void iniJsonData(String json) {
        VideoSearchModel1 videoSearchModel = GsonUtils.parseJSON(json, VideoSearchModel1.class);
        List<VideoSearchModel1.DataBean.ListBean> list = videoSearchModel.getData().getList();
        mdata.addAll(list);
        myAdapter.notifyDataSetChanged();
    }


    /**
     * Requests AD_COUNT native express ads of size 120x180 for Constant.CONTENT_AD_POS_ID1;
     * results come back to this activity in onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        final float density = getResources().getDisplayMetrics().density;
        ADSize adSize = new ADSize(120, 180);
        /**
         * 这里的ad_pos_id 需要传入获取到广告数据的代码位ID
         */
        mADManager = new NativeExpressAD(this, adSize, Constant.CONTENT_AD_POS_ID1, this);

        mADManager.loadAD(AD_COUNT);
    }

    private void iniUI() {

        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagDetailActivityNative.this.finish();
            }
        });
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText("动态视频");

        RecyclerView recy = findViewById(R.id.list);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        myAdapter = new VideoPicAdapterNative(TagDetailActivityNative.this,mdata,mAdViewPositionMap,mdata);
        myAdapter.setCustomAdapter1(myAdapter);
        recy.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position passed on is the adapter position, which counts any ad views
                // inserted before the tapped item.
                VideoPlayActivity.startActivity2(TagDetailActivityNative.this, position,mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(TagDetailActivityNative.this);
            }
        });
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops. For the staggered grid used here, each of the 3
                // spans reports its own last visible item and the largest is taken. If that equals
                // itemCount - 1, for example 29 of 30 items, the pager advances and the spinner
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPos = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisibleItemPos = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                        lastVisibleItemPos = findMax(lastVisibleItemPositions);
                    }
                    if (lastVisibleItemPos == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager++;
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });

    }

    /**
     * Returns the largest entry and needs at least one element; for {27, 29, 28} it returns 29.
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
        // Only a view with id iv_back finishes the activity; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull loads nothing and reports the data as current, while a bottom pull advances
        // pager; both end the spinner at once.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager++;
            srlForum.setRefreshing(false);
        }
    }
    @Override
    protected void onDestroy() {
        // mAdViewList stays null until onADLoaded runs, so nothing is destroyed if no native ads
        // arrived.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }




    @Override
    public void onNoAD(AdError adError) {
        // 广告加载失败
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;

        // Ad i goes to FIRST_AD_POSITION + i * ITEMS_PER_AD, so with the defaults ad 0 goes to 0
        // and a second would go to 15. An ad is skipped when its position is not below
        // mdata.size(), for example position 0 with an empty list. Each accepted ad is recorded in
        // the map and inserted into mdata through the adapter, and one full redraw follows.
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + i * ITEMS_PER_AD;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position);  // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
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
        //当广告模板中的关闭按钮被点击时，广告将不再展示。
        if (myAdapter != null) {
            // Uses the index cached at the ad's latest bind, then removes that entry from mdata
            // and notifies the adapter.
            int removedPosition = mAdViewPositionMap.get(adView); // position of the closed ad view
            myAdapter.removeADView(removedPosition, adView);

        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
