/*
 * Loads a list of titled links from a URL taken from SplashModle and turns each entry into a tab
 * whose page is a MyADWebFragment for that entry's videoUrl. On the first onCreateView the layout
 * is inflated with its toolbar hidden and the request is started; then the pager, tab strip and
 * adapter are set up. The response callback fills mjordan, attaches the adapter and binds the
 * tabs. The view is cached, so the request runs once per fragment instance.
 */
package com.app.lizhiyanjiang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.modle.ModleJordan;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WebZilaioFragment extends Fragment {
    private SlidingTabLayout tabs;
    private ViewPager pager;
    private Activity context;
    private View view;
    private MyPageAdapter myPageAdapter;
    /**
     * Read when the fragment object is constructed, so the request uses whatever value SplashModle
     * holds at that moment.
     */
    String url = SplashModle.getSplashModle().getAdurldm();
    private void iniData() {

        AsyncHttpClientUtils.getInstance ().get (url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before it is parsed into
                // ModleJordan.
                String s = new String (responseBody);
                ModleJordan modleJordan = GsonUtils.parseJSON (s, ModleJordan.class);
                List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult ().getAa ();
                // Entries are appended; the adapter's count, titles and pages all come from
                // mjordan.
                mjordan.addAll (aa);
                myPageAdapter.notifyDataSetChanged ();
                // The adapter is attached only after data arrives, so the pager and tabs stay
                // empty until then. A failure shows a notice.
                pager.setAdapter (myPageAdapter);
                tabs.setViewPager (pager);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            view = inflater.inflate (R.layout.activity_ziliao, container, false);
            view.findViewById (R.id.tool_bar).setVisibility (View.GONE);

            // This only starts the request; its callback uses pager, tabs and myPageAdapter, which
            // are assigned further down in this same branch.
            iniData ();
            TextView viewById = view.findViewById (R.id.tool_bar_title);

            viewById.setText ("壁纸图片资源大全");
            pager = view.findViewById(R.id.vp_ziLiao);
            tabs = view.findViewById(R.id.tabs_ziLiao);
            FragmentManager childFragmentManager = getChildFragmentManager();
            View viewById2 = view.findViewById (R.id.tool_tv_back);
            viewById2.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity ().finish ();
                }
            });
            myPageAdapter = new MyPageAdapter (childFragmentManager);

        }
        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy ();
    }

    @Override
    public void onStart() {
        super.onStart ();
    }

    @Override
    public void onPause() {

        super.onPause ();
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles and pages follow the order of mjordan: position 2 shows entry 2's title and a
            // page for entry 2's videoUrl.
            return mjordan.get (position).getTitle ();
        }

        @Override
        public int getCount() {
            return mjordan.size ();
        }

        @Override
        public Fragment getItem(int position) {
           // FragmentPagerAdapter keeps the fragments it creates in the child manager and calls
           // getItem only for positions that have none yet.
           return MyADWebFragment.newInstance (mjordan.get (position).getVideoUrl ());
        }
    }



}
