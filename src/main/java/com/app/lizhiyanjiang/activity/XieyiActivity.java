/*
 * Shows either the disclaimer or the app usage agreement, chosen by the string extra stored under
 * Constants.XIEYIKEY, with a back button that closes the screen.
 */
package com.app.lizhiyanjiang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.utilslib.utils.Constants;

/**
 * 描述：用户协议 / 免责声明
 */
public class XieyiActivity extends AppCompatActivity implements View.OnClickListener {
    private String xieyikey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xieyikey = getIntent().getStringExtra(Constants.XIEYIKEY);
        setContentView(R.layout.activity_xieyi);
        initUI();
    }

    private void initUI() {
        TextView tv_back = findViewById(R.id.tool_tv_back);
        TextView xiexitv = findViewById(R.id.xiexitv);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        TextView tvtitle = findViewById(R.id.tool_bar_title);
        tvtitle.setVisibility(View.VISIBLE);
        // Only the exact value "GuanyuActivity" selects the disclaimer; any other value selects
        // the agreement. A missing extra leaves xieyikey null and equals then throws, so callers
        // must always pass the key.
        if (xieyikey.equals("GuanyuActivity")) {
            xiexitv.setText(R.string.mianzesm);
            tvtitle.setText("关于我们/免责声明");
        } else {
            xiexitv.setText(R.string.xieyicontent);
            tvtitle.setText("APP使用协议");
        }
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
