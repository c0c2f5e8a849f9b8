/*
 * Hosts a two-page ViewPager kept in step with a two-button RadioGroup, with both pages built from
 * the "toyxiangid" extra. Checking a button moves the pager, and selecting a page by swiping
 * checks the matching button. The back view finishes the activity.
 */
package com.app.lizhiyanjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.fragment.androidnative.AndroidZRFragmentNative;
import com.app.lizhiyanjiang.fragment.androidnative.AndroidZXFragmentNative;
import com.utilslib.utils.SharedPreUtils;

public class AndroidSecondActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private String order;
    private String mzid;
    private AndroidZXFragmentNative meizuzuixinfragment;
    private AndroidZRFragmentNative meizuzuirefragment;
    private LinearLayout ll_ad_fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_meizu);
        SharedPreUtils.getBoolean("cancelad");
        ll_ad_fullscreen=findViewById(R.id.ll_ad_fullscreen);

        Intent intent = getIntent();
        mzid = intent.getStringExtra("toyxiangid");
        order = intent.getStringExtra("order");
        // Both fragments are built once here and returned by getItem, so the pager receives these
        // same two instances.
        meizuzuixinfragment = AndroidZXFragmentNative.newInstance(mzid);
        meizuzuirefragment = AndroidZRFragmentNative.newInstance(mzid);
        mViewPager = findViewById(R.id.id_content);
        mRadioGroup = findViewById(R.id.radio_shenghe);
        mRadioButton1 = findViewById(R.id.rb_1);
        mRadioButton2 = findViewById(R.id.rb_2);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any state other than rb_1 checked, including a cleared group, shows page 1.
                if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the ZX fragment and every other position the ZR fragment; getCount
                // keeps positions to 0 and 1.
                if (position == 0) {
                    return meizuzuixinfragment;
                } else {
                    return meizuzuirefragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires onCheckedChanged, which asks for the page already
                // shown, so the two-way sync does not loop.
                if (position == 0) {
                    mRadioButton1.setChecked(true);
                } else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes; no result is set for the caller.
                finish();
            }
        });

    }
}
