package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser SDK's ValueCallback: the platform's, so that it reaches
 * android.webkit.WebView.evaluateJavascript.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
