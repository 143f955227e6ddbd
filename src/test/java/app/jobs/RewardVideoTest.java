/*
 * A logged-in user opens the tasks tab, waits until the bonus video entry and the signed-in state
 * both show, and taps the video entry. Points are read after the sign-in that comes with opening
 * the tab, so only the tap's effect is measured. The server log written after login must then hold
 * no ad-network or reward request. Points, the ad-free end, AdFreeChecker and the signed-in view
 * must all be left as they were.
 */
package app.jobs;

import android.content.Intent;
import android.view.View;


import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.config2.AdFreeChecker;

import static app.jobs.Accounts.idle;
import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.me;
import static app.jobs.Accounts.waitFor;
import static app.jobs.TaskTabTest.taskTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tasks tab's sign-in bonus video: this build's flavour check in VideoAdController.loadVideoAd switches the
 * reward video off, so the tap asks the ad network for no video and the server grants no reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * The test server logs each request path followed by a space, and the contains checks below
     * rely on that.
     */
    private static final Path LOG = Paths.get("target/server/server.log");

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void theSignInBonusVideoIsNeitherRequestedNorRewarded() throws Exception {
        logIn();
        // From here on: the tab loads the bonus video ahead when it opens, and plays it when tapped.
        long logged = Files.size(LOG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View page = taskTab(main);
        waitFor(() -> page.findViewById(R.id.ll_sigin_video).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.ll_sigin_success).getVisibility() == View.VISIBLE);
        // Points after the automatic sign-in, the value the tap must not change.
        int points = me().getPoints();

        ShadowToast.reset();
        page.findViewById(R.id.ll_sigin_video).performClick();
        // There is no state to wait for, so the looper is run for a fixed 20 rounds, each a 100 ms
        // sleep and 200 ms of looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle();
        }

        // The tap reached the presenter (points are on, so no "no video ad" toast); no video was asked for, nor
        // a reward (api/ad).
        assertNull(ShadowToast.getTextOfLatestToast());
        byte[] all = Files.readAllBytes(LOG);
        String since = new String(all, (int) logged, all.length - (int) logged, StandardCharsets.UTF_8);
        assertFalse(since, since.contains("/chance/ad ") || since.contains("/core/ad "));
        // The trailing space keeps longer paths that merely begin with /api/ad from matching.
        assertFalse(since, since.contains("/api/ad "));
        // No reward: neither the points nor an ad-free window.
        assertEquals(points, me().getPoints());
        // A null and an empty end both mean that no window was granted.
        assertTrue(me().getAd_free_end() == null || me().getAd_free_end().isEmpty());
        assertFalse(AdFreeChecker.Companion.getInstance(main).isAdFree());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sigin_success).getVisibility());
    }
}
