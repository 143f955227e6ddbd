/*
 * Checks the hot splash. A test puts the main screen up, broadcasts a home-key press and then a
 * screen-on, and relaunches ComeActivity from the launcher intent while it is not the task root.
 * ComeActivity finishes and starts SplashActivity. The test then polls the splash's banner until
 * the ad's web view has arrived, finishes its page load by hand, lets the timed steps run and
 * presses back.
 */
package jobs;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.ComeActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.SplashActivity;
import com.ralnevio.ads.AdView;
import com.ralnevio.ads.internal.AdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot splash: after the home key, a relaunch from the launcher shows the ad server's banner, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class HotSplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void relaunchAfterTheHomeKeyShowsTheServersBannerThenGoesOn() throws Exception {
        // The main screen has to be up first, so that the broadcasts below find the app in the
        // foreground.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Session.idle(500);
        // The "homekey" reason on ACTION_CLOSE_SYSTEM_DIALOGS is the extra Android sends when the
        // home key is pressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Session.idle(10);

        // The launcher starts ComeActivity again inside the app's task: it hands over to the splash
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, ComeActivity.class.getName());
        ActivityController<ComeActivity> come = Robolectric.buildActivity(ComeActivity.class, launcher);
        // Setting this before setup lets onCreate see a launch inside an existing task, which is
        // the case in which ComeActivity hands over to the splash and finishes.
        shadowOf(come.get()).setIsTaskRoot(false);
        come.setup();
        assertTrue(come.get().isFinishing());
        Intent next = shadowOf(come.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewGroup slot = splash.findViewById(R.id.fl_splash_ad_common);
        AdView banner = (AdView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        // Polls at most 50 times, 50 ms apart (2.5 s in all), until the banner's tempView is set
        // by the ad answer.
        for (int i = 0; i < 50 && banner.mLogic.tempView == null; i++) {
            Session.idle(50);
        }
        // The ad's page from the server (the seed's banner item), shown once the web view has loaded it
        WebView page = banner.mLogic.tempView.mWebView;
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Read more tonight"));
        // Robolectric does not load web pages, so the test calls onPageFinished itself. The 3500
        // ms idle then runs whatever the splash schedules after that.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        Session.idle(3500);
        // assertSame shows that the very web view that loaded the ad is now the one inside the
        // banner's AdContainer.
        assertSame(page, ((AdContainer) banner.getChildAt(0)).mWebView);
        assertFalse("an ad that arrived keeps the splash up", splash.isFinishing());

        // Back leaves the splash for the app beneath it
        splash.onBackPressed();
        // Back is what finishes the splash here. Before this, the arrived ad kept it open.
        assertTrue(splash.isFinishing());
    }
}
