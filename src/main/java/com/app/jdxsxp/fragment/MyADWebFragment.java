/*
 * Shows one web page in a WebView, loading the URL given to newInstance with JavaScript and DOM
 * storage turned on.
 */
package com.app.jdxsxp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;

/**
 * A WebView page for the URL its creator passes.
 */
public class MyADWebFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * @param url    the page to show
     * @param unused always "" at the caller
     */
    public static MyADWebFragment newInstance(String url, String unused) {
        // Only the url goes into the arguments; the second parameter is not stored.
        MyADWebFragment fragment = new MyADWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        WebView webView = view.findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        // The arguments are set only by newInstance, so a fragment created another way has none
        // and this line throws.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return view;
    }
}
