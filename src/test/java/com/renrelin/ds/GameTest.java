/*
 * Gives each Robolectric test a started MainActivity, its game WebView and the JsBridge that the
 * app registers under "androidObj". start must run before any of these fields is read, and
 * lastScript reads from the list that the RecordingWebView shadow fills.
 */
package com.renrelin.ds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.renrelin.ds.webview.X5WebView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the app starts and plays the game page's side of the bridge: the
 * scripts that the app evaluates in a WebView are recorded in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.RecordingWebView.class)
public abstract class GameTest {

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Both lists are static, so scripts from every WebView in the test land here, dialog pages
         * included. start clears them, so a test sees only its own scripts.
         */
        public static final List<String> scripts = new ArrayList<>();
        public static final List<String> bridges = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling through to ShadowWebView keeps getLastEvaluatedJavascriptCallback working,
            // and SaveDialogTest answers the preview request through it.
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void addJavascriptInterface(Object object, String name) {
            bridges.add(name);
            super.addJavascriptInterface(object, name);
        }
    }

    protected MainActivity activity;
    protected X5WebView webView;
    protected MainFragment.JsBridge bridge;

    protected void start() {
        RecordingWebView.scripts.clear();
        RecordingWebView.bridges.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of main-looper time lets delayed posts run. MainActivityTest shows that
        // getWebView is still null right after setup.
        idle(500);
        webView = activity.getWebView();
        // This is the page's side of the bridge, and tests call its methods as the game script
        // would.
        bridge = (MainFragment.JsBridge) shadowOf(webView).getJavascriptInterface("androidObj");
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String lastScript() {
        // Throws IndexOutOfBoundsException when nothing has been evaluated yet.
        return RecordingWebView.scripts.get(RecordingWebView.scripts.size() - 1);
    }
}
