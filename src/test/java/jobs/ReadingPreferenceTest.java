/*
 * Drives the reading-preference flow under Robolectric against the stub server. The launcher
 * resolves to ComeActivity, and accepting the agreement pops the preference window. Picking the
 * women's tile starts MainActivity, whose two pagers must land on the mall and on its third page.
 * A logged-in session then opens PrefActivity from SetActivity, waits for the server's stored
 * value, saves the women's choice and reads it back through ConfigNetModel.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.ComeActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.PrefActivity;
import com.pelritec.readbook.view.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.book.remote.ConfigNetModel;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reading preference: the first run's choice opens the mall on its page; the settings' choice is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void firstRunChoiceOpensItsMallPageAndTheSavedChoiceIsTheServers() throws Exception {
        // A MAIN/LAUNCHER intent limited to the app's own package, so the query finds only this
        // app's entry activity, and the first match must be ComeActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(ComeActivity.class.getName(), found.get(0).activityInfo.name);
        Activity come = Robolectric.buildActivity(ComeActivity.class, new Intent(launcher).setClass(context, ComeActivity.class)).setup().get();
        // Session.idle sleeps in real time and then advances the main looper by the same span, so
        // the splash's delayed steps and server answers finish before the agreement button is
        // clicked.
        Session.idle(4000);
        come.findViewById(R.id.tv_come_xieyi_ok).performClick();
        // The preference choice is shown as a popup, so it is found as the application shadow's
        // latest popup window rather than among the activity's views.
        PopupWindow preference = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        preference.getContentView().findViewById(R.id.fl_come_pianhao_nv).performClick();
        Intent next = shadowOf(come).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Session.idle(2000);
        // The women's tile must select page 1 of the main pager and page 2 of the mall pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("the women's page of the mall shows first", 2,
                ((ViewPager) main.findViewById(R.id.viewpager_book_mall)).getCurrentItem());

        Session.logIn(context);
        SetActivity set = Robolectric.buildActivity(SetActivity.class, new Intent(context, SetActivity.class).putExtra("islogin", true)).setup().get();
        set.findViewById(R.id.ll_set_pref).performClick();
        PrefActivity pref = Robolectric.buildActivity(PrefActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // Polls up to 100 times at 100 ms, about ten seconds, while getY still returns -1, the
        // value before the server's answer arrives.
        for (int i = 0; i < 100 && PrefActivity.getY(pref) == -1; i++) {
            Session.idle(100);
        }
        // Each login uses a fresh phone, so the account's stored preference starts at 0.
        assertEquals("the server's stored preference is shown", 0, PrefActivity.getY(pref));
        pref.findViewById(R.id.tv_pref_nvpin).performClick();
        pref.findViewById(R.id.tv_sure_pref).performClick();
        // Waits until the value becomes 2 after the confirm click, so the save request has reached
        // the server before its toast and stored value are checked.
        for (int i = 0; i < 100 && PrefActivity.getY(pref) != 2; i++) {
            Session.idle(100);
        }
        assertEquals("Preference saved", ShadowToast.getTextOfLatestToast());
        // Reads the preference straight from the server as a string, apart from what the screen
        // shows.
        assertEquals("2", Session.first(new ConfigNetModel(context).fetchPrefs()).getData());
    }
}
