/*
 * Personal tab: one layout with five text entries that all use this fragment as their click
 * listener, and onClick routes by view id to the screen each entry opens.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.XXActivity1;
import com.app.lizhiyanjiang.activity.XiaoYouXiActivity;
import com.app.lizhiyanjiang.activity.XieyiActivity;
import com.utilslib.utils.Constants;

/**
 * "个人" tab: entries for the tools grid, the agreement, about/disclaimer and the app details.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Every id here needs a case in onClick and must exist in fragment_personal, otherwise
        // findViewById returns null on this line.
        for (int id : new int[]{R.id.tv_youxi, R.id.tv_xieyi, R.id.tv_guanyu, R.id.tv_yinsi, R.id.tv_mianze}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_youxi:
                startActivity(new Intent(getActivity(), XiaoYouXiActivity.class));
                break;
            // The agreement and about entries open the same XieyiActivity and differ only in the
            // value under Constants.XIEYIKEY.
            case R.id.tv_xieyi:
                startActivity(new Intent(getActivity(), XieyiActivity.class).putExtra(Constants.XIEYIKEY, "XieyiActivity"));
                break;
            case R.id.tv_guanyu:
                startActivity(new Intent(getActivity(), XieyiActivity.class).putExtra(Constants.XIEYIKEY, "GuanyuActivity"));
                break;
            // Likewise, the last two entries share XXActivity1 and are told apart by "ys" or "mz"
            // under the "YINSI" key.
            case R.id.tv_yinsi:
                startActivity(new Intent(getActivity(), XXActivity1.class).putExtra("YINSI", "ys"));
                break;
            case R.id.tv_mianze:
                startActivity(new Intent(getActivity(), XXActivity1.class).putExtra("YINSI", "mz"));
                break;
        }
    }
}
