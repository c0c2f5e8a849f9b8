/*
 * Builds a title-less, full-width dialog around a scrollable card, fills it through setContent and
 * hands the card view to a listener when the button is tapped. Call setContent before show. The
 * listener is read at tap time, so it may be set any time before that.
 */
package com.app.lizhiyanjiang.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.utilslib.utils.ImageLoader;

/**
 * Shows a text and its picture as a card in a ScrollView. The button hands that ScrollView to the
 * OnShareClickListener (which may render it to a picture) and closes the dialog.
 */
public class ShareDialog extends Dialog {
    private ScrollView mScrollView;
    private TextView mTvText;
    private ImageView mImgPic;
    private OnShareClickListener mOnShareClickListener;

    public interface OnShareClickListener {
        void onShare(ScrollView scrollView);
    }

    public ShareDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_card);
        // Setting the layout after setContentView makes the window span the screen width while its
        // height follows the card.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollView = findViewById(R.id.sl_share_card);
        mTvText = findViewById(R.id.tv_share_text);
        mImgPic = findViewById(R.id.img_share_pic);
        findViewById(R.id.btn_share_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListener != null) {
                    // The listener runs before dismiss, so it gets the card while the dialog is
                    // still showing.
                    mOnShareClickListener.onShare(mScrollView);
                }
                // The dialog closes on every tap, with or without a listener.
                dismiss();
            }
        });
    }

    /**
     * Returns this, so the call can sit between new ShareDialog(context) and show() in one chain.
     */
    public ShareDialog setContent(String text, String pic) {
        mTvText.setText(text);
        // The picture loads into the card asynchronously, so a listener that captures the view
        // right after show may not find it there yet.
        ImageLoader.LoaderNet1(getContext(), pic, mImgPic);
        return this;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }
}
