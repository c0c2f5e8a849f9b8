/*
 * Sets up a ten-tab quotes screen whose tab count and titles come from TITLES. Position 0 is an
 * ArticalFragment1, and each other position is a ZiliaoFragmentItem given its own index. The
 * layout, pager and tabs are built only on the first onCreateView, and the view is cached, so
 * later calls reuse it.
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

import com.app.lizhiyanjiang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ZilaioFragment extends Fragment {
    private SlidingTabLayout tabs;
    private Activity context;
    private View view;
    ViewGroup bannerContainer;
    /**
     * Tab count and order follow this array. Each page's index selects its feed path in
     * ZiliaoFragmentItem.feedPaths, so both arrays must stay aligned.
     */
    private final String[] TITLES = { "心情语录" ,"随机推荐","每日更新", "心情签名", "人生箴言", "情感语录", "英语语录", "名人哲语", "动漫语录", "佛家禅语"};
   private final String[] TITLES1 = { "心情语录" ,"随机推荐", "每日更新", "心情签名", "人生箴言", "情感语录", "英语语录", "名人哲语", "动漫语录", "佛家禅语"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            View viewById = view.findViewById (R.id.tool_tv_back);
            viewById.setVisibility (View.GONE);
            TextView viewById1 = view.findViewById (R.id.tool_bar_title);
            viewById1.setText ("空间朋友圈说说/每日更新");
            bannerContainer = view.findViewById(R.id.bannerContainer);

            ViewPager pager = view.findViewById(R.id.vp_ziLiao);
            // A child manager keeps the page fragments owned by this fragment.
            FragmentManager childFragmentManager = getChildFragmentManager();
            // The adapter is set before setViewPager because the tab strip builds its tabs from
            // the pager's adapter.
            pager.setAdapter(new MyPageAdapter(childFragmentManager));
            tabs = view.findViewById(R.id.tabs_ziLiao);
            tabs.setViewPager(pager);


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

            return TITLES[position];
        }

        @Override
        public int getCount() {
            // For example, position 3, titled 心情签名, becomes ZiliaoFragmentItem.newInstance(3),
            // which requests feedPaths[3].
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is ArticalFragment1, which fills the path at index 0.
            if (position == 0) {
                return ArticalFragment1.newInstance(position);
            }
           return ZiliaoFragmentItem.newInstance(position);
        }
    }

}
