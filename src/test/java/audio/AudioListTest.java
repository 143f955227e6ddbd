/*
 * Opens the catalogue column's album list and waits for its albums to load. It scrolls to the last
 * row so the list pages until its end footer shows, then taps an album row and inspects the intent
 * that would open the album page. `find` is shared with the other audio tests as a depth-first
 * text search over a view tree.
 */
package audio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.TingBooksMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static audio.AudioDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A catalogue column's album list: its albums, paging to the end, an album opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    @Before
    public void reset() {
        AudioDetailTest.freshProcess();
    }

    @Test
    public void columnListsAlbumsPagesToTheEndAndOpensAnAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TingBooksMoreActivity.class)
                .putExtra("tag_tuijian_activity", 1).putExtra("tag_tuijian_name", "Audio dramas");
        TingBooksMoreActivity list = Robolectric.buildActivity(TingBooksMoreActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_tuijian_book_list);
        // Polls for an album further down the first page; the one checked next is then known to be
        // loaded too.
        waitFor(() -> find(rows, "Salt and Ember (audio)") != null);
        assertNotNull(find(rows, "The Lighthouse Ledger (audio)"));

        // Scrolling to the last item is what triggers loading the next page.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Three seconds of fake time let the scroll and the page load run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String end = list.getString(R.string.not_load_data);
        // The no-more-data footer shows only once paging has reached the end.
        waitFor(() -> find(rows, end) != null);

        View row = find(rows, "Salt and Ember (audio)");
        // The click listener is on the row, so the matched title is walked up to the list's direct
        // child.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric records the started activity instead of launching it, so its extras can be
        // read here.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BookTingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7002", next.getStringExtra("book_id"));
        assertEquals("Harbour Voices", next.getStringExtra("author_name"));
    }

    static TextView find(View view, String text) {
        // `contentEquals` compares characters only, so styled or non-String text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, so the first match in depth-first order wins; null
            // means no TextView anywhere below holds the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
