/*
 * Shows one web page full screen under a toolbar. onCreate configures the WebView through setUp,
 * puts the page's own title into the toolbar when the page reports it, and loads whatever getUrl
 * returns. Subclasses override getUrl to pin a fixed page. setUp is static, so MyADWebFragment
 * configures its WebView the same way.
 */
package com.app.lizhiyanjiang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;

/**
 * Web page screen for the "web" extra. Back goes back in the page before closing the screen.
 */
public class MyADWebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myadweb);
        // Declared final so the title callback below can write into it.
        final TextView title = findViewById(R.id.tool_bar_title);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept in a field because onBackPressed needs it to walk the page history.
        webView = setUp((WebView) findViewById(R.id.web_view));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getUrl());
    }

    /** The page to open; the fixed-page screens return their own. */
    protected String getUrl() {
        return getIntent().getStringExtra("web");
    }

    /** JavaScript on, links open in the same view. */
    public static WebView setUp(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, a clicked link would be handed to an outside browser instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
