/*
 * Loads the image-search page in a WebView with JavaScript and DOM storage on, and connects the
 * page's file input to the system chooser. onShowFileChooser keeps the page's callback in
 * filePathCallback and starts the chooser. onActivityResult hands the picked Uris back and clears
 * the field, so each chooser launch is answered once.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;

/**
 * 以图搜图: the image-search web page. The page's upload button picks a picture through the
 * system file chooser.
 */
public class YitusoutuwebActivity extends AppCompatActivity {
    /** Nothing in the code names the page; this is Baidu's picture search (识图). */
    public static final String IMAGE_SEARCH_URL = "https://graph.baidu.com/pcpage/index?tpl_from=pc";
    /**
     * Lets onActivityResult tell the chooser's result apart from any other result that reaches
     * this activity.
     */
    private static final int REQUEST_CHOOSE_PICTURE = 1001;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("以图搜图");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                startActivityForResult(params.createIntent(), REQUEST_CHOOSE_PICTURE);
                // Returning true tells the WebView that the callback will be answered later, from
                // onActivityResult.
                return true;
            }
        });
        webView.loadUrl(IMAGE_SEARCH_URL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PICTURE && filePathCallback != null) {
            // parseResult gives null for a cancelled pick, and passing that null still answers the
            // page's pending request.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
