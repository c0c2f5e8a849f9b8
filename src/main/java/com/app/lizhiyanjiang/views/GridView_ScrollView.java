/*
 * Makes a GridView measure itself at the height of all its rows, so a surrounding ScrollView does
 * all the scrolling.
 */
package com.app.lizhiyanjiang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a ScrollView: it measures itself tall enough to show all its rows, so
 * the ScrollView does the scrolling.
 */
public class GridView_ScrollView extends GridView {

    public GridView_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in the low 30 bits, and shifting the maximum int right by
        // two keeps the size within them. AT_MOST with that size lets the grid take as much height
        // as all its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
