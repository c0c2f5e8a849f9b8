/*
 * Searches live wallpapers by keyword and shows them in a three-column grid. SearchData builds the
 * request URL from the typed word, and its success handler refills mdata in place. Because the
 * adapter holds that same list, notifyDataSetChanged is enough to redraw. A tap hands mdata and
 * the tapped position to VideoPlayActivity. Each search replaces the old results, and a failure
 * leaves them on screen.
 */
package com.app.lizhiyanjiang.videowallper.activity.nativead;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.videowallper.activity.VideoPlayActivity;
import com.app.lizhiyanjiang.videowallper.model.VideoSearchModel1;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Live wallpaper search: the typed word is sent to the live wallpaper list service, the results
 * show in the grid, and a tap plays one.
 */
public class SearchVideoDetaiActivityNative extends AppCompatActivity {
    /**
     * The request is listUrl, then keywordQuery, then the encoded word, then deviceQuery.
     * keywordQuery ends in keyword=, so the word fills that parameter. Every search asks only for
     * page 1 with 12 items.
     */
    String listUrl = "http://api.livewallpaper.example/liveWallpaper/list.do?channel=appstore&osType=ios";
    String keywordQuery = "&page=1&pageSize=12&phoneType=8&token=YOUR_TOKEN&keyword=";
    String deviceQuery = "&udid=YOUR_UDID&version=1.4.1";
    private EditText mEditText;
    private VideoPicAdapterNative mAdapter;
    /**
     * The adapter, the result handler and the click handler all use this one list, so it is
     * cleared and refilled and never replaced.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_native);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = findViewById(R.id.search_edit);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener sees both the down and the up event of a key, so acting only on
                // ACTION_UP sends one search per press of Enter.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    SearchData();
                }
                // Returning false leaves the key to the EditText as well.
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchData();
            }
        });
        RecyclerView mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The ad map starts empty, so the grid holds only search results until ad views are added
        // to it.
        mAdapter = new VideoPicAdapterNative(this, mdata, new HashMap<NativeExpressADView, Integer>(), mdata);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The player gets the whole result list and the tapped index, not a single item.
                VideoPlayActivity.startActivity2(SearchVideoDetaiActivityNative.this, position, mdata);
            }
        });
    }

    private void SearchData() {
        String word = mEditText.getText().toString().trim();
        // A blank or all-space entry sends nothing and leaves the current results as they are.
        if (word.isEmpty()) {
            return;
        }
        // The word is percent-encoded, so a word with a space in it arrives as one parameter
        // value. The handler is created on the main thread, so its callbacks run there and may
        // touch views.
        AsyncHttpClientUtils.getInstance().get(listUrl + keywordQuery + Uri.encode(word) + deviceQuery, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                VideoSearchModel1 model = GsonUtils.parseJSON(new String(responseBody), VideoSearchModel1.class);
                mdata.clear();
                // A reply without data or list counts as zero results: the grid is emptied and the
                // no-data toast shows.
                if (model != null && model.getData() != null && model.getData().getList() != null) {
                    mdata.addAll(model.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
                if (mdata.isEmpty()) {
                    Toast.makeText(SearchVideoDetaiActivityNative.this, "抱歉！没有数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure mdata is not touched, so the previous results stay in the grid.
                Toast.makeText(SearchVideoDetaiActivityNative.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
