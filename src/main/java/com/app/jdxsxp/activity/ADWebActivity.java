/*
 * Loads the address from the "web" extra in a WebView with JavaScript enabled. Each page title the
 * WebView receives is copied into the toolbar, and the back icon closes the screen.
 */
package com.app.jdxsxp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;

/**
 * Shows the page of the "web" extra; the toolbar takes the page's title.
 */
public class ADWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        final TextView tv = findViewById(R.id.tool_bar_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, followed links load inside this view instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This fires again for each page reached by navigation, so the title follows the
                // current page.
                tv.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web"));
    }
}
