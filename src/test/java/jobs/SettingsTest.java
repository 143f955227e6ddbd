/*
 * Exercises the settings screen, the version check, the About pages and the hand-off of a
 * downloaded APK to the installer, under Robolectric. Before each case it resets the singletons,
 * creates the manifest's providers, empties the device id and the cached version, and reports an
 * active Wi-Fi connection. The version cases start MainActivity and wait until a stored preference
 * shows the version request was made; only then is SetActivity built and its rows clicked. The
 * installer case needs no screen and checks the started intent's content URI and read grant.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelritec.basemvp.impl.BaseActivity;
import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.AboutActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.SetActivity;
import com.pelritec.readbook.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.config2.UpdateManager;
import app.logging.ReadBookPrefs;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: clearing the cache, the update check against api/version/android, About's pages, account safety. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so this is always the current test's Application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
        // The device id is emptied both before and after each test, so no case inherits one set by
        // another.
        MBaseNetModel.Companion.setDeviceId("");
        // Clears any version an earlier test cached, so each case starts with no known update.
        UpdateManager.Companion.getInstance(context).cacheVersion(null);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported, so code that checks connectivity goes on to make
        // its requests.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void versionHeaderReadAgain() {
        MBaseNetModel.Companion.setDeviceId("");
    }

    @Test
    public void cacheClearsSameVersionIsCurrentAboutPagesAndAccountSafety() throws Exception {
        File cached = new File(context.getCacheDir(), "pages.tmp");
        // A 40 KB file in the cache dir makes the shown cache size nonzero before clearing.
        Files.write(cached.toPath(), new byte[40 * 1024]);
        startMainAndWaitForVersion();

        // The islogin extra is passed as true here but not in the update case.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, new Intent(context, SetActivity.class).putExtra("islogin", true)).setup().get();
        TextView size = set.findViewById(R.id.tv_set_app_cache);
        assertNotEquals("0K", size.getText().toString());
        set.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("0K", size.getText().toString());
        assertTrue(!cached.exists());

        set.findViewById(R.id.ll_check_update).performClick();
        // The installed version matches the server's here, so the check shows the "not updated"
        // toast and hides the update row.
        assertEquals(context.getString(R.string.version_not_update), ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, set.findViewById(R.id.ll_version_update_container).getVisibility());

        set.findViewById(R.id.ll_set_account_safe).performClick();
        // The class is compared by name because the test does not reference AccountSafeActivity as
        // a type.
        assertEquals("com.pelritec.readbook.view.activity.AccountSafeActivity", shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.ll_set_about_pelritec).performClick();
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Both About rows open WebViewActivity; each page's loaded URL must equal its web_url
        // extra, and its title must match the row.
        for (int id : new int[]{R.id.ll_about_service, R.id.ll_about_privacy}) {
            aboutScreen.findViewById(id).performClick();
            Intent page = shadowOf(aboutScreen).getNextStartedActivity();
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            // The WebView is taken as the first child of the ll_webview container rather than
            // looked up by id.
            WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.ll_webview)).getChildAt(0);
            assertEquals(page.getStringExtra("web_url"), shadowOf(view).getLastLoadedUrl());
            String title = ((TextView) web.findViewById(R.id.tv_webview_name)).getText().toString();
            assertEquals(context.getString(id == R.id.ll_about_service ? R.string.service : R.string.privacy), title);
        }
    }

    @Test
    public void aNewerVersionIsDownloadedButOnlyASignedApkOfThisAppIsOffered() throws Exception {
        // Lowering the installed package to 1.2.3, code 123, makes the server's version count as
        // newer, so the app fetches the update.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.versionName = "1.2.3";
        installed.versionCode = 123;
        startMainAndWaitForVersion();
        String apk = UpdateManager.Companion.getInstance(context).getCachedUpdate().getData().getUrl();
        assertTrue(apk, apk.endsWith(".apk"));
        String log = "";
        // The server log records requests without the scheme, so both the loop and the assertion
        // strip http or https from the URL.
        for (int i = 0; i < 100 && !log.contains(apk.replaceFirst("^https?://", "")); i++) {
            Session.idle(100);
            log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        }
        assertTrue("the update's APK is fetched", log.contains("GET " + apk.replaceFirst("^https?://", "")));

        SetActivity set = Robolectric.buildActivity(SetActivity.class, new Intent(context, SetActivity.class)).setup().get();
        set.findViewById(R.id.ll_check_update).performClick();
        assertEquals("no signed APK of this app was downloaded, so none is offered",
                android.view.View.GONE, set.findViewById(R.id.ll_version_update_container).getVisibility());
    }

    @Test
    public void aDownloadedApkGoesToTheInstallerThroughTheFileProvider() throws Exception {
        File update = new File(app.logging.FileUtil.getCstDownloadDir(context), "update.apk");
        File adApp = new File(com.ralnevio.util.Utils.getDownloadFolderPath(context), "ad.apk");
        Files.write(update.toPath(), new byte[]{1});
        Files.write(adApp.toPath(), new byte[]{1});
        app.logging.DeviceInfo.instance.installApk(context, update.getPath());
        assertInstallerGets("update.apk");
        com.ralnevio.util.Utils.installApk(context, adApp.getPath());
        assertInstallerGets("ad.apk");
    }

    private void assertInstallerGets(String name) {
        // Install intents are started from a context rather than an activity, so they are read
        // from the application's shadow.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String uri = install.getData().toString();
        // The URI must use the app's own ".fileprovider" authority and end in the file's name.
        assertTrue(uri, uri.startsWith("content://" + context.getPackageName() + ".fileprovider/") && uri.endsWith("/" + name));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** MainActivity asks api/version/android once a day when it starts. */
    private void startMainAndWaitForVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        // Polls at most 100 times, then the assertion below fails if no request was recorded.
        for (int i = 0; i < 100 && !versionAsked(); i++) {
            Session.idle(100);
        }
        assertTrue("the app asked for its version", versionAsked());
    }

    private boolean versionAsked() {
        // MainActivity writing any value under this key is taken as proof that the version was
        // requested.
        return !android.text.TextUtils.isEmpty(ReadBookPrefs.getString(context, "share_version_update_request", ""));
    }
}
