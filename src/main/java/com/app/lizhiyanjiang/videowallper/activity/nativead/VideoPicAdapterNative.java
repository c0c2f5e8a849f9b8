/*
 * Binds one mixed list to a RecyclerView: entries that are NativeExpressADView instances get the
 * ad layout and are rendered into its container, and every other entry gets the thumbnail layout
 * and loads its image URL. The activity inserts ads through addADViewToPosition and removes closed
 * ones through removeADView. removeADView notifies through mAdapter, so setCustomAdapter1 must
 * have been called first. onBindViewHolder writes each ad's current index into the shared position
 * map, which the activity reads when an ad closes.
 */
package com.app.lizhiyanjiang.videowallper.activity.nativead;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.videowallper.model.VideoWpFLMode;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.utilslib.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class VideoPicAdapterNative extends RecyclerView.Adapter<VideoPicAdapterNative.CustomViewHolder> {

    /**
     * Read for image URLs at the bound position; the activity passes the same list as mData, so
     * the indices line up.
     */
    List<VideoWpFLMode.DataBean.ListBean> mList;
    private View mHeaderView;
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;
    VideoPicAdapterNative mAdapter;
    /**
     * Shared with the activity; maps each ad view to its index in mData.
     */
    HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    Context context;
    /**
     * Holds data beans and ad views together; the item count and each view type come from it.
     */
    private List<Object> mData;

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;


    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Accepts only positions 0 to size - 1, so an ad cannot be appended after the last item,
        // and null views are ignored; with 10 items, position 10 is rejected.
        if (position >= 0 && position < mData.size() && adView != null) {
            mData.add(position, adView);
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removes the entry and notifies the removal, then asks mData.size() - 1 items starting at
        // 0 to rebind, so the ad positions cached in the map are rewritten. A position outside the
        // list throws IndexOutOfBoundsException.
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);  // 通知该位置的广告被删除
        mAdapter.notifyItemRangeChanged(0, mData.size() - 1);
    }

    public void setCustomAdapter1(VideoPicAdapterNative adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        // With the no-argument constructor mData stays null, so the list shows nothing.
        if (null != mData) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) { // 获取当前位置应该用什么样的布局
        if (mData.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        }
        return TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int position) {
        if (TYPE_AD == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) mData.get(position);

            mAdViewPositionMap.put(adView, position); // 广告数据可能有变化，因此每次绑定数据都要更新缓存的广告位置

            // 广告数据被重新绑定到了ViewHolder上，监测该ViewHolder是否已经绑定到广告数据上，没有才进行绑定，已经绑定过的话无需重新绑定，能够提升性能
            if (customViewHolder.container.getChildCount() > 0 &&  customViewHolder.container.getChildAt(0) == adView) {
                return;
            }

            // Clears a recycled holder that still holds a different ad.
            if (customViewHolder.container.getChildCount() > 0) {
                customViewHolder.container.removeAllViews();
            }

            // An Android view can have only one parent, so an ad view still attached elsewhere is
            // detached before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            customViewHolder.container.addView(adView);
            // The ad template is rendered only after it is attached to the container.
            adView.render();


        } else {
            // Data rows read mList at the same position used for mData.
            ImageLoader.LoaderNetn(context, mList.get(position).getSmallUrl(), customViewHolder.mImageView);

        }

        if (mOnItemClickLitener != null) {
            // A new listener is set on every bind, ad rows included, and the position is read when
            // the click happens.
            customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getRealPosition(customViewHolder);
                    mOnItemClickLitener.onItemClick(customViewHolder.itemView, pos);
                }
            });
        }
    }

    /**
     * Uses the layout position and subtracts one only when a header view is set; with no header
     * the position is returned unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            // Ad rows and data rows use separate layouts, each inflated without a parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad, null);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_xinwen3, null);
        }

        return new CustomViewHolder(view);
    }

    /**
     * Each holder looks up both the image and the ad container; the data path reads only
     * mImageView and the ad path reads only container.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageView;
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.img);
            container = view.findViewById(R.id.express_ad_container);
        }
    }

    /**
     * Takes ForumAdapter's listener interface, not the nested one below.
     */
    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener OnItemClickLitener) {
        this.mOnItemClickLitener = OnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    /**
     * The raw List type for mData lets the activity pass its mixed list; the activity supplies
     * that same list for both mData and mList.
     */
    public VideoPicAdapterNative(Context context, List mData, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<VideoWpFLMode.DataBean.ListBean> mList) {
        mAdViewPositionMap = adViewPositionMap;
        this.mData = mData;
        this.mList = mList;
        this.context = context;

    }

    /**
     * Leaves every list null, so getItemCount returns 0.
     */
    public VideoPicAdapterNative() {

    }
}
