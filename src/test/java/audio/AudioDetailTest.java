/*
 * Drives the audio album page through one whole session against the seeded album 7001, with the
 * Ximalaya player as the object of most assertions. The static helpers at the bottom are shared by
 * the other audio tests. `freshProcess` resets the shared state, `waitFor` polls a condition while
 * advancing the main looper, and `ready`, `text`, `touch` and `idle` read and poke the page.
 * Almost every step waits on the page's loading cover, because the page loads asynchronously and
 * taps are ignored while the cover shows.
 */
package audio;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.widget.MHorProgressBar;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio album page as the catalogue opens it: album info, play/pause, seek, next/previous, sleep timer, shelf, share. */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailTest {
    @Before
    public void reset() {
        AudioDetailTest.freshProcess();
    }

    @Test
    public void albumPlaysSeeksSkipsPausesSleepsGoesOnTheShelfAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTingDetailActivity.class)
                .putExtra("book_id", "7001").putExtra("cover_img", "").putExtra("author_name", "Studio North");
        BookTingDetailActivity page = Robolectric.buildActivity(BookTingDetailActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_ting_detail_name);
        // The album info arrives asynchronously, so the title is polled rather than read right
        // after setup.
        waitFor(() -> "The Lighthouse Ledger (audio)".contentEquals(name.getText()));
        assertEquals("Studio North", text(page, R.id.tv_ting_detail_author));
        assertEquals("Part 1: The Box in the Boathouse", text(page, R.id.tv_ting_detail_chapter_name));

        XmPlayerManager player = XmPlayerManager.getInstance(page);
        page.findViewById(R.id.iv_ting_detail_play).performClick();
        // Play is accepted only once the loading cover is gone, so both are awaited before reading
        // the index.
        waitFor(() -> player.isPlaying() && ready(page));
        assertEquals(0, player.getCurrentIndex());
        // The first play starts the player with its notification.
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        MHorProgressBar bar = page.findViewById(R.id.mpb_ting_detail);
        // A touch is mapped by position, so the bar needs both its max and a real width before the
        // tap can land.
        waitFor(() -> bar.getMaxProgress() == 6000 && bar.getWidth() > 0);
        // A down and up at the bar's middle seek to about half of 6000, so around 3000; the check
        // allows 2500 to 3500.
        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        int seekedTo = player.getPlayCurrPositon();
        assertTrue("seeked to " + seekedTo, seekedTo >= 2500 && seekedTo <= 3500);

        page.findViewById(R.id.iv_ting_detail_play_right).performClick();
        waitFor(() -> player.getCurrentIndex() == 1 && ready(page));
        assertEquals("Part 2: Tide Tables", text(page, R.id.tv_ting_detail_chapter_name));
        page.findViewById(R.id.iv_ting_detail_play_left).performClick();
        waitFor(() -> player.getCurrentIndex() == 0 && ready(page));

        // The same play button toggles, so this second press pauses.
        page.findViewById(R.id.iv_ting_detail_play).performClick();
        idle();
        assertFalse(player.isPlaying());

        page.findViewById(R.id.ll_ting_detail_timer).performClick();
        PopupWindow timer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = timer.getContentView().findViewById(R.id.rcv_timer_data_list);
        // Measuring and laying out the popup's list makes it bind its rows; without this the
        // search finds nothing.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        View choice = AudioListTest.find(choices, page.getString(R.string.timer_minutes, 15));
        // The click listener sits on the row itself, so the matched label is walked up to the
        // list's direct child.
        while (choice.getParent() != choices) {
            choice = (View) choice.getParent();
        }
        choice.performClick();
        // Right after choosing 15 minutes, the countdown reads 15:00 or a little below, such as
        // 14:59.
        waitFor(() -> text(page, R.id.tv_ting_detail_timer_name).matches("1[45]:[0-5]\\d"));
        // Advancing the fake clock 16 minutes lets the 15-minute timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertFalse(player.isPlaying());

        page.findViewById(R.id.ll_ting_detail_addshelf).performClick();
        waitFor(() -> page.getString(R.string.added_self).contentEquals(text(page, R.id.tv_add_shelf_name)));

        page.findViewById(R.id.iv_ting_detail_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share window must be a new popup rather than the timer's, and it must be open.
        assertTrue(share != timer && share.isShowing());
    }

    /**
     * A freshly started process: the app's stores, and the audio cache's process-wide state (the
     * playing album, its track lists, the sleep timer) back to their first values.
     */
    static void freshProcess() {
        // Static, non-final fields of `AudioCache` are reset by reflection. A boolean becomes
        // false, a long or int becomes 0, a Map becomes a new empty HashMap, and any other type
        // becomes null.
        testing.Singletons.reset();
        try {
            for (java.lang.reflect.Field field : app.config2.AudioCache.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        || java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? (Object) false : type == long.class ? (Object) 0L
                        : type == int.class ? (Object) 0 : type == java.util.Map.class ? new java.util.HashMap<>() : null);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need no throws clause and
            // the test fails.
            throw new AssertionError(e);
        }
    }

    /** The page's loading cover is gone (taps are ignored while it shows). */
    static boolean ready(android.app.Activity a) {
        return a.findViewById(R.id.ll_progress).getVisibility() == android.view.View.GONE;
    }

    /** A touch at the middle of the view. */
    static void touch(View view, int action) {
        // Down and event times are 0 and meta state is 0; the point is the view's centre, e.g.
        // (50, 10) for a 100 by 20 view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 200 ms of the fake clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void waitFor(BooleanSupplier done) {
        // Each round sleeps 50 ms of real time and then idles 200 ms of fake time. At most 100
        // rounds give about 5 s real and 20 s fake before giving up.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Checked once more after the loop, so a condition still false fails as an assertion.
        assertTrue(done.getAsBoolean());
    }
}
