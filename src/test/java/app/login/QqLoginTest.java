/*
 * Checks QQ sign-in against a running server, with a package under QQ's name installed so the
 * login screen offers the QQ button. The first test cancels the authorisation and expects a toast,
 * an open screen and no stored session. It then answers the second authorisation with a successful
 * response, and the server must log the user in with result 8. The second test logs in through the
 * repository directly and checks how long the kept answer lasts.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.dao.QQLoginBeanDb;
import com.pelritec.readbook.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.book.remote.UserRepository;
import app.config2.AdFreeChecker;
import app.logging.AppConstants;
import app.logging.ReadBookPrefs;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in from the login screen: a cancel in QQ leaves the user logged out; QQ's answer logs in through the server. */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void cancelledStaysLoggedOutAndQqsAnswerLogsIn() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Installing a package with QQ's package name makes the app find QQ, which the button's
        // visibility depends on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View qqButton = login.findViewById(R.id.iv_login_only_one);
        assertEquals(View.VISIBLE, qqButton.getVisibility());

        qqButton.performClick();
        ShadowActivity.IntentForResult toQq = waitForQq(login);
        // A cancelled authorisation is replayed as RESULT_CANCELED with no data.
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_CANCELED, null);
        Screens.idle(1);
        assertEquals(login.getString(R.string.cancel_qq_login), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After the cancel, neither the session key nor the cookie may have been written.
        assertEquals("", ReadBookPrefs.getString(login, AppConstants.INSTANCE.getShareEnkeyKey(), ""));
        assertEquals("", ReadBookPrefs.getString(login, "share_phpssid", ""));

        qqButton.performClick();
        toQq = waitForQq(login);
        // The answer goes in the key_response extra with ret 0 and a nanoTime-based openid, so
        // every run logs in a new QQ user; expires_in is 7,776,000 s, that is 90 days.
        Intent answer = new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"qq" + System.nanoTime() + "\",\"access_token\":\"token\",\"expires_in\":7776000}");
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK, answer);
        assertTrue("the server logs the QQ user in", Screens.waitFor(login::isFinishing));
        assertEquals(8, shadowOf(login).getResultCode());
        assertTrue(AdFreeChecker.Companion.getInstance(login).isLoggedIn());
    }

    @Test
    public void qqsAnswerIsKeptForTheSecondsQqGivesIt() {
        long before = System.currentTimeMillis();
        new UserRepository(RuntimeEnvironment.getApplication()).loginWithQq(
                "{\"ret\":0,\"openid\":\"qq" + System.nanoTime() + "\",\"access_token\":\"token\",\"expires_in\":7776000}").blockingFirst();
        QQLoginBean kept = QQLoginBeanDb.Companion.getInstance(RuntimeEnvironment.getApplication()).getQQLoginBean();
        // The kept expiry is an absolute time in milliseconds: at least the start time plus
        // 7,776,000 × 1000 ms, which is 7,776,000,000 ms.
        assertTrue("kept for 90 days, not 2 hours", kept.getExpires_in() >= before + 7776000L * 1000);
    }

    private static ShadowActivity.IntentForResult waitForQq(LoginActivity login) throws InterruptedException {
        // A one-element array lets the lambda record the intent it found, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("QQ's authorisation is asked for", Screens.waitFor(() ->
                (started[0] = shadowOf(login).getNextStartedActivityForResult()) != null));
        // The authorisation must be sent to the QQ package itself, and its intent is returned so
        // the caller can answer it.
        assertEquals("com.tencent.mobileqq", started[0].intent.getComponent().getPackageName());
        return started[0];
    }
}
