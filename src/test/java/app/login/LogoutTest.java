/*
 * Checks logout from the settings screen. A phone user is logged in before MainActivity is built,
 * so the me tab starts in its logged-in layout. Settings is opened from that tab and logout is
 * clicked there. The test then checks the result code and the cleared session keys, replays the
 * result into MainActivity, and waits for the me tab to switch to its guest layout.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.logging.AppConstants;
import app.logging.ReadBookPrefs;
import app.talvetix.ui.MyFragment;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the settings screen: the session ends on the server and the me tab shows a guest. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void logoutClearsTheSessionAndTheMeTabShowsAGuest() throws Exception {
        // The login happens before MainActivity exists, so the me tab reads a logged-in state when
        // it is first shown.
        Screens.logIn(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the main screen finish its startup work before the tab is
        // clicked.
        Screens.idle(2);
        main.findViewById(R.id.ll_bottom_me).performClick();
        Screens.idle(1);
        MyFragment me = Screens.fragment(main, MyFragment.class);
        View meRoot = me.getView();
        assertTrue(Screens.waitFor(() -> meRoot.findViewById(R.id.ll_my_login_whole).getVisibility() == View.VISIBLE));

        meRoot.findViewById(R.id.ll_my_set).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Settings must be told the user is logged in, since the logout button's visibility is
        // checked right after.
        assertTrue(asked.intent.getBooleanExtra("islogin", false));
        SetActivity set = Screens.launch(asked.intent);
        View logout = set.findViewById(R.id.tv_set_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertTrue("the server ends the session", Screens.waitFor(set::isFinishing));
        // Result code 12 is what MainActivity is later handed to refresh the me tab.
        assertEquals(12, shadowOf(set).getResultCode());
        // The key is polled rather than read once, because it may be cleared only after the server
        // answers.
        assertTrue(Screens.waitFor(() -> ReadBookPrefs.getString(set, AppConstants.INSTANCE.getShareEnkeyKey(), "").isEmpty()));
        assertEquals("", ReadBookPrefs.getString(set, "share_phpssid", ""));

        // The settings result is replayed into MainActivity by hand, the same way Android would
        // deliver it.
        shadowOf(main).receiveResult(asked.intent, 12, new Intent());
        assertTrue("the me tab shows a guest", Screens.waitFor(() ->
                meRoot.findViewById(R.id.ll_my_unlogin_whole).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, meRoot.findViewById(R.id.ll_my_login_whole).getVisibility());
    }
}
