/*
 * Drives the search screen under Robolectric, letting the main looper run until the server's
 * answers fill each list's adapter. The first case checks that hot words and recommendations load,
 * that a search with no keyword uses the hint, that a typed search replaces the results adapter,
 * and that a result opens the detail screen with the book's id. It also checks that history
 * outlasts the activity and that a confirmation popup empties it. The second case scrolls to the
 * end of a search's first page and checks what the next page adds. Static helpers count adapter
 * items, force one tall layout so every row binds, gather every TextView's text, and run the
 * looper.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen against the stub server: hot words, recommendations, a search, its history, a
 * search's further pages. In name order, as the first case reads the seed's top hot word before
 * searches of its own count.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SearchTest {
    @Before
    public void fresh() throws Exception {
        // Must come before any screen is built: the activity would otherwise reach stores still
        // bound to the previous test's Application.
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void hotWordsSearchHistoryAndDetail() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        RecyclerView hot = search.findViewById(R.id.rcv_search_reci_list);
        RecyclerView picks = search.findViewById(R.id.rcv_jingpin_tuijian_list);
        // Both lists load asynchronously, so a single wait covers the two answers.
        waitFor(() -> count(hot) > 0 && count(picks) > 0);
        EditText box = search.findViewById(R.id.et_search_action);

        // an empty keyword falls back to the top hot word shown as the hint
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The hint is the keyword that was searched, which is why the results below hold "Salt and
        // Ember".
        assertEquals("salt", box.getHint().toString());
        RecyclerView results = search.findViewById(R.id.rcv_search_result_list);
        waitFor(() -> count(results) > 0);
        // A RecyclerView binds only the rows it lays out, so results are laid out before their
        // text is read.
        layout(results);
        assertTrue(texts(results).contains("Salt and Ember"));

        // A count would already be positive from the last search, so the wait below detects the
        // new search by its replaced adapter.
        RecyclerView.Adapter<?> first = results.getAdapter();
        box.setText("walking");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getAdapter() != first);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result_container).getVisibility());
        layout(results);
        assertTrue(texts(results).contains("Notes on Walking"));

        // a result opens its detail
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_search_result_item).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // String.valueOf makes the check hold whether the id extra is stored as a number or as a
        // string.
        assertEquals("107", String.valueOf(detail.getExtras().get("book_id")));

        // a new visit shows the saved history; a hot word searches it
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        RecyclerView history = again.findViewById(R.id.rcv_search_history_list);
        RecyclerView hot2 = again.findViewById(R.id.rcv_search_reci_list);
        waitFor(() -> count(history) > 0 && count(hot2) > 0);
        layout(history);
        assertTrue(texts(history).contains("walking"));
        layout(hot2);
        hot2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_search_reci_name).performClick();
        RecyclerView results2 = again.findViewById(R.id.rcv_search_result_list);
        waitFor(() -> count(results2) > 0);

        // clearing the history asks first, then empties it
        again.findViewById(R.id.tv_search_history_clear_all).performClick();
        android.widget.PopupWindow ask = shadowOf(again.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        ask.getContentView().findViewById(R.id.tv_dialog_delete).performClick();
        // One second of looper time lets the deletion's posted work run before the list is
        // counted.
        idle(1);
        assertEquals(0, count(history));
        // A third instance confirms the clear reached storage; waiting for its hot words first
        // means the empty history is not just an unfinished load.
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        RecyclerView hot3 = third.findViewById(R.id.rcv_search_reci_list);
        waitFor(() -> count(hot3) > 0);
        RecyclerView history3 = third.findViewById(R.id.rcv_search_history_list);
        assertEquals(0, count(history3));
    }

    @Test
    public void searchPagesOnAtTheListsEnd() {
        // visible() attaches a window, which the scroll to the list's end below relies on.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().visible().get();
        RecyclerView hot = search.findViewById(R.id.rcv_search_reci_list);
        waitFor(() -> count(hot) > 0);
        EditText box = search.findViewById(R.id.et_search_action);
        box.setText("willow");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rcv_search_result_list);
        // twenty books and the row of recommendations under them
        waitFor(() -> count(results) == 21);
        layout(results);
        assertTrue(texts(results).contains("Willow Street, Book 20") && !texts(results).contains("Willow Street, Book 21"));
        assertTrue(texts(results).contains("Harbour Essays, Volume 13") && !texts(results).contains("Harbour Essays, Volume 14"));
        // text typed but not searched leaves the next page to the searched word
        box.setText("harbour");

        // The list is laid out again under its real window and the looper is run before scrolling,
        // so the scroll works from current positions.
        results.requestLayout();
        idle(1);
        results.smoothScrollToPosition(count(results) - 1);
        idle(3);
        // The count goes from 21 to 23 only once the next page's answer has been bound.
        waitFor(() -> count(results) == 23);
        layout(results);
        String shown = texts(results);
        assertTrue(shown.contains("Willow Street, Book 22") && shown.contains("Harbour Essays, Volume 14"));
        // The trailing newline matches "Volume 1" alone, not Volumes 10 to 14; equal first and
        // last positions mean the recommendations were not added a second time.
        assertEquals(shown.indexOf("Harbour Essays, Volume 1\n"), shown.lastIndexOf("Harbour Essays, Volume 1\n"));
        assertTrue(shown.contains(search.getString(R.string.not_load_data)));
    }

    static int count(RecyclerView r) {
        // A list with no adapter yet counts as zero, so polling before the first answer does not
        // throw.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    static void layout(View v) {
        // A fixed 1080 by 20000 pixel frame is tall enough for every row the tests expect to be
        // bound at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Each text ends with a newline, so callers can match a whole title by adding "\n".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs the tasks due within it; other threads are not
        // waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls for up to 15 seconds of real time, so a slow answer still arrives, and fails with a
     * timeout message if the condition never holds.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real-time sleep gives network threads room to answer between looper steps; an
            // interrupt ends the wait and goes straight to the final check.
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
        assertTrue("timed out waiting for the server's answer", done.getAsBoolean());
    }
}
