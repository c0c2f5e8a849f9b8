/*
 * Inflates the tab layout, puts the video grid fragment into its container and makes the wallpaper
 * link open the live wallpaper screen. When the view is rebuilt, the check against the child
 * fragment manager keeps it from adding a second grid.
 */
package com.app.lizhiyanjiang.videowallper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.fragment.VedioFragment;
import com.app.lizhiyanjiang.videowallper.activity.VideoWallPerActivity;

/**
 * "动态" tab: the video grid (VedioFragment) and an entry to the live wallpapers.
 */
public class SecondVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_video, container, false);
        // A recreated view can find the old VedioFragment still held by the child manager, and
        // adding it again would stack two grids in the container.
        if (getChildFragmentManager().findFragmentById(R.id.video_content) == null) {
            // commit is asynchronous, so the grid appears after this method returns.
            getChildFragmentManager().beginTransaction().add(R.id.video_content, new VedioFragment()).commit();
        }
        view.findViewById(R.id.tv_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoWallPerActivity.class));
            }
        });
        return view;
    }
}
