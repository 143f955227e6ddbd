package audio;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The audio album page as the catalogue opens it: album info, play/pause, next/previous, shelf. */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailTest {
    @Before
    public void reset() {
        testing.Singletons.reset();
    }

    @Test
    public void albumPlaysSkipsPausesAndGoesOnTheShelf() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTingDetailActivity.class)
                .putExtra("book_id", "7001").putExtra("cover_img", "").putExtra("author_name", "Studio North");
        BookTingDetailActivity page = Robolectric.buildActivity(BookTingDetailActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_ting_detail_name);
        waitFor(() -> "The Lighthouse Ledger (audio)".contentEquals(name.getText()));
        assertEquals("Studio North", text(page, R.id.tv_ting_detail_author));
        assertEquals("Part 1: The Box in the Boathouse", text(page, R.id.tv_ting_detail_chapter_name));

        XmPlayerManager player = XmPlayerManager.getInstance(page);
        page.findViewById(R.id.iv_ting_detail_play).performClick();
        waitFor(() -> player.isPlaying() && ready(page));
        assertEquals(0, player.getCurrentIndex());

        page.findViewById(R.id.iv_ting_detail_play_right).performClick();
        waitFor(() -> player.getCurrentIndex() == 1 && ready(page));
        assertEquals("Part 2: Tide Tables", text(page, R.id.tv_ting_detail_chapter_name));
        page.findViewById(R.id.iv_ting_detail_play_left).performClick();
        waitFor(() -> player.getCurrentIndex() == 0 && ready(page));

        page.findViewById(R.id.iv_ting_detail_play).performClick();
        idle();
        assertFalse(player.isPlaying());

        page.findViewById(R.id.ll_ting_detail_addshelf).performClick();
        waitFor(() -> page.getString(R.string.added_self).contentEquals(text(page, R.id.tv_add_shelf_name)));
    }

    /** The page's loading cover is gone (taps are ignored while it shows). */
    static boolean ready(android.app.Activity a) {
        return a.findViewById(R.id.ll_progress).getVisibility() == android.view.View.GONE;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
