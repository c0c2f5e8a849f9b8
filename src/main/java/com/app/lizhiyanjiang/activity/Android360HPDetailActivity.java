/*
 * Shows a grid of pictures for the category id passed in the "ID1" extra, fetched from a remote
 * JSON endpoint in pages of 99. onCreate reads the extras, builds the grid and swipe layout in
 * iniUI, then loads offset 0. Each pull from the bottom advances p by 99 and calls iniDta, whose
 * success callback appends the page to mList. mList is the shared state: the adapter reads its
 * size and urls from it, and a grid tap opens the tapped item's url in PicActivity.
 */
package com.app.lizhiyanjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.base.BaseActivity;
import com.app.lizhiyanjiang.modle.Android360Model;
import com.app.lizhiyanjiang.utils.util.PermisstionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPDetailActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    String[] picNums = new String[]{"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};
    int[] id = new int[]{5, 6, 9, 10, 11, 12, 14, 15, 16, 22, 26, 30, 35};
    private myAdapter adapter;
    private SwipyRefreshLayout srlForum;
    private String title;
    private String cid;
    /**
     * Start offset of the most recent request. It moves in steps of 99 to match count=99 in the
     * base address, so the third page is requested with start=198.
     */
    int p = 0;
    /**
     * Base address ending in "cid="; iniDta appends cid, then "&start=" and the offset.
     */
    String string = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&count=99&cid=";
    /**
     * Grows only by appends, one page per successful response, in arrival order; nothing here
     * clears it.
     */
    List<Android360Model.DataBean> mList = new ArrayList<Android360Model.DataBean>();

    private void requestPermission() {

        PermisstionUtil.requestPermission(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        // Both extras are read before iniUI and iniDta, which use title and cid.
        cid = getIntent().getStringExtra("ID1");
        title = getIntent().getStringExtra("title");
        iniUI();
        iniDta(p);
    }

    /**
     * Loads the page at offset o and appends it to mList. An empty body or a null data list shows
     * a toast and leaves the grid unchanged. A failure hides the dialog and moves p back, so the
     * next pull asks for that page again.
     */
    private void iniDta(final int o) {
        // Shown for every request and hidden in both callbacks.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtils.getInstance().get(string + cid + "&start=" + o, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset.
                String s = new String(bytes);
                MyProgressDialog.dialogHide();
                if (s.isEmpty()) {
                    Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Android360Model android360Model = GsonUtils.parseJSON(s, Android360Model.class);
                    List<Android360Model.DataBean> data = android360Model.getData();
                    if (data == null) {
                        Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Appends rather than replaces, so earlier pages keep their positions in the
                    // grid.
                    mList.addAll(data);
                }
                // Reached only after an append, since both load-failure branches return first.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // o is the offset this request used, so with o = 198 p drops to 99 and the next
                // bottom pull computes 198 again.
                p = o - 99;
            }
        });

    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        TextView viewById = findViewById(R.id.tool_bar_title);
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        viewById.setText(title);
        findViewById(R.id.tool_tv_back).setOnClickListener(this);

        GridView mygride = findViewById(R.id.gride);
        // The field is assigned inside this call; the success callback in iniDta calls
        // notifyDataSetChanged on it.
        mygride.setAdapter(adapter = new myAdapter());
        mygride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly because the adapter shows mList in order.
                PicActivity.StartActivity(Android360HPDetailActivity.this, mList.get(position).getUrl());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {

            // A top pull loads nothing and only stops the indicator.
            srlForum.setRefreshing(false);

        } else {

            // The offset advances before the request finishes; a failure moves it back.
            p = p + 99;
            iniDta(p);
            // The indicator stops at once; the progress dialog shown by iniDta covers the load
            // instead.
            srlForum.setRefreshing(false);
        }
    }

    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; the click listener reads mList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when no recycled view is given, caching the ImageView in the tag for
            // later reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_baidu, null);
                viewHolder = new ViewHolder();
                viewHolder.imgView = convertView.findViewById(R.id.img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Runs on every bind, so a recycled cell is reloaded with its new position's url.
            ImageLoader.LoaderNetn(Android360HPDetailActivity.this, mList.get(position).getUrl(), viewHolder.imgView);
            return convertView;
        }
    }

    class ViewHolder {
        private ImageView imgView;
    }
}
