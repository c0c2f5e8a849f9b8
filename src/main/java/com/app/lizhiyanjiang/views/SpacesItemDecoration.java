/*
 * Gives every RecyclerView item the same margin on all four sides.
 */
package com.app.lizhiyanjiang.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space (in pixels) around every item of a RecyclerView.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own margin, so with space 10 two items sit 20 pixels
        // apart while the outer edges get 10.
        outRect.set(space, space, space, space);
    }
}
