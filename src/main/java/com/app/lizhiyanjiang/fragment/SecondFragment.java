/*
 * Builds a two-page screen: the pager shows StarFragment1 at position 0 and WebZilaioFragment at
 * position 1. A two-button radio group is kept in step with the pager both ways: checking rb_1 or
 * rb_2 moves the pager, and selecting a page checks the matching button. The layout, both child
 * fragments and all listeners are created only on the first onCreateView, and the view is cached
 * in inflate, so later calls return the same view with its state. A city name from shared
 * preferences labels tv_year and opens a web search on tap, and tv_share opens the system share
 * chooser.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.MyADWebActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.utilslib.utils.SharedPreUtils;

public class SecondFragment extends android.support.v4.app.Fragment {
    private View inflate;
    private WebZilaioFragment lizhiFragment;
    private StarFragment1 articalfragment;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Guarding on the cached view keeps the child fragments, adapter and listeners from being
        // created a second time.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_second, container, false);
            articalfragment = new StarFragment1();
            lizhiFragment = new WebZilaioFragment();

            mViewPager = inflate.findViewById(R.id.id_content);

            mRadioGroup = inflate.findViewById(R.id.radio_shenghe);
            mRadioButton1 = inflate.findViewById(R.id.rb_1);
            mRadioButton2 = inflate.findViewById(R.id.rb_2);
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than rb_1, including rb_2, selects page 1.
                    if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                }
            });

            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Returns the two instances built above instead of new ones, so each page
                    // keeps its own cached view and loaded data.
                    if (position == 0) {
                        return articalfragment;
                    }
                    return lizhiFragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });

        // This is still inside the first-inflate branch, so the listener is added only once.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioButton1.setChecked(true);

                }else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

            TextView tv_share= inflate.findViewById(R.id.tv_share);
            TextView tv_year= inflate.findViewById(R.id.tv_year);
            // Read once, when the view is first built; the click handler below appends this final
            // copy to the search query, so this cached view never sees a later change in
            // preferences.
            final String city = SharedPreUtils.getString(SplashActivity.CITY);
            tv_year.setText(city);

            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    share ();
                }
            });

            tv_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent (getActivity (),MyADWebActivity.class);
                    intent.putExtra("web","https://www.baidu.com/s?wd="+city);
                    startActivity (intent);
                }
            });
        }
        return inflate;
    }
    /**
     * Sends a plain-text message with the app's store link through the system chooser, where the
     * user picks the target app.
     */
    private void share() {


        String val = "https://a.app.qq.com/o/simple.jsp?pkgname="+"com.app.lizhiyanjiang";
        ShareCompat.IntentBuilder.from (getActivity ())
                .setType ("text/plain")
                .setText ("我在小米应用商店发现一款励志演讲APP:"+val )
                .startChooser ();
    }

}
