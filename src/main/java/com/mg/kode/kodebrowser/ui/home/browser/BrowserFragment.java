/*
 * Browser tab fragment whose WebView is built once per instance and reused. A bound SearchBar both
 * sends addresses to it and displays its current URL. bindWith and unbind attach and detach the
 * bar's Go handler, and showUrl keeps the bar text in step whenever the view or the binding
 * changes.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;

/**
 * A browser tab: its WebView keeps the page while detached. The bound search bar drives this tab.
 */
public class BrowserFragment extends BaseFragment {

    private static final String ARG_TAB_ID = "tab_id";

    private WebView mWebView;
    private SearchBar mSearchBar;

    public static BrowserFragment newInstance(long tabId) {
        Bundle args = new Bundle();
        args.putLong(ARG_TAB_ID, tabId);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reattached fragment gets its existing WebView back, so the loaded page survives
        // detaching.
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    showUrl();
                }
            });
        }
        showUrl();
        return mWebView;
    }

    public void bindWith(SearchBar searchBar) {
        mSearchBar = searchBar;
        searchBar.setOnEditorActionListener((view, actionId, event) -> {
            // Only the Go action is handled, and only once the view exists; returning false leaves
            // other actions to the default handling.
            if (actionId != EditorInfo.IME_ACTION_GO || mWebView == null) {
                return false;
            }
            mWebView.loadUrl(URLUtil.guessUrl(view.getText().toString()));
            showUrl();
            return true;
        });
        showUrl();
    }

    public void unbind() {
        if (mSearchBar != null) {
            mSearchBar.setOnEditorActionListener(null);
            mSearchBar = null;
        }
    }

    private void showUrl() {
        if (mSearchBar != null && mWebView != null) {
            mSearchBar.setText(mWebView.getUrl());
        }
    }
}
