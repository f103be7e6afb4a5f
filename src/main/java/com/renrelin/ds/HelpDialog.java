package com.renrelin.ds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.cml.cmlib.webview.WebViewDialog;
import com.renrelin.ds.jxtzds.R;
import com.renrelin.ds.webview.X5WebView;
import com.yadl.adlib.ads.AdMrg;

public class HelpDialog extends Dialog {

    public X5WebView webView = null;

    public MainFragment fragment;
    public Activity activity;
    public View.OnClickListener clickListener = new ButtonClickListener();

    public HelpDialog(MainActivity activity) {
        super(activity, R.style.dialog_help_theme);
        this.activity = activity;
    }

    public HelpDialog(MainFragment fragment) {
        super(fragment.getContext(), R.style.dialog_help_theme);
        this.fragment = fragment;
        this.activity = this.fragment.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The banner is shown half a second after creation. If the dialog is dismissed within that
        // delay, activity is already null when this runs.
        new Handler().postDelayed(new BannerDelayRunnable(), 500);

        // mBtnBack comes from a different R class than the other ids, yet must still exist in
        // dialog_help.
        findViewById(com.syyu.gg.ls.R.id.mBtnBack).setOnClickListener(clickListener);
        findViewById(R.id.mBtnUserAgreement).setOnClickListener(clickListener);
        findViewById(R.id.mBtnUserPrivacy).setOnClickListener(clickListener);

        setOnDismissListener(new DismissListener());
        webView = findViewById(R.id.help_html);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:///android_asset/game/help.html");
        webView.setOnLongClickListener(new LongClickListener());
        // The game is paused only when the dialog was opened from MainFragment. DismissListener
        // resumes it under the same check.
        if (fragment != null) {
            fragment.stopGame();
        }
    }


    /**
     * The WebView is detached from its parent and stopped, and JavaScript is turned off, before
     * destroy.
     */
    public final void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onDismissed() {

    }


    public class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Teardown order: the subclass hook runs, then the WebView is released, then the game
            // resumes. Clearing activity last makes the link buttons do nothing afterwards.
            onDismissed();
            releaseWebView();
            if (fragment != null) {
                fragment.resumeGame();
            }
            activity = null;
        }
    }

    /**
     * Returning true consumes long presses, so the WebView's own long-press handling never runs.
     */
    public class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    public class BannerRunnable implements Runnable {
        @Override
        public void run() {
            AdMrg.showBannerWithCreateNew(activity, findViewById(R.id.banner_container));
        }
    }

    public class BannerDelayRunnable implements Runnable {
        @Override
        public void run() {
            AdMrg.showBannerWithCreateNew(activity, findViewById(R.id.banner_container));
        }
    }


    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == com.syyu.gg.ls.R.id.mBtnBack) {
                dismiss();
            } else if (v.getId() == R.id.mBtnUserAgreement) {
                // Link dialogs open only while activity is non-null.
                if (activity != null) {
                    new WebViewDialog(activity, "https://legal.example/user_agreement.html").show();
                }
            } else if (v.getId() == R.id.mBtnUserPrivacy) {
                if (activity != null) {
                    new WebViewDialog(activity, "https://legal.example/privacy.html").show();
                }
            }
        }
    }
}
