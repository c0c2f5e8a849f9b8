/*
 * Shows a grid of video wallpaper categories loaded from a remote API. onCreate builds the grid
 * and the search entry first. iniD then sends one asynchronous GET, parses the JSON response into
 * VideoWpMode, appends the items to mlist and refreshes the adapter. Tapping a cell opens
 * VideoWpFenleiDetailActivityNative with that category's id, and the search view opens
 * SearchVideoDetaiActivityNative.
 */
package com.app.lizhiyanjiang.videowallper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.videowallper.activity.nativead.SearchVideoDetaiActivityNative;
import com.app.lizhiyanjiang.videowallper.activity.nativead.VideoWpFenleiDetailActivityNative;
import com.app.lizhiyanjiang.videowallper.model.VideoWpMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class VideoWallPerActivity extends AppCompatActivity{
    private GridView mGridView;
    private myAdapter myAdapter;
    /**
     * Shared by the response callback and the adapter. It starts empty, so the grid stays blank
     * until a response arrives.
     */
    List<VideoWpMode.DataBean.ListBean> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wall_per);
        // iniUI runs first so that myAdapter exists before the response callback calls
        // notifyDataSetChanged.
        iniUI();
        iniD();
    }

    private void iniD() {
        // The query string asks for page 1 with a page size of 21. onFailure is empty, so a failed
        // request leaves the grid empty.
        AsyncHttpClientUtils.getInstance().get("http://wallpaper-api.example/liveWallpaper/type.do?channel=appstore&osType=ios&page=1&pageSize=21&phoneType=8&token=YOUR_API_TOKEN&version=1.4.1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset before Gson parses
                // the text.
                VideoWpMode videoWpMold = GsonUtils.parseJSON(new String(responseBody), VideoWpMode.class);
                // Items are appended to the field, so repeated responses would accumulate.
                mlist.addAll(videoWpMold.getData().getList());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void iniUI() {
        mGridView = findViewById(R.id.gride);
        myAdapter = new myAdapter();
        mGridView.setAdapter(myAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(VideoWallPerActivity.this, VideoWpFenleiDetailActivityNative.class);
                // The category id is passed as a string under "id", and the position under
                // "posiion".
                intent.putExtra("id", "" + mlist.get(position).getId());
                intent.putExtra("posiion", "" + position);
                startActivity(intent);
            }
        });
        findViewById(R.id.search_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoWallPerActivity.this, SearchVideoDetaiActivityNative.class);
                startActivity(intent);
            }
        });
    }

    /**
     * getItem and getItemId both return the position. The click handler reads mlist directly
     * instead of using them.
     */
    public class myAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches view lookups only for new cells. Recycled cells reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.videowp_item, null);
                holder = new ViewHolder();
                holder.imgView = convertView.findViewById(R.id.img);
                holder.title = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置Item中各个View对象的数据
            ImageLoader.LoaderNetn(VideoWallPerActivity.this, mlist.get(position).getImage(), holder.imgView);
            // The image is requested on every bind, so a recycled cell always gets the current
            // item's image. The title comes from the category name.
            holder.title.setText(mlist.get(position).getName());

            return convertView;
        }
    }

    /**
     * Holds the two looked-up child views so that getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        private ImageView imgView;
        private TextView title;
    }
}
