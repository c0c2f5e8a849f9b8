/*
 * Shows one paginated feed of quote entries in a list. The first onCreateView reads the tab index
 * from the arguments, wires the list and pull layout in iniUi, and requests page 0 through
 * iniData. A successful response with a data list is parsed as YuLuModel and appended to mList,
 * which the adapter renders. A pull from the bottom advances the shared page counter and requests
 * the next page, a pull from the top only stops the spinner, and a failed request winds the
 * counter back. Tapping a row opens ArticleDetailActivity with that entry's name, title, time,
 * avatar and icon as extras.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.ArticleDetailActivity;
import com.app.lizhiyanjiang.modle.YuLuModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.DateFormatUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ZiliaoFragmentItem extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    private View view;
    private int typeIndex;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    // Path per tab index; index 0 is filled by ArticalFragment1, the first tab
    String[] feedPaths = {"", "feeds/recommend?", "feeds/lists?","feeds/lists/1001?", "feeds/lists/1004?", "feeds/lists/1002?", "feeds/lists/1005?", "feeds/lists/1006?", "feeds/lists/1003?", "feeds/lists/1008?"};
    /**
     * Last page requested: it starts at 0, is raised in onRefresh and is lowered in onFailure.
     */
    int page = 0;
    String url = "http://api.yulu.58is.cn/v1/";
    String url3 = "page=";
    String url4 = "&seid=&sver=23&uc=smo_vivo";
    List<YuLuModel.DataBean> mList = new ArrayList<> ();
    LayoutInflater inflater;
 private myAdapter myAdapter;

    /**
     * The tab index is stored under "id" and read back in onCreateView to choose the path in
     * feedPaths.
     */
    public static ZiliaoFragmentItem newInstance(int position) {
        ZiliaoFragmentItem fragment = new ZiliaoFragmentItem();
        Bundle bundle = new Bundle();

        bundle.putInt("id", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved on every call because the list adapter inflates its rows with it.
        this.inflater = inflater;
        if (view == null) {
            // Requires arguments set by newInstance. The index must fall within feedPaths, and
            // index 0 holds a path only in ArticalFragment1.
            typeIndex = getArguments().getInt("id");
            view = inflater.inflate(R.layout.fragment_ziliao, container, false);
            iniUi();
            iniData(page);
        }

        return view;
    }
    private void iniUi() {
        mSwipyRefreshLayout = view.findViewById(R.id.srl_ziLiao);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        ListView listView = view.findViewById(R.id.rv_zl_list);
        listView.setAdapter (myAdapter = new myAdapter ());

        listView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, because the adapter's getItem returns null.
                YuLuModel.DataBean dataBean = mList.get (position);
                Intent intent= new Intent (getActivity (), ArticleDetailActivity.class);
                intent.putExtra ("Nickname",dataBean.getUname () );
                intent.putExtra ("Content",dataBean.getTitle () );
                intent.putExtra ("CreateTime",dataBean.getTime () );
                intent.putExtra ("HeadImg",dataBean.getAvatar () );
                intent.putExtra ("PicSrc",dataBean.getIcon ());

                startActivity (intent);

            }
        });
    }

    /**
     * The parameter shadows the page field, so the callbacks see the page this call asked for even
     * if the field has moved on.
     */
    private void iniData(final int page) {

        // The URL is url, then feedPaths[typeIndex], then "page=" and the page, then url4; for
        // typeIndex 2 and page 0 the part after url is "feeds/lists?page=0" followed by url4.
        String url1 = url + feedPaths[typeIndex]+url3+page+url4;
        AsyncHttpClientUtils.getInstance ().get (url1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String s = new String(responseBody);
                YuLuModel yuLuModel = GsonUtils.parseJSON(s, YuLuModel.class);
                List<YuLuModel.DataBean> data = yuLuModel.getData();
                // A null data list shows a notice, unless the screen has been left, and leaves mList
                // unchanged. An empty list appends nothing and shows no notice.
                if (data == null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // mList is only ever appended to, so pages build up in the order their responses
                // arrive.
                mList.addAll(data);
                myAdapter.notifyDataSetChanged();
            }

            // For example, if page 3 fails, the field becomes 2, and the next bottom pull raises
            // it back to 3.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The next bottom pull asks for this page again.
                ZiliaoFragmentItem.this.page = page - 1;
            }
        });

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only bottom pulls load data; a top pull adds nothing and just clears the spinner.
        if(direction== SwipyRefreshLayoutDirection.TOP){
            mSwipyRefreshLayout.setRefreshing (false);
            return;
        }else {
            // With page still 0 after the first load, the first bottom pull requests page 1.
            page++;

            iniData (page);
            // The spinner stops right away, before the request returns. A failed page is asked for
            // again on the next pull.
            mSwipyRefreshLayout.setRefreshing(false);
        }
    }

    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size ();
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
            ViewHolder holder=null;
            // A row is inflated only when no recycled view is offered; a recycled row carries its
            // ViewHolder in the tag.
            if (convertView==null){
                holder=new ViewHolder();
                 convertView = inflater.inflate(R.layout.item_articsl, null);

                holder.mImageView = convertView.findViewById(R.id.imgView);
                holder.pic = convertView.findViewById(R.id.pic);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag (holder);
            }else {
                holder= (ViewHolder) convertView.getTag ();
            }
            // Both images are requested on every bind, so a recycled row shows the current entry's
            // pictures.
            ImageLoader.LoaderNet1(getActivity(), mList.get(position).getIcon(), holder.mImageView);
            ImageLoader.LoaderCircleNetHead(getActivity(), mList.get(position).getAvatar(), holder.pic);
            holder.tv_title.setText(mList.get(position).getTitle());
            // The time string is parsed as a long and divided by 1000 before deltaT, so "12000"
            // becomes 12; Long.parseLong throws NumberFormatException on a null or non-numeric
            // time.
            String time = DateFormatUtils.deltaT(Long.parseLong(mList.get(position).getTime()) / 1000);
            holder.tv_time.setText(time);
            holder.tv_name.setText(mList.get(position).getUname());

            return convertView;
        }
        class ViewHolder{
            private ImageView mImageView, pic;
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_name;
        }
    }
}
