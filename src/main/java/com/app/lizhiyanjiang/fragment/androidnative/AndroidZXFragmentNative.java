/*
 * Shows a three-column grid of wallpaper entries fetched page by page from a remote category
 * listing, and mixes native express ads into it. onCreateView inflates the layout once, builds the
 * adapter over the shared moredata list and the ad-position map, and starts the first request. A
 * scroll listener requests the next page when the last item becomes visible. The first successful
 * response may start an ad load, whose callback inserts ads at fixed intervals and records each
 * slot so that a closed ad can be removed later. The network callbacks, the ad callbacks and the
 * click handler all share moredata, mAdViewPositionMap and mAdapter.
 */
package com.app.lizhiyanjiang.fragment.androidnative;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.modle.AndroidSearchSpPicNative;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.Constant;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.videowallper.model.AndroidBZModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.MyProgressDialog;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AndroidZXFragmentNative extends Fragment implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "原生";
    /**
     * Parsed once, when the class is initialized, from the splash settings; a non-numeric value
     * makes Integer.parseInt throw at that point.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    /**
     * Ads are placed at FIRST_AD_POSITION + ITEMS_PER_AD * i, so with 0 and 10 the slots are 0,
     * 10, 20 and so on.
     */
    public static int FIRST_AD_POSITION = 0;
    public static int ITEMS_PER_AD = 10;
    LayoutInflater inflater;
    private View view;
    private RecyclerView mRecyclerView;
    public AndroidSearchSpPicNative mAdapter;
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each inserted ad view to the list index it was placed at; onADClosed reads it back to
     * remove that ad.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    String position;
    /**
     * Offset for the next page request; it starts at 0 and grows by 30, matching limit=30 in the
     * URLs.
     */
    int pager = 0;
    String url = "http://service.aibizhi.adesk.com/v1/vertical/category/";
    protected String order = "new";
    /**
     * The category id is stored under "position" in the arguments and becomes a path segment of
     * each request URL.
     */
    public static AndroidZXFragmentNative newInstance(String param) {
        AndroidZXFragmentNative firstFragment = new AndroidZXFragmentNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", param);
        firstFragment.setArguments(bundle);
        return firstFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        position = getArguments().getString("position");
        // The view is kept in a field, so a later onCreateView call returns it without refetching
        // or rebuilding the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_artical1, container, false);
            iniUI();
            // MoreData is asynchronous, so mAdapter is assigned before any response arrives; the
            // success callback relies on that.
            MoreData(pager);
            mAdapter = new AndroidSearchSpPicNative(getActivity(), moredata, mAdViewPositionMap,moredata);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked index is used directly on moredata to pick the wallpaper passed
                    // to PicActivity.
                    PicActivity.StartActivity(getActivity(), moredata.get(position).getWp());
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The check runs only once scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // Stays -1 if the layout manager is none of the three kinds.
                        // GridLayoutManager is tested first, although it is also a
                        // LinearLayoutManager; both branches make the same call.
                        int lastVisibleItemPosition = -1;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager =
                                    (StaggeredGridLayoutManager) layoutManager;
                            // A staggered grid reports one last visible position per span, and the
                            // largest of them is the bottom-most item.
                            int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                            lastVisibleItemPosition = findMax(lastVisiblePositions);
                        }
                        // 判断是否滚动到底部
                        if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // Incremented before the request, so reaching the end the first time
                            // sends skip=30, the second time skip=60, after the first page of 30
                            // that was fetched without skip.
                            pager += 30;
                            MoreData1(pager);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }

            });
        }
        return view;
    }

    /**
     * Expects a non-empty array; for {7, 9, 8} it returns 9.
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
    public void onDestroy() {
        // mAdViewList stays null until onADLoaded runs; each loaded ad view is destroyed with the
        // fragment.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();
    String moreurl = "http://service.aibizhi.adesk.com/v1/vertical/category/";

    private void MoreData(int pager) {
        // When isSetWifiProxy reports true, only a toast is shown; no request is sent and no
        // dialog appears.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        MyProgressDialog.dialogShow(getActivity());
        // The first page asks for 30 items with no skip parameter.
        AsyncHttpClientUtils.getInstance().get(url + position + "/vertical?limit=30&adult=false&first=1&order=" + order, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                // The dialog is hidden before parsing, so it is closed on the empty-data path as
                // well.
                MyProgressDialog.dialogHide();
                AndroidBZModel androidBZModel = GsonUtils.parseJSON(body, AndroidBZModel.class);
                List<AndroidBZModel.ResBean.VerticalBean> bzModels = androidBZModel.getRes().getVertical();
                // A null list shows a toast and leaves moredata and the adapter unchanged.
                if (bzModels == null) {
                    ToastUtil.toastShow(getActivity(), "暂无数据");
                    return;
                }
                moredata.addAll(bzModels);
                // Ads are requested only after the first page has filled moredata, so onADLoaded
                // has rows to place them between. It happens only when getOpen is true and the
                // "cancelad" preference is false; later pages never load ads.
                if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
                    initNativeExpressAD();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });

    }

    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;
        int adWidth = 120;
        int adHeight = 180;

        // The ad size is fixed at 120 by 180.
        ADSize adSize = new ADSize(adWidth, adHeight);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.CONTENT_AD_POS_ID1, this);

        // Requests AD_COUNT ads; results arrive through this fragment as listener, in onADLoaded
        // or onNoAD.
        mADManager.loadAD(AD_COUNT);
    }

    private void MoreData1(int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        MyProgressDialog.dialogShow(getActivity());
        // Same query as the first page, plus skip=pager to fetch the next block of 30.
        AsyncHttpClientUtils.getInstance().get(moreurl + position + "/vertical?limit=30&adult=false&first=1&order=" + order + "&skip=" + pager, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                MyProgressDialog.dialogHide();
                AndroidBZModel androidBZModel = GsonUtils.parseJSON(body, AndroidBZModel.class);
                List<AndroidBZModel.ResBean.VerticalBean> bzModels = androidBZModel.getRes().getVertical();
                if (bzModels == null) {
                    ToastUtil.toastShow(getActivity(), "暂无数据");
                    return;
                }
                // Each later page is shuffled before being appended, so its items come in random
                // order while pages stay in fetch order.
                Collections.shuffle(bzModels);
                moredata.addAll(bzModels);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });

    }

    private void iniUI() {
        mRecyclerView = view.findViewById(R.id.listview);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load is only logged, and the list stays without ads.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Kept so that onDestroy can destroy every loaded ad view.
        mAdViewList = adList;

        for(int i = 0;i<mAdViewList.size();i++){
            // For i = 2 this gives 0 + 10 * 2 = 20.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            // Ads whose slot is beyond the current data are neither mapped nor inserted. With 30
            // rows and five ads, slots 0, 10 and 20 are used, and 30 and 40 are skipped.
            if (position < moredata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download listener is set on every loaded ad, whether or not it was placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                // 使用自定义的下载确认框
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // One refresh after all insertions, instead of one per ad.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // A render failure is only logged; the ad view stays in the adapter.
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
        if (mAdapter != null) {
            // Uses the slot recorded in onADLoaded when the ad was inserted.
            int removedPosition = mAdViewPositionMap.get(adView);
            // 数据集移除被关闭的广告
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }

}
