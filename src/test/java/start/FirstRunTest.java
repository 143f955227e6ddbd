/*
 * Drives a first launch under Robolectric the way the launcher would start it. The launcher
 * activity is resolved from the manifest and started, and the main looper's clock is advanced so
 * delayed steps run. The test then taps the agreement and a reading preference in the popup, and
 * follows the intent that was started into the main activity. Each test first clears the app
 * singletons and creates the manifest providers, so it starts as a new process would. The second
 * test builds a second launcher instance that is not the task root. It checks that this instance
 * finishes during setup and that the first instance still reaches its agreement. launch and idle
 * are shared by both tests; idle only advances the main looper and does not wait for background
 * threads.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.ComeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first run from the launcher: the agreement, the reading-preference choice, then the main screen
 * with its four tabs. The screens are reached as Android reaches them: the manifest's launcher, then
 * the intents they start.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private static final String MAIN = "com.pelritec.readbook.view.activity.MainActivity";

    @Test
    public void agreementThenPreferenceThenMainWithFourTabs() throws Exception {
        // This must run before the first activity starts, or the app's stores would still hold an
        // earlier test's context.
        testing.Singletons.reset();
        testing.ManifestProviders.install();

        Activity come = launch(launcherIntent());
        // Four seconds of main-looper time let the work the screen posted with a delay run before
        // its views are looked up.
        idle(4);
        View agree = come.findViewById(R.id.tv_come_xieyi_ok);
        assertNotNull("the agreement shows on a first run", agree);
        agree.performClick();

        // The preference choice is a PopupWindow, not an activity, so it is found through the
        // application shadow's latest popup rather than through getNextStartedActivity.
        PopupWindow preference = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the reading preference is asked next", preference != null && preference.isShowing());
        preference.getContentView().findViewById(R.id.fl_come_pianhao_nan).performClick();

        // This takes the intent the agreement screen started, and the main activity is launched
        // from that same intent, so it gets whatever extras the screen put in.
        Intent next = shadowOf(come).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        Activity main = launch(next);
        idle(2);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The main screen opens on page 1 of four, not page 0; the bottom-bar taps then move the
        // pager to 3 and back to 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.ll_bottom_me).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.ll_bottom_bookself).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRelaunchDuringTheFirstRunsWaitLeavesTheAgreementComing() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();

        Activity come = launch(launcherIntent());
        // A second launcher instance, as when the icon is tapped again while the first run is
        // still waiting.
        ActivityController<ComeActivity> again = Robolectric.buildActivity(ComeActivity.class, launcherIntent());
        // Marked as not the task root, as a relaunch into an existing task would be; the assertion
        // below expects it to finish during setup.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        // Its teardown runs before the clock advances, so anything it cancels or changes on its
        // way out happens before the first instance's delayed work.
        again.pause().stop().destroy();
        idle(4);
        assertNotNull("the first screen still shows the agreement", come.findViewById(R.id.tv_come_xieyi_ok));
    }

    /**
     * Asks the package manager which activity answers MAIN/LAUNCHER in this package and names it
     * explicitly. found.get(0) throws if the manifest declares none.
     */
    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; one with a
        // null component throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
