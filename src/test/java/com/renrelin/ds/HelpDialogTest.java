/*
 * Drives the help screen from the page's showHelp call. The game is stopped, the help page loads,
 * and one banner appears after a delay. Each of the two legal buttons opens a WebViewDialog on its
 * link. Back closes the dialog, destroys its WebView and resumes the game.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cml.cmlib.webview.WebViewDialog;
import com.renrelin.ds.jxtzds.R;
import com.renrelin.ds.webview.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HelpDialogTest extends GameTest {

    /**
     * The WebViewDialog stub makes a WebView its whole content, so that WebView is the first child
     * of android.R.id.content.
     */
    private static String openedLink() {
        Dialog link = ShadowDialog.getLatestDialog();
        assertTrue(link instanceof WebViewDialog);
        WebView page = (WebView) ((ViewGroup) link.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void helpPausesGameShowsPageAndLinksThenBackResumes() {
        start();
        bridge.showHelp();
        // idle(0) runs what showHelp posted to the main thread without advancing the clock.
        idle(0);
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("javascript:androidToJS_StopGame()", lastScript());
        X5WebView page = help.webView;
        assertEquals("file:///android_asset/game/help.html", shadowOf(page).getLastLoadedUrl());
        FrameLayout banner = help.findViewById(R.id.banner_container);
        assertEquals(0, banner.getChildCount());
        // The banner is added only once 500 ms have passed, so the count goes from 0 to 1.
        idle(500);
        assertEquals(1, banner.getChildCount());

        help.findViewById(R.id.mBtnUserAgreement).performClick();
        assertEquals("https://legal.example/user_agreement.html", openedLink());
        help.findViewById(R.id.mBtnUserPrivacy).performClick();
        assertEquals("https://legal.example/privacy.html", openedLink());

        help.findViewById(com.syyu.gg.ls.R.id.mBtnBack).performClick();
        idle(0);
        assertFalse(help.isShowing());
        assertTrue(shadowOf(page).wasDestroyCalled());
        assertEquals("javascript:androidToJS_ResumeGame()", lastScript());

        // A HelpDialog built directly on the activity loads the same page without going through
        // the bridge.
        HelpDialog fromActivity = new HelpDialog(activity);
        fromActivity.show();
        assertEquals("file:///android_asset/game/help.html", shadowOf(fromActivity.webView).getLastLoadedUrl());
    }
}
