/*
 * Points ZiliaoFragmentItem at feed list 1007 by setting the first feed path in an instance
 * initializer. The initializer runs after ZiliaoFragmentItem's constructor and before any
 * lifecycle call that could load the feed.
 */
package com.app.lizhiyanjiang.fragment;

import android.os.Bundle;

/**
 * Tab 0 of ZilaioFragment: the feed list 1007, loaded and shown by ZiliaoFragmentItem.
 */
public class ArticalFragment1 extends ZiliaoFragmentItem {
    {
        feedPaths[0] = "feeds/lists/1007?";
    }

    public static ArticalFragment1 newInstance(int position) {
        ArticalFragment1 fragment = new ArticalFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("id", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
