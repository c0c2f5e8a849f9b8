/*
 * Shows a grid of picture categories, each cell a title and a network image, and tapping a cell
 * opens Android360HPDetailActivity with that item's description and title. onCreateView inflates
 * the layout once and runs iniUI before any loading, because both loaders end in
 * adapter.notifyDataSetChanged. SplashActivity.istime chooses the source: iniData requests the
 * remote resource, and JsonData parses the embedded json string. iniData also falls back to
 * JsonData when the request fails or yields no items. The shared list mjordan feeds both the
 * adapter and the click handler.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.Android360HPDetailActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.modle.ModleJordan;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPFragment extends Fragment implements View.OnClickListener {

    private View view;
    myAdapter adapter;
    LayoutInflater inflater;
    /**
     * Embedded fallback payload, shaped like the remote response: status, msg and result.aa, a
     * list of ten items with title, description, pictureUrl and videoUrl fields.
     */
    String  json="{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"风景\",\"description\":\"9\",\"pictureUrl\":\"http://picnew7.photophoto.cn/20130714/dongmanfengjingtupian-08071322_1.jpg\",\"videoUrl\":\"ht\"},{\"title\":\"视觉创意\",\"description\":\"10\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t015ebf98809510638d.jpg\",\"videoUrl\":\"hu\"},{\"title\":\"明星影视\",\"description\":\"11\",\"pictureUrl\":\"https://f11.baidu.com/it/u=2316170485,126722076&fm=175&s=B2D3E16CC402075541E02CB20300C091&w=471&h=664&img.JPEG&access=215967316\",\"videoUrl\":\"hty\"},{\"title\":\"汽车\",\"description\":\"12\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01ddb739cfa10baef3.jpg\",\"videoUrl\":\"htag\"},{\"title\":\"萌宠动物\",\"description\":\"14\",\"pictureUrl\":\"https://hbimg.huabanimg.com/046b3237a114076fb6389fbdce931e0c766cf2161eb7e-XYBhKu_fw236\",\"videoUrl\":\"htttr2\"},{\"title\":\"小清新\",\"description\":\"15\",\"pictureUrl\":\"http://www.leawo.cn/attachment/201211/5/756442_1352103221R10h.jpg\",\"videoUrl\":\"http:8\"},{\"title\":\"体育\",\"description\":\"16\",\"pictureUrl\":\"http://www.toopic.cn/public/uploads/small/165804479991165804479946.jpg\",\"videoUrl\":\"htjlov\"},{\"title\":\"军事\",\"description\":\"22\",\"pictureUrl\":\"https://pica.zhimg.com/v2-0f2639ff88276ae557c6ec91bce033ef_1440w.jpg?source=172ae18b\",\"videoUrl\":\"httpsc\"},{\"title\":\"情感\",\"description\":\"30\",\"pictureUrl\":\"http://p5.itc.cn/images02/20200721/7f37024ddd1c4bee9fbc7e14a207ff4a.jpeg\",\"videoUrl\":\"htih\"},{\"title\":\"文字\",\"description\":\"35\",\"pictureUrl\":\"https://c-ssl.duitang.com/uploads/item/202003/23/20200323195919_ecxgs.thumb.1000_0.jpg\",\"videoUrl\":\"h\"}],\"flag\":1}}";
    String url="http://wallpaper.example/landscape/wallpapers.txt";
    /**
     * Items shown in the grid; loaders only append to it and nothing clears it.
     */
    List<ModleJordan.ResultBean.AaBean>mjordan=new ArrayList<>();

    public Android360HPFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.inflater=inflater;
        // The view is cached in a field, so layout setup and the data load happen once per
        // fragment instance even if onCreateView is called again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_360hp, container, false);
            iniUI();
            // A true flag fetches over the network; false fills the grid straight from the
            // embedded json.
            if(SplashActivity.istime){
                iniData();
            }else{
                JsonData();
            }
        }
        return view;
    }

    private void iniData() {
        // Every branch of both callbacks below hides this dialog again.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String s = new String(responseBody);
                // An empty body is handled like a failure: hide the dialog and use the embedded
                // data.
                if (!s.isEmpty()) {
                    MyProgressDialog.dialogHide();
                    ModleJordan jordan = GsonUtils.parseJSON(s, ModleJordan.class);
                    // Null-safe chain: a body parsing to an object whose result is null gives aa =
                    // null, which takes the fallback below.
                    List<ModleJordan.ResultBean.AaBean> aa = jordan == null || jordan.getResult() == null ? null : jordan.getResult().getAa();
                    // A response that parses but has no result or no items also falls back, so the
                    // grid is not left empty.
                    if (aa==null||aa.isEmpty()){
                        JsonData();
                    }else{

                        // Append first, then notify, so the grid redraws with the new count.
                        mjordan.addAll(aa);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    MyProgressDialog.dialogHide();
                    JsonData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // A failed request still fills the grid from the embedded json.
                JsonData();
            }
        });
    }

    /**
     * Parses the embedded json and appends its ten items; called from onCreateView or as iniData's
     * fallback.
     */
    private void JsonData(){
        ModleJordan jordan = GsonUtils.parseJSON(json, ModleJordan.class);
        List<ModleJordan.ResultBean.AaBean> aa = jordan.getResult().getAa();
        mjordan.addAll(aa);
        adapter.notifyDataSetChanged();
    }

    private void iniUI() {
        GridView gv = (GridView)view. findViewById(R.id.gride);
        view.findViewById(R.id.tool_tv_back).setOnClickListener(this);
        TextView tv_title = (TextView)view. findViewById(R.id.tool_bar_title);
        tv_title.setText("横屏高清壁纸");
        // The adapter is created and stored here, which is why iniUI must run before iniData or
        // JsonData.
        gv.setAdapter(adapter=new myAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Grid positions map one-to-one onto mjordan entries, so the position indexes the
                // list directly.
                Intent intnet=new Intent(getActivity(),Android360HPDetailActivity.class);
                // String concatenation turns a null description into the text "null" rather than a
                // null extra.
                intnet.putExtra("ID1",""+mjordan.get(position).getDescription());
                intnet.putExtra("title",""+mjordan.get(position).getTitle());
                startActivity(intnet);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tool_tv_back:
                break;
        }
    }
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The grid shows exactly as many cells as mjordan holds.
            return mjordan.size();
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
            ViewHodel hodel = null;
            // View-holder reuse: a recycled view carries its holder in the tag, so lookups happen
            // only on first inflation.
            if (convertView != null) {
                hodel = (ViewHodel) convertView.getTag();
            } else {
                // Inflated with the fragment's own getLayoutInflater and no parent.
                convertView = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
                hodel = new ViewHodel();
                hodel.mImageView = convertView.findViewById(R.id.imageView8);
                hodel.list = convertView.findViewById(R.id.list);
                convertView.setTag(hodel);

            }
            hodel.list.setText(mjordan.get(position).getTitle());
            // The image is set on every bind because a recycled cell may still show another item's
            // picture.
            ImageLoader.LoaderNetn(getActivity(),mjordan.get(position).getPictureUrl(),hodel.mImageView);
            return convertView;
        }

        class ViewHodel {
            private ImageView mImageView;
            TextView list;
        }

    }
}
