package com.app.jdxsxp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;

/**
 * The "头条" tab of SearchAllActivity: Toutiao's picture search for the keyword, in a WebView.
 */
public class MyTPWebFragment extends Fragment {
    /** Toutiao picture search; the keyword is appended URL-encoded. */
    public static final String TOUTIAO_PIC_SEARCH_URL = "https://so.toutiao.com/search?pd=atlas&keyword=";
    private static final String ARG_KEY = "key";

    /**
     * @param key      the search keyword, may be null
     * @param position the tab position; the page does not need it
     */
    public static MyTPWebFragment newInstance(String key, String position) {
        MyTPWebFragment fragment = new MyTPWebFragment();
        Bundle args = new Bundle();
        // Only the keyword is stored; position is not kept.
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        // Read from the arguments, which are restored when the fragment is re-created.
        String key = getArguments().getString(ARG_KEY);
        WebView webView = view.findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // A null keyword becomes an empty search. Uri.encode escapes reserved characters: "cat
        // dog" becomes "cat%20dog".
        webView.loadUrl(TOUTIAO_PIC_SEARCH_URL + Uri.encode(key == null ? "" : key));
        return view;
    }
}
