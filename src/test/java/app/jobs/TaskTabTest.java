/*
 * Robolectric tests of the tasks tab inside MainActivity, reached through taskTab, which selects
 * the tab and waits for its fragment's view. The first test runs in order: as a guest, tapping
 * sign-in starts the login screen; that screen is torn down, a reader logs in, and a new main
 * screen signs the reader in on opening. It then checks a repeat sign-in adds no points, that a
 * reused row loses its claim style, that a newcomer reward is paid once, and that the lottery
 * opens its web page. The second test scrolls the page and checks the title's dimmed alpha,
 * without logging in.
 */
package app.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.talvetix.ui.TaskFragment;

import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.me;
import static app.jobs.Accounts.row;
import static app.jobs.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tasks tab: a guest is sent to log in; a reader is signed in once a day on opening it, claims a newcomer
 * task's reward once, and the lottery opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        // Runs after the reset, so every test starts as a guest until it calls logIn.
        testing.ManifestProviders.install();
    }

    @Test
    public void guestLoginSignInOnceClaimOnceAndTheLottery() throws Exception {
        // The controller is kept, not just the activity, so the guest screen can be torn down
        // later.
        org.robolectric.android.controller.ActivityController<MainActivity> guestScreen =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity guest = guestScreen.get();
        View tab = taskTab(guest);
        RecyclerView newcomer = tab.findViewById(R.id.rv_new_people_task_list);
        waitFor(() -> newcomer.getAdapter() != null);
        // A guest's sign-in tap starts the login screen instead of signing in.
        tab.findViewById(R.id.tv_task_qiandao).performClick();
        assertEquals("com.pelritec.readbook.view.activity.LoginActivity",
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // The guest screen is finished before the logged-in reader's main screen is built.
        guestScreen.pause().stop().destroy();

        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View page = taskTab(main);
        // The sign-in panel appears on opening the tab, with no tap.
        waitFor(() -> page.findViewById(R.id.ll_sigin_success).getVisibility() == View.VISIBLE);
        // The day's sign-in is worth 10 points.
        assertEquals(10, me().getPoints());
        page.findViewById(R.id.tv_task_qiandao).performClick();
        RecyclerView tasks = page.findViewById(R.id.rv_new_people_task_list);
        // Both the newcomer list and the already-signed-in panel must be shown before points are
        // compared.
        waitFor(() -> tasks.getAdapter() != null && page.findViewById(R.id.ll_task_finish_qiandao).getVisibility() == View.VISIBLE);
        assertEquals("a second sign-in the same day adds nothing", 10, me().getPoints());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> newcomerRows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tasks.getAdapter();
        // One holder bound first to position 0 and then to position 1 imitates RecyclerView reuse:
        // anything row 0's bind sets must be undone by row 1's bind.
        RecyclerView.ViewHolder recycled = newcomerRows.createViewHolder(tasks, 0);
        newcomerRows.bindViewHolder(recycled, 0);
        newcomerRows.bindViewHolder(recycled, 1);
        assertTrue("the claimable phone task's row, reused for unfinished WeChat, loses the claim style",
                recycled.itemView.findViewById(R.id.tv_item_finish_status).getBackground() instanceof android.graphics.drawable.ColorDrawable);

        row(tasks, 0).findViewById(R.id.tv_item_finish_status).performClick();
        waitFor(() -> page.findViewById(R.id.ll_task_finish).getVisibility() == View.VISIBLE);
        // 10 from the sign-in plus the reward gives 110, so this task pays 100 points.
        assertEquals(110, me().getPoints());
        // Cleared so the wait below only sees a toast raised by the second tap.
        ShadowToast.reset();
        row(tasks, 0).findViewById(R.id.tv_item_finish_status).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The second claim is refused and the points stay at 110.
        assertEquals(110, me().getPoints());

        page.findViewById(R.id.iv_task_lottery_page).performClick();
        Intent lottery = shadowOf(main).getNextStartedActivity();
        // The lottery starts a web screen whose web_url extra ends with the rotate page.
        assertTrue(lottery.getStringExtra("web_url").endsWith("web/rotate.html"));
    }

    @Test
    public void scrollingThePageDimsItsTitleAndKeepsItShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View page = taskTab(main);
        RecyclerView daily = page.findViewById(R.id.rv_every_day_task_list);
        waitFor(() -> daily.getAdapter() != null);
        // Scrolls the page's NestedScrollView down by 100 pixels.
        page.findViewById(R.id.nsv_task_view).scrollTo(0, 100);
        TextView title = page.findViewById(R.id.tv_page_title_v2);
        // At that offset the title's text alpha must be 229 out of 255: dimmed but still visible.
        assertEquals(229, android.graphics.Color.alpha(title.getCurrentTextColor()));
    }

    /** Opens the tasks tab and answers the page it shows. */
    static View taskTab(FragmentActivity main) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewpager);
        // The bottom bar is only tapped once the pager has its adapter, so the tab switch has
        // pages to show.
        waitFor(() -> pager.getAdapter() != null);
        main.findViewById(R.id.ll_bottom_category).performClick();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the fragment out.
        Fragment[] tasks = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a TaskFragment whose view exists counts; if several match, the last one
                // listed wins.
                if (f instanceof TaskFragment && f.getView() != null) tasks[0] = f;
            }
            return tasks[0] != null;
        });
        // requireView throws if the fragment's view has gone since the wait.
        return tasks[0].requireView();
    }
}
