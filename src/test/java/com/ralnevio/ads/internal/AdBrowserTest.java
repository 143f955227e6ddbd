/*
 * One Robolectric test of AdBrowserActivity: the screen is built with an ad_uri extra, its
 * HTMLViewer's share button opens a PopupWindow, and the send-link button, found by its exact
 * label through a depth-first search, is tapped. The test then checks that the menu is closed and
 * its field cleared, and that a chooser wrapping an ACTION_SEND intent carrying the page's address
 * was started.
 */
package com.ralnevio.ads.internal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser a clicked ad opens. */
@RunWith(RobolectricTestRunner.class)
public class AdBrowserTest {

    @Test
    public void theShareMenusSendLinkSendsThePagesAddressAndClosesTheMenu() {
        // A loopback address; the test only compares it as text in the sent intent.
        String url = "http://127.0.0.1/ad/landing.html";
        AdBrowserActivity browser = Robolectric.buildActivity(AdBrowserActivity.class,
                new Intent().putExtra("ad_uri", url)).setup().get();
        // The HTMLViewer is taken as the first child of the activity's content view.
        HTMLViewer viewer = (HTMLViewer) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        viewer.mControllerView.getShareButton().performClick();
        PopupWindow menu = viewer.mPop;
        Button sendLink = find(menu.getContentView(), "发送链接");

        sendLink.performClick();

        assertEquals(false, menu.isShowing());
        assertNull(viewer.mPop);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Button find(View view, String text) {
        // contentEquals compares against the button's CharSequence text; the first match in
        // depth-first order is returned, or null when none matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
