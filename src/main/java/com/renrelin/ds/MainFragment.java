package com.renrelin.ds;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cml.cmlib.util.LogUtil;
import com.cml.cmlib.util.Utils;
import com.renrelin.ds.jxtzds.R;
import com.renrelin.ds.webview.X5WebView;
import com.yadl.adlib.ads.AdMrg;
import com.yadl.adlib.ads.RewardVideoCustomListener;
import com.yadl.adlib.ads.obj.CustomAdInfo;

public class MainFragment extends Fragment {

    public X5WebView webView = null;
    public final Handler handler = new Handler();

    public X5WebView getWebView() {
        return webView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, layout params on the root of fragment_main are not applied.
        return inflater.inflate(R.layout.fragment_main, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        hideBanner(view);
        // The WebView is bound half a second after the view exists. Until then webView is null,
        // and resumeGame, stopGame and reward callbacks skip the page.
        handler.postDelayed(new InitWebViewRunnable(view), 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void setupViews(View view) {
    }

    public final void hideBanner(View view) {
        FrameLayout bannerView = view.findViewById(R.id.banner_container2);
        bannerView.setVisibility(View.GONE);
    }

    public final void initWebView(View rootView) {
        webView = rootView.findViewById(R.id.mWebView2);
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (Utils.isApkInDebug(getActivity())){
            // The millisecond timestamp query makes every load a distinct URL.
            webView.loadUrl("file:///android_asset/game/index-debug.html?r="+System.currentTimeMillis());
        }else {
            webView.loadUrl("file:///android_asset/game/index-release.html?r="+System.currentTimeMillis());
        }
        // Page scripts reach JsBridge under the name androidObj. Only methods annotated
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsBridge(), "androidObj");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A WebView init still waiting for its delay is dropped with the fragment.
        handler.removeCallbacksAndMessages(null);
        // The reference is cleared so that every null check in this class stops calling into the
        // destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    public void resumeGame() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:androidToJS_ResumeGame()", null);
        }
    }

    public void stopGame() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:androidToJS_StopGame()", null);
        }
    }

    /**
     * Bridge methods are called off the UI thread, so dialog work is posted with runOnUiThread on
     * the current activity.
     */
    public class JsBridge {
        /**
         * This holds only the most recent save dialog. Data sent before showSaveDialog has run
         * finds it null and is dropped.
         */
        public SaveDialog saveDialog = null;

        @JavascriptInterface
        public void showLoadFileDialog() {
            getActivity().runOnUiThread(new LoadDialogRunnable());
        }

        @JavascriptInterface
        public void showSaveDialog() {
            getActivity().runOnUiThread(new ShowSaveRunnable());
        }

        @JavascriptInterface
        public void showHelp() {
            getActivity().runOnUiThread(new ShowHelpRunnable());
        }

        @JavascriptInterface
        public void testSaveFile(String arg) {
        }

        @JavascriptInterface
        public void sendSaveGameData(String data) {
            getActivity().runOnUiThread(new SaveDataRunnable(data));
        }

        @JavascriptInterface
        public void playUnLockElemInterAd(final String elemId) {
            AdMrg.showRewardWithSceneID(getActivity(), null, new RewardVideoCustomListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onReward(CustomAdInfo adInfo, String errCode) {
                    LogUtil.d("playUnLockElemInterAd onReward=" + elemId);
                    if (webView != null) {
                        LogUtil.d("playUnLockElemInterAd evaluateJavascript=" + elemId);
                        // elemId is inserted into the script unquoted, so it must already be a
                        // valid JS expression. For example, "12" yields
                        // a2j_playUnLockElemInterAdEnd(12).
                        webView.evaluateJavascript("javascript:a2j_playUnLockElemInterAdEnd(" + elemId + ")", null);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.unlock_fail),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onPlayEnd() {

                }
            });
        }

        public class SaveDataRunnable implements Runnable {
            public final String data;

            public SaveDataRunnable(String data) {
                this.data = data;
            }

            @Override
            public void run() {
                // Null or empty payloads are ignored.
                if (saveDialog != null && data!=null && data.length()>0) {
                    saveDialog.saveGameData(data);
                }
            }
        }

        public class UnlockEndRunnable implements  Runnable {
            public final String elemId;

            public UnlockEndRunnable(String elemId) {
                this.elemId = elemId;
            }

            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript("javascript:a2j_playUnLockElemInterAdEnd(" + elemId + ")", null);
                }
            }
        }

        public class LoadDialogRunnable implements Runnable {
            @Override
            public void run() {
                // Load dialogs are not stored in saveDialog, so save data always goes to the last
                // SAVE dialog.
                new SaveDialog(MainFragment.this, SaveDialog.OPERATION_TYPE.LOAD).show();
            }
        }

        public class ShowSaveRunnable implements Runnable {
            @Override
            public void run() {
                saveDialog = new SaveDialog(MainFragment.this, SaveDialog.OPERATION_TYPE.SAVE);
                saveDialog.show();
            }
        }

        public class ShowHelpRunnable implements Runnable {
            @Override
            public void run() {
                new HelpDialog(MainFragment.this).show();
            }
        }
    }

    public class InitWebViewRunnable implements Runnable {
        public final View view;

        public InitWebViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            initWebView(view);
        }
    }
}
