/*
 * Embeds a web page in a fragment. newInstance stores the address under "web" in the arguments,
 * and onCreateView builds a fresh WebView with MyADWebActivity.setUp and loads that address.
 */
package com.app.lizhiyanjiang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.lizhiyanjiang.activity.MyADWebActivity;

/**
 * The web page of MyADWebActivity inside a fragment, for the url given to newInstance.
 */
public class MyADWebFragment extends Fragment {

    public static MyADWebFragment newInstance(String url) {
        MyADWebFragment fragment = new MyADWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = MyADWebActivity.setUp(new WebView(getActivity()));
        // The arguments exist only when the fragment is built through newInstance. Each new view
        // reloads the page from scratch.
        webView.loadUrl(getArguments().getString("web"));
        return webView;
    }
}
