/*
 * Checks BrowserActivity under Robolectric. An intent carrying the remote_url extra must make its
 * web view load that exact URL with DOM storage on, and back must then finish the activity. An
 * intent without the extra must only show the "参数不合法" toast.
 */
package com.ai.ipu.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The remote_url extra loads with DOM storage on; back finishes */
    @Test
    public void loadsRemoteUrl() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("remote_url", "http://127.0.0.1/a?x=1")).setup().get();
        // getLastLoadedUrl gives the last URL handed to the shadowed web view, so the query string
        // must arrive unchanged.
        assertEquals("http://127.0.0.1/a?x=1", shadowOf(browser.getCurrentWebView()).getLastLoadedUrl());
        assertTrue(browser.getCurrentWebView().getSettings().getDomStorageEnabled());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /** No url: the toast "参数不合法" */
    @Test
    public void missingUrlToasts() {
        Robolectric.buildActivity(BrowserActivity.class, new Intent()).setup();
        assertEquals("参数不合法", ShadowToast.getTextOfLatestToast());
    }
}
