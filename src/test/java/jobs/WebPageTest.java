package jobs;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.FriendActivity;
import com.pelritec.readbook.view.activity.MyCashActivity;
import com.pelritec.readbook.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite page in WebViewActivity: its web_url loaded, the page's links, share poster, refresh, back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void invitePageLinksShareRefreshAndBack() throws Exception {
        Session.logIn(context);
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class, new Intent(context, MyCashActivity.class)).setup().get();
        // The empty points record's action starts the invite page, whose web_url must end with
        // web/inviteFriends.html.
        cash.findViewById(R.id.tv_points_record_null_action).performClick();
        Intent page = shadowOf(cash).getNextStartedActivity();
        String url = page.getStringExtra("web_url");
        assertTrue(url, url.endsWith("web/inviteFriends.html"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals(context.getString(R.string.inviteFriends), ((TextView) web.findViewById(R.id.tv_webview_name)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_webview_share).getVisibility());

        // The page's links
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "invitepage://myFriend");
        assertEquals(FriendActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "invitepage://share");
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_invite_share_dialog).getVisibility());
        web.findViewById(R.id.tv_invite_cancel).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.ll_invite_share_dialog).getVisibility());

        // A share button draws the poster, then hands it to WeChat
        app.login.WeChatLoginTest.installWeChat();
        web.findViewById(R.id.ll_share_wechat_invite).performClick();
        assertEquals(View.VISIBLE, web.findViewById(R.id.fl_share_haibao).getVisibility());
        // getSharePath stays empty until the poster file is written, so it is polled for up to ten
        // seconds.
        for (int i = 0; i < 100 && WebViewActivity.getSharePath(web).isEmpty(); i++) {
            Session.idle(100);
        }
        assertTrue(new File(WebViewActivity.getSharePath(web)).length() > 0);
        Intent toWeChat = shadowOf(web).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(WebViewActivity.getSharePath(web), toWeChat.getStringExtra("_wximageobject_imagePath"));
        // The WeChat intent must carry nonempty thumbnail bytes, and the poster overlay is hidden
        // again after the hand-off.
        assertTrue(toWeChat.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertEquals(View.GONE, web.findViewById(R.id.fl_share_haibao).getVisibility());

        // A page that has not loaded after 8 s shows the network error; refresh loads it again
        Session.idle(8100);
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_network_error_container).getVisibility());
        // Loading about:blank changes the last loaded URL, so the check after refresh shows that
        // refresh loaded the invite URL again.
        view.loadUrl("about:blank");
        web.findViewById(R.id.tv_network_error_refresh).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.ll_network_error_container).getVisibility());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // Back goes back in the page's history first (the page followed a link); the title bar's back closes the screen
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(url + "#rules");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        // The title bar's back does not walk the page's history; it finishes the activity.
        web.findViewById(R.id.ll_web_back).performClick();
        assertTrue(web.isFinishing());
    }
}
