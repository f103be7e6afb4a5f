package com.renrelin.ds;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Starts the app under Robolectric and prints what the game WebView loaded; asserts nothing. */
public class AppLauncher extends GameTest {

    @Test
    public void launch() {
        start();
        System.out.println("Loaded page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Bridges: " + RecordingWebView.bridges);
    }
}
