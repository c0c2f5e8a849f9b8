/*
 * Shows an app-details screen whose disclaimer text depends on the "YINSI" intent extra. onCreate
 * reads that extra before iniUI uses it; the three BaseActivity2 hooks are left empty and the back
 * button finishes the activity.
 */
package com.app.lizhiyanjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.base.BaseActivity2;

public class XXActivity1 extends BaseActivity2 implements View.OnClickListener {

    private String yinsi;
    private TextView zwxx;

    String yinsi2 = "免责申明：应用部分内容来源于互联网及个人用户，如涉及版权问题，请及时联系我们删除！";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx1_activity);
        // Must be read before iniUI, which compares this value.
        yinsi = getIntent().getStringExtra("YINSI");
        initTitleUI();
        iniUI();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initLoadData() {

    }

    private void iniUI() {
        zwxx = findViewById(R.id.zwxx);
        // The extra has to be present, since yinsi is dereferenced here; "ys" keeps the layout's
        // own text, and any other value shows yinsi2.
        if (!yinsi.equals("ys")) {
            zwxx.setText(yinsi2);
        }
    }

    private void initTitleUI() {
        TextView tvTitle = findViewById(R.id.tool_bar_title);
        TextView tv_back = findViewById(R.id.tool_tv_back);
        tvTitle.setText("应用详情");
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_tv_back:
                finish();
                break;
        }
    }
}
