/*
 * Adapts one list that mixes express native ad views with data entries to a RecyclerView, picking
 * an ad layout or an image layout by each element's runtime type. The caller owns the list, the
 * ad-position map and the click listener. Binding an ad moves its view into the holder's
 * container, records its position in the map and renders it, while a data row loads a thumbnail
 * from mList. removeADView sends its notifications through the adapter given to setCustomAdapter1,
 * so that call must come first.
 */
package com.app.lizhiyanjiang.modle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.utilslib.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class AndroidSearchSpPicNative extends RecyclerView.Adapter<AndroidSearchSpPicNative.CustomViewHolder>   {
    private View mHeaderView;
    AndroidSearchSpPicNative mAdapter;
    /**
     * Shared with the caller through the constructor; maps each ad view to the position it was
     * last bound at.
     */
    HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;
    @Override
    public int getItemViewType(int position) {
        Object object = mData.get(position);
        if (object instanceof NativeExpressADView) {
            return TYPE_AD;
        } else {
            return TYPE_DATA;
        }
    }



    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Rejects a null ad and any index outside 0 to size-1, so an ad cannot be appended at
        // position size; no change notification is sent here.
        if (position >= 0 && position < mData.size() && adView != null) {
            mData.add(position, adView);
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        mData.remove(position);
        mAdapter.notifyItemRemoved(position); // position为adView在个数据集中的位置
        // With 9 entries left this passes count 9, refreshing positions 0 to 8.
        mAdapter.notifyItemRangeChanged(0, mData.size());
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size():0;
    }

    static final int TYPE_AD = 1;
    static final int TYPE_DATA = 0;
    /**
     * Holds both NativeExpressADView items and data items; a null list gives an item count of
     * zero.
     */
    private List<Object> mData;
    Context context;
    List<AndroidSearchSPModel.ResBean.VerticalBean> mList;
    public AndroidSearchSpPicNative() {

    }

    public void setCustomAdapter1(AndroidSearchSpPicNative adaptera) {
        mAdapter = adaptera;
    }



    /**
     * Stores the list and map by reference, so insertions and removals made here change the
     * caller's objects too.
     */
    public AndroidSearchSpPicNative(Context context,List data, HashMap<NativeExpressADView, Integer> adViewPositionMap,
                                    List<AndroidSearchSPModel.ResBean.VerticalBean> mList) {
        this.mAdViewPositionMap = adViewPositionMap;
        this.mData = data;
        this.mList = mList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        if (TYPE_AD == getItemViewType(i)) {
            NativeExpressADView ad = (NativeExpressADView) mData.get(i);
            mAdViewPositionMap.put(ad, i); // 把每个广告条目和其位置绑定
            // If this holder already shows this ad, binding stops here and the ad is not rendered
            // again; the click-listener step below is skipped as well.
            if (customViewHolder.container.getChildCount() > 0
                    && customViewHolder.container.getChildAt(0) == ad) {
                return;
            }
            if (customViewHolder.container.getChildCount() > 0) {
                customViewHolder.container.removeAllViews();
            }
            // A View can have only one parent, so the ad is detached from its previous container
            // before being added here.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }

            customViewHolder.container.addView(ad);
            ad.render(); // 调用render方法后sdk才会开始展示广告
        } else {
            ImageLoader.LoaderNetn(context,mList.get(i).getThumb(),customViewHolder.mImageView);

        }
        if (mOnItemClickLitener != null) {

            customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at bind time, so it reflects later
                    // moves; it is one less than the layout position when a header view is set.
                    int pos = getRealPosition(customViewHolder);
                    mOnItemClickLitener.onItemClick(customViewHolder.itemView, pos);
                }
            });
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        int layout = R.layout.layout_androidpic;
        if (i == TYPE_AD) {
            layout = R.layout.item_express_ad;
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(
                layout, null);
        return new CustomViewHolder(view);
    }
    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        /**
         * Both lookups run for every inflated layout; ad rows use container and data rows use
         * mImageView.
         */
        public CustomViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.img);
            container = view.findViewById(R.id.express_ad_container);
        }
        public ImageView mImageView;
    }
}
