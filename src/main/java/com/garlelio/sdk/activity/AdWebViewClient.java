/*
 * Keeps link navigation inside the ad screen's own WebView instead of passing URLs on to another
 * app.
 */
package com.garlelio.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    final CGAdActivity activity;

    /**
     * Instantiates a new ad web view client.
     * 
     * @param activity
     *            the activity
     */
    AdWebViewClient(CGAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into the same view and then returning true tells WebView that this
        // client has handled the navigation.
        view.loadUrl(url);
        return true;

    }
}
