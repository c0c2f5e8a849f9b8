/*
 * Shows a fixed video catalogue read from the bundled asset ted.json. On the first onCreateView
 * the layout is inflated and the toolbar's share and back views are hidden. iniView then wires the
 * grid, notice text and ad image, and iniJson parses the asset into MnModle entries and appends
 * them to mList. The grid adapter reads mList and the inflater saved in onCreateView. Tapping a
 * cell opens BasketWebActivity with that entry's video URL under the "web" extra, and tapping the
 * ad image opens the same activity with a fixed page. The view is cached, so the asset is loaded
 * once per fragment instance.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.BasketWebActivity;
import com.app.lizhiyanjiang.beans.MnModle;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class VedioFragment extends Fragment {


    private View inflate;
    String tv = "尊敬的用户,欢迎使用本应用,你们的支持就是我们最大动力,应用和应用数据会不断更新,敬请期待~";
    private TextView tv_gg;
    private LinearLayout ll_layout;
    List<MnModle.ResultBean.AaBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private homeAdapter homeAdapter;
    private ImageView ad_defalt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved on every call because the grid adapter inflates its cells with it.
        this.inflater = inflater;
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.activity_vedio, null, false);
            View share = inflate.findViewById (R.id.tv_share);
            share.setVisibility (View.GONE);
            View viewById = inflate.findViewById (R.id.tool_tv_back);
            viewById.setVisibility (View.GONE);
            TextView title = inflate.findViewById (R.id.tool_bar_title);
            title.setText ("视频");
            // iniView must run first: iniJson calls notifyDataSetChanged on homeAdapter, which is
            // only assigned in iniView.
            iniView();
            iniJson(getJson (getActivity (),"ted.json"));
        }
        return inflate;
    }

    @Override
    public void onStart() {
        // tv_gg is assigned in iniView during onCreateView, which runs before onStart, so it is
        // set by now.
        tv_gg.requestFocus();
        super.onStart();
    }

    // Reads a text file from the assets folder into a single string, line breaks dropped
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), "utf-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned; this is an empty string if the
            // file could not be opened.
            e.printStackTrace();
        }
        return builder.toString();
    }

    private void iniView() {

        tv_gg = inflate.findViewById(R.id.tv_gg);
        tv_gg.setText(tv);

        ll_layout = inflate.findViewById (R.id.ll_layout);

        GridView recycle = inflate.findViewById(R.id.recycle);
        recycle.setAdapter(homeAdapter=new homeAdapter());

        recycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent (getActivity (), BasketWebActivity.class);
                // position indexes mList directly, because the adapter's getItem returns null.
                intent.putExtra ("web", mList.get (position).getVideoUrl ());
                startActivity (intent);
            }
        });

        inflate.findViewById (R.id.img_ad).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity (new Intent (getActivity (), BasketWebActivity.class).putExtra("web","https://wapbaike.baidu" +
                        ".com/item/%E5%8A%B1%E5%BF%97/1033189?fr=aladdin"));
            }
        });
    }

    private void iniJson(String readJSON) {
        // The asset text goes through GsonUtils into MnModle, and its result.aa list is appended
        // to mList, which is still empty because this runs only on the first inflate.
        MnModle modle = GsonUtils.parseJSON(readJSON, MnModle.class);
        List<MnModle.ResultBean.AaBean> aa = modle.getResult ().getAa ();
        mList.addAll (aa);
        homeAdapter.notifyDataSetChanged ();

    }

    private class homeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A cell is inflated only when no recycled view is offered; a recycled cell carries
            // its ViewHolder in the tag, so findViewById runs once per cell.
            if (convertView==null){
                holder=new ViewHolder();
                 convertView = inflater.inflate(R.layout.star_item, null);
                holder.viewById= convertView.findViewById(R.id.list);
                holder.imageview= convertView.findViewById(R.id.imageView8);
                convertView.setTag (holder);
            }else {
                holder = (ViewHolder) convertView.getTag ();
            }
            holder.viewById.setText (mList.get (position).getTitle ());
            // The image is loaded on every bind, so a recycled cell shows the current entry's
            // picture.
            ImageLoader.LoaderNet (getActivity (),mList.get (position).getPictureUrl (),holder.imageview);

            return convertView;
        }
        class ViewHolder{
            private TextView viewById;
            private ImageView imageview;
        }
    }
}
