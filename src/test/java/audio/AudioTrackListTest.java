/*
 * Covers the track catalogue opened from the album page as an activity for result. The catalogue's
 * sort button flips the order of the rows shown, and a tapped row comes back to the album page
 * with result code 12. The page must then play that track by its place in the album rather than by
 * the row it had in the sorted list, and next must move on in album order. The second test picks
 * the first track while the second is playing.
 */
package audio;

import android.content.Intent;
import android.widget.ListView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static audio.AudioDetailTest.ready;
import static audio.AudioDetailTest.waitFor;
import static audio.AudioListTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The album page's track list: sorted the other way round, a tapped track plays, next plays the one after it in the album. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackListTest {
    @Before
    public void reset() {
        AudioDetailTest.freshProcess();
    }

    @Test
    public void trackListSortsBothWaysAndATappedTrackPlays() {
        BookTingDetailActivity page = openAlbum();
        page.findViewById(R.id.ll_ting_detail_catalog).performClick();
        // Opened for a result, so the picked track comes back through the page's result handling.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChapterTingBookListActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Robolectric does not launch it, so the list is built from the very intent the page sent.
        ChapterTingBookListActivity list = Robolectric.buildActivity(ChapterTingBookListActivity.class, opened.intent).setup().get();
        ListView rows = list.findViewById(R.id.list_ting_chapter);
        waitFor(() -> find(rows, "Part 1: The Box in the Boathouse") != null);
        assertEquals("Part 1: The Box in the Boathouse", title(rows, 0));

        // The first press reverses the three tracks, so Part 3 comes first.
        list.findViewById(R.id.ll_chapter_ting_paixu).performClick();
        waitFor(() -> "Part 3: A Second Hand".equals(title(rows, 0)));
        list.findViewById(R.id.ll_chapter_ting_paixu).performClick();
        waitFor(() -> "Part 1: The Box in the Boathouse".equals(title(rows, 0)));

        // Reversed again, Part 1 sits in the last of the three rows.
        list.findViewById(R.id.ll_chapter_ting_paixu).performClick();
        waitFor(() -> "Part 1: The Box in the Boathouse".equals(title(rows, 2)));
        // Position 2 in the reversed list is Part 1, the first track of the album.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // The list answers with result code 12 and an intent naming the track.
        assertEquals(12, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertNotNull(picked);

        // The sort changed the list shown, not the player's order: the tapped track plays, next plays the one after it.
        shadowOf(page).receiveResult(opened.intent, 12, picked);
        XmPlayerManager player = XmPlayerManager.getInstance(page);
        waitFor(() -> player.isPlaying() && ready(page));
        // Index 0, not 2: the player keeps album order whatever the list showed.
        assertEquals(0, player.getCurrentIndex());
        assertEquals("Part 1: The Box in the Boathouse", AudioDetailTest.text(page, R.id.tv_ting_detail_chapter_name));
        page.findViewById(R.id.iv_ting_detail_play_right).performClick();
        waitFor(() -> player.getCurrentIndex() == 1 && ready(page));
        assertEquals("Part 2: Tide Tables", AudioDetailTest.text(page, R.id.tv_ting_detail_chapter_name));
    }

    @Test
    public void theFirstTrackPickedWhileTheSecondPlaysPlays() {
        BookTingDetailActivity page = openAlbum();
        XmPlayerManager player = XmPlayerManager.getInstance(page);
        page.findViewById(R.id.iv_ting_detail_play).performClick();
        waitFor(() -> player.isPlaying() && ready(page));
        page.findViewById(R.id.iv_ting_detail_play_right).performClick();
        waitFor(() -> player.getCurrentIndex() == 1 && ready(page));

        page.findViewById(R.id.ll_ting_detail_catalog).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        ChapterTingBookListActivity list = Robolectric.buildActivity(ChapterTingBookListActivity.class, opened.intent).setup().get();
        ListView rows = list.findViewById(R.id.list_ting_chapter);
        waitFor(() -> "Part 1: The Box in the Boathouse".equals(title(rows, 0)));
        // Position 0 is Part 1 in the default order, while the player sits at index 1.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(page).receiveResult(opened.intent, 12, shadowOf(list).getResultIntent());
        // Only one idle step is taken, so the switch to the first track must happen quickly after
        // the result.
        AudioDetailTest.idle();
        assertEquals(0, player.getCurrentIndex());
        assertEquals("Part 1: The Box in the Boathouse", AudioDetailTest.text(page, R.id.tv_ting_detail_chapter_name));
    }

    /** The album page of the seed's album 7001, once its catalogue can be opened. */
    private static BookTingDetailActivity openAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTingDetailActivity.class)
                .putExtra("book_id", "7001").putExtra("cover_img", "").putExtra("author_name", "Studio North");
        BookTingDetailActivity page = Robolectric.buildActivity(BookTingDetailActivity.class, intent).setup().get();
        waitFor(() -> ready(page) && page.findViewById(R.id.ll_ting_detail_catalog).hasOnClickListeners());
        return page;
    }

    /** The title of the track in this row, null for the loading footer or an empty list. */
    private static String title(ListView rows, int position) {
        // Guards against positions past the end, e.g. position 2 while only the first row has
        // loaded.
        Object item = rows.getAdapter().getCount() > position ? rows.getAdapter().getItem(position) : null;
        // Any non-Track item, such as the loading footer, yields null.
        return item instanceof Track ? ((Track) item).getTrackTitle() : null;
    }
}
