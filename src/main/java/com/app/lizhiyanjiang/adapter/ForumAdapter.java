/*
 * Binds a list of talks to RecyclerView rows. The adapter keeps the caller's list itself, so the
 * caller must notify the adapter after changing that list. Each bind sets the title, starts the
 * picture load and attaches a fresh click listener that reports to the listener given to
 * setOnItemClickLitener.
 */
package com.app.lizhiyanjiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.modle.ModleJordan;
import com.utilslib.utils.ImageLoader;

import java.util.List;

/**
 * Shows each talk of the given list (the caller's own list) with its title and picture. A tap is
 * handed to the OnItemClickLitener with the row's position.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {
    private Context context;
    private List<ModleJordan.ResultBean.AaBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ForumAdapter(Context context, List<ModleJordan.ResultBean.AaBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ModleJordan.ResultBean.AaBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        ImageLoader.LoaderNet(context, bean.getPictureUrl(), holder.picture);
        // The listener is set again on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time rather than captured at bind time, so a row
                    // that has moved since binding still reports where it now sits.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView title;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_forum);
            title = view.findViewById(R.id.tv_forum_title);
        }
    }
}
