/*
 * Wallpaper tab with two child pages in a ViewPager, plus a radio group that acts as its tab bar.
 * The inflated view is kept in a field and built only once, so returning to this tab reuses the
 * same pager and listeners instead of rebuilding them.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.fragment.androidnative.SearchAndroidSPBZActivityNative;

/**
 * "美图" tab: the wallpaper categories and the landscape wallpapers as two pages, switched by two
 * radio buttons kept in step with the pager, and the wallpaper search.
 */
public class SecondAndroidBZFragment extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_second_bz, container, false);
            final ViewPager pager = view.findViewById(R.id.id_content);
            // Uses the child fragment manager because the pages belong to this fragment;
            // FragmentPagerAdapter calls getItem only for a page it has not created yet.
            pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Page 0 is the categories, and every other position is the landscape
                    // wallpapers.
                    return position == 0 ? new AndroidFenleiFragment() : new Android360HPFragment();
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            ((RadioGroup) view.findViewById(R.id.radio_shenghe)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than rb_1 selects page 1.
                    pager.setCurrentItem(checkedId == R.id.rb_1 ? 0 : 1);
                }
            });
            // Keeping the two in step does not loop: setCurrentItem on the page already shown
            // fires no onPageSelected, and checking a button that is already checked fires no
            // change.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    ((RadioButton) view.findViewById(position == 0 ? R.id.rb_1 : R.id.rb_2)).setChecked(true);
                }
            });
            view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchAndroidSPBZActivityNative.class));
                }
            });
        }
        return view;
    }
}
