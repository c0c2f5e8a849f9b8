/*
 * Full-screen picture viewer. StartActivity passes the address as the "url" extra. onCreate builds
 * the screen from a single ImageView on black, with no layout file, and ImageLoader fills it from
 * the network.
 */
package com.app.lizhiyanjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.utilslib.utils.ImageLoader;

/**
 * Shows the picture of the "url" extra full screen; a tap closes it.
 */
public class PicActivity extends AppCompatActivity {

    public static void StartActivity(Context context, String url) {
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // The whole view is the tap target, so a touch anywhere, on the picture or on the black
        // margins, closes the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        ImageLoader.LoaderNet1(this, getIntent().getStringExtra("url"), imageView);
    }
}
