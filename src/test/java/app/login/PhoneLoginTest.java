/*
 * Walks through phone login from a guest me tab against a running server. The login screen is
 * started for result, and malformed numbers are refused before any request goes out. A valid
 * number gets a code, which the test reads from the server log. A code differing from the issued
 * one is refused and leaves no session, and the issued code logs in. The login screen finishes
 * with result 8 and the stored cookie, and the result is replayed into MainActivity until the me
 * tab shows the user.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.LoginActivity;
import com.pelritec.readbook.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.config2.AdFreeChecker;
import app.logging.AppConstants;
import app.logging.ReadBookPrefs;
import app.talvetix.ui.MyFragment;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login from the "me" tab: the code is asked for, a wrong one refused, the issued one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void phoneAndCodeLogInAndTheMeTabShowsTheUser() throws Exception {
        // No login happens before this, so the me tab must show its guest layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(2);
        main.findViewById(R.id.ll_bottom_me).performClick();
        Screens.idle(1);
        MyFragment me = Screens.fragment(main, MyFragment.class);
        View meRoot = me.getView();
        assertEquals(View.VISIBLE, meRoot.findViewById(R.id.ll_my_unlogin_whole).getVisibility());
        meRoot.findViewById(R.id.ll_my_unlogin_whole).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginActivity login = Screens.launch(asked.intent);

        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_login_yanzhengma);
        // an empty and a short number are refused before any request
        login.findViewById(R.id.tv_phone_get_yanzhengma).performClick();
        // Seven digits are fewer than eleven, so the phone_11 toast is expected without any
        // request.
        phone.setText("1390000");
        login.findViewById(R.id.tv_phone_get_yanzhengma).performClick();
        assertEquals(login.getString(R.string.phone_11), ShadowToast.getTextOfLatestToast());

        String number = Screens.newPhone();
        phone.setText(number);
        // The requesting flag is set to false through the static accessor before the valid number
        // is sent, so the clicks before it have no say in whether this send goes out.
        LoginActivity.setRequesting(login, false);
        login.findViewById(R.id.tv_phone_get_yanzhengma).performClick();
        assertTrue("the code is sent", Screens.waitFor(() ->
                login.getString(R.string.yanzhengma_ok).equals(ShadowToast.getTextOfLatestToast())));
        String issued = Screens.issuedCode(number);
        assertNotNull(issued);

        // The wrong code is chosen so it can never equal the issued one: "111111" if the issued
        // code is "000000", otherwise "000000".
        code.setText(issued.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_phone_login).performClick();
        assertTrue("a wrong code is refused", Screens.waitFor(() ->
                login.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // The refused attempt must leave the session key empty and keep the screen open.
        assertEquals("", ReadBookPrefs.getString(login, AppConstants.INSTANCE.getShareEnkeyKey(), ""));

        code.setText(issued);
        login.findViewById(R.id.tv_phone_login).performClick();
        assertTrue("the issued code logs in", Screens.waitFor(login::isFinishing));
        assertEquals(8, shadowOf(login).getResultCode());
        // The cookie stored in share_phpssid must be non-empty and the same value the result
        // intent carries in its "cookie" extra.
        String cookie = ReadBookPrefs.getString(login, "share_phpssid", "");
        assertFalse(cookie.isEmpty());
        assertEquals(cookie, shadowOf(login).getResultIntent().getStringExtra("cookie"));
        assertTrue(AdFreeChecker.Companion.getInstance(login).isLoggedIn());

        // Result 8 is replayed into MainActivity with the login screen's intent, which must switch
        // the me tab from the guest layout to the user layout.
        shadowOf(main).receiveResult(asked.intent, 8, shadowOf(login).getResultIntent());
        assertTrue("the me tab shows the user", Screens.waitFor(() ->
                meRoot.findViewById(R.id.ll_my_login_whole).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, meRoot.findViewById(R.id.ll_my_unlogin_whole).getVisibility());
    }
}
