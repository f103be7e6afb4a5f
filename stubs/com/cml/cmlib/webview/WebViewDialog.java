package com.cml.cmlib.webview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

/** Small replacement for cmlib's WebViewDialog, which no registry serves: a dialog that shows one URL. */
public class WebViewDialog extends Dialog {

    private final String url;

    public WebViewDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
