/*
 * Checks start-up. Right after setup the second banner container is GONE and no WebView exists
 * yet. After start the game page is loaded with a numeric r query, and the bridge is registered.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renrelin.ds.jxtzds.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends GameTest {

    @Test
    public void startHidesBannerThenLoadsGameWithBridge() {
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, early.findViewById(R.id.banner_container2).getVisibility());
        assertNull(early.getWebView());

        start();
        String url = shadowOf(webView).getLastLoadedUrl();
        // Any digits pass as r, for example index-release.html?r=42.
        assertTrue(url, url.matches("file:///android_asset/game/index-release\\.html\\?r=\\d+"));
        assertNotNull(bridge);
    }
}
