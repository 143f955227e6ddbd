/*
 * Robolectric test of WeChat sign-in that opens the login screen twice, once before and once after
 * a fake WeChat package is registered with the package manager. It then replays WeChat's success
 * reply to the auth request through the SDK's message channel, builds the activity that channel
 * starts, and waits for the login screen to finish logged in. `installWeChat` is public and
 * static, so other tests can make WeChat look installed the same way.
 */
package app.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.config2.AdFreeChecker;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat sign-in through the WeChat SDK: without WeChat the login screen offers no third-party row; with
 * WeChat the button sends the SDK's request, and WeChat's SendAuth answer to WXEntryActivity logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Before
    public void fresh() throws Exception {
        // Runs before each test, ahead of installing the manifest providers.
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void withoutWeChatNoRowAndWeChatsAnswerLogsIn() throws Exception {
        // Built before `installWeChat`, so the package manager has no WeChat package yet.
        LoginActivity absent = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, absent.findViewById(R.id.ll_login_sanfang).getVisibility());
        assertEquals(View.GONE, absent.findViewById(R.id.tv_login_sanfang).getVisibility());

        // Must come before the second activity is built: the first screen keeps the hidden rows it
        // chose during its own setup.
        installWeChat();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View wechat = login.findViewById(R.id.iv_login_only_one);
        assertEquals(View.VISIBLE, wechat.getVisibility());
        wechat.performClick();

        // WeChat answers the app's SendAuth request through the SDK's channel to the app's entry activity
        SendAuth.Resp resp = new SendAuth.Resp();
        // Zero is the SDK's success code, so the app treats this as an accepted authorisation.
        resp.errCode = 0;
        // The nanoTime suffix gives every run a different code.
        resp.code = "wxcode" + System.nanoTime();
        resp.state = "wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric records the started activity instead of launching it, so the test builds
        // whatever class the intent names, with that intent, to let it handle the reply.
        Intent toEntry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(toEntry.getComponent().getClassName()).asSubclass(android.app.Activity.class), toEntry).setup();

        // The server round trip is asynchronous, so this polls until the login screen finishes.
        assertTrue("the server logs the WeChat user in", Screens.waitFor(login::isFinishing));
        assertEquals(8, shadowOf(login).getResultCode());
        assertTrue(AdFreeChecker.Companion.getInstance(login).isLoggedIn());
    }

    /**
     * Reads the SDK's private signature constant by reflection and registers a "com.tencent.mm"
     * package signed with it, so the SDK's installed-and-signed check passes.
     */
    public static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Reading the constant keeps the fake signature equal to whatever the SDK compares
        // against.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
