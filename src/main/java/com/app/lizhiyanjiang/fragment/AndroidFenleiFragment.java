/*
 * Shows a grid of wallpaper categories fetched from a remote category endpoint and shuffled into
 * random order. When the response has no res or no categories, iniJson parses the bundled
 * Constants.androidbzfl instead; a failed request only shows a toast. Tapping a category opens
 * AndroidSecondActivity with its id and then calls TimeControlUtils. Categories whose name equals
 * the literal checked in the adapter are hidden and ignore taps. getIAD builds an interstitial ad
 * on demand and reuses it while the position id from SplashModle stays the same; the ad shows
 * itself once rendered and is destroyed in onStop.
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
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.AndroidSecondActivity;
import com.app.lizhiyanjiang.beans.AndroidFLModel;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.Constants;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.MyProgressDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidFenleiFragment extends Fragment{
    /**
     * Position id of the current iad; getIAD compares it with the configured id to decide whether
     * to reuse the ad.
     */
    private  String posId;
    private UnifiedInterstitialAD iad;
    private myAdapter adapter;
    LayoutInflater inflater;
    private View view;
    String url="http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    /**
     * Categories backing the grid and the click handler; loads only append to it.
     */
    List<AndroidFLModel.ResBean.CategoryBean> mList=new ArrayList<>();



    public AndroidFenleiFragment() {
        // Required empty public constructor
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.inflater=inflater;
        // The inflated view is kept, so UI setup and the request run once per fragment instance.
        if (view==null){
            view = inflater.inflate(R.layout.activity_android_fenlei, container, false);
            iniUI();
            iniDta();
        }

        return  view;
    }

    /**
     * Parses the given JSON, shuffles its categories and appends them. A null category list shows
     * a toast; an empty list adds nothing.
     */
    private void iniJson(String g) {
        AndroidFLModel flModel = GsonUtils.parseJSON(g, AndroidFLModel.class);
        List<AndroidFLModel.ResBean.CategoryBean> category = flModel.getRes().getCategory();
        if (category==null){
            Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
        }else{
            // Shuffling reorders the parsed list in place, so the grid order differs on each load.
            Collections.shuffle(category);
            mList.addAll(category);
            adapter.notifyDataSetChanged();
        }
    }
    private UnifiedInterstitialAD getIAD() {
        // The id is read on every call, so a changed splash configuration leads to a new ad
        // instead of reuse.
        String  posID1 =SplashModle.getSplashModle().getInteridQ() ;
        // Reuse only when an ad exists and was built for the same id. On the first call iad is
        // null, so a new ad is created below.
        if (iad!=null && posId.equals(posID1) ){
            return iad;
        }
        posId=posID1;
        // The previous ad is closed and destroyed before it is replaced.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map<String, String> extraParam = new HashMap<String, String>();
            extraParam.put("tag_i1", "value_i1");
            extraParam.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(getActivity(), posID1, new UnifiedInterstitialADListener() {
                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADClosed() {

                }

                @Override

                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onRenderSuccess() {
                    // Show the interstitial once it has rendered
                    if (iad!=null){
                        // The ad is shown from the render callback, so showAD only has to start
                        // loading. The download-confirm listener is attached only when
                        // USE_CUSTOM_DIALOG is set.
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                }

                @Override
                public void onVideoCached() {

                }
            }, extraParam);
        }
        return iad;

    }

    private void showAD(){

        // loadAD starts an asynchronous load; the ad appears later through onRenderSuccess.
        getIAD().loadAD();
    }

    @Override
    public void onStop() {

        // The ad is destroyed whenever the fragment stops.
        if (iad!=null){
            iad.destroy();
        }

        super.onStop();
    }

    private void iniDta() {
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtils.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                // The dialog is hidden first, before parsing, on every successful response.
                MyProgressDialog.dialogHide();
                AndroidFLModel flModel = GsonUtils.parseJSON(s, AndroidFLModel.class);
                AndroidFLModel.ResBean res = flModel.getRes();
                // A missing res, or a null or empty category list, falls back to the bundled
                // Constants.androidbzfl through iniJson.
                if (res==null){
                    iniJson(Constants.androidbzfl);
                }else{
                    List<AndroidFLModel.ResBean.CategoryBean> category = res.getCategory();
                    if (category==null||category.isEmpty()){
                        iniJson(Constants.androidbzfl);
                    }else{
                        // The remote list is shuffled the same way as the fallback path in
                        // iniJson.
                        Collections.shuffle(category);
                        mList.addAll(category);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // No notice once the screen has been left.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"暂无数据,服务器异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void iniUI() {
        // This layout's toolbar is hidden for this screen.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        GridView grideview = view.findViewById(R.id.grideview);
        grideview.setAdapter(adapter=new myAdapter());
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on a category with this name do nothing, matching getView, which hides that
                // cell.
                if (mList.get(position).getName().equals("美女")){

                }else{
                    Intent intent=new Intent(getActivity(),AndroidSecondActivity.class);
                    // The category id and a fixed "new" order are passed to the next screen.
                    intent.putExtra("toyxiangid",mList.get(position).getId());
                    intent.putExtra("order","new");
                    startActivity(intent);
                    // Called right after each category screen is launched.
                    TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
                }
            }
        });
    }


    class myAdapter extends BaseAdapter{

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel = null;
            if (convertView !=null){
                hodel=(ViewHodel) convertView.getTag();
            }else{
                // Uses the inflater saved in onCreateView.
                convertView=inflater.inflate(R.layout.item_fl_pic,null);
                hodel=new ViewHodel();
                hodel.mImageView=convertView.findViewById(R.id.imageView8);
                hodel.list = convertView.findViewById(R.id.list);
                convertView.setTag(hodel);
            }
            // Both views of a matching category are hidden. The else branch makes them visible
            // again, because a recycled cell may have been hidden for an earlier item.
            if (mList.get(position).getName().equals("美女")){
                hodel.list.setVisibility(View.GONE);
                hodel.mImageView.setVisibility(View.GONE);
            }else{
                hodel.list.setVisibility(View.VISIBLE);
                hodel.mImageView.setVisibility(View.VISIBLE);
                hodel.list.setText(mList.get(position).getName());
                ImageLoader.LoaderNetn(getActivity(),mList.get(position).getCover(),hodel.mImageView);
            }
            return convertView;
        }


        class ViewHodel{
            private ImageView mImageView;
            TextView list;
        }


    }

}
