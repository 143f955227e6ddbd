/*
 * Opens the rankings screen with an empty intent, as the mall's rank entry does, and waits for the
 * channels to fill the pager. It checks one tab per page, then that picking another rank replaces
 * the current page's books. It also checks that the second tab's page loads its own books, and
 * that the top row opens a book's detail with a book_id.
 */
package jobs;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.PaiHangBangActivity;

import static jobs.SearchTest.count;
import static jobs.SearchTest.layout;
import static jobs.SearchTest.texts;
import static jobs.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings screen as the mall's rank entry opens it (no extras): channels as tabs, ranks and books from the server. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void channelTabsRankListsAndBookDetail() {
        // The intent carries no extras, which is how the mall's rank entry starts this screen.
        PaiHangBangActivity rank = Robolectric.buildActivity(PaiHangBangActivity.class, new Intent()).setup().get();
        ViewPager pager = rank.findViewById(R.id.viewpager_paihang);
        // The adapter is set only after the channel list arrives from the server.
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = rank.findViewById(R.id.tab_book_paihangbang);
        assertTrue(tabs.getTabCount() >= 2);
        // The tabs and pages both come from the same channel list, so their counts must match.
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());

        // instantiateItem returns the fragment already held for the current item, and its view
        // holds the rank names and the books.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        RecyclerView names = page.findViewById(R.id.rcv_book_paihangbang_name);
        RecyclerView books = page.findViewById(R.id.rcv_book_paihangbang_content);
        waitFor(() -> count(names) > 0 && count(books) > 0);
        layout(names);
        layout(books);

        // another rank of the channel lists its own books
        String before = texts(books);
        names.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_paihang_name).performClick();
        // Each poll lays the list out again, because the new books arrive after the click.
        waitFor(() -> { layout(books); return !texts(books).equals(before); });

        // the second channel's tab
        tabs.getTabAt(1).select();
        // Selecting the tab makes the pager create the second page's fragment, which is then
        // fetched the same way as the first.
        View page2 = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView books2 = page2.findViewById(R.id.rcv_book_paihangbang_content);
        waitFor(() -> count(books2) > 0);

        // a top book opens its detail
        layout(books);
        // The top row of the first page's list is tapped, so the list is laid out again first to
        // have its view holder.
        books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_rank_first).performClick();
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the presence of book_id is checked, because the top book depends on the seeded
        // ranking.
        assertTrue(detail.hasExtra("book_id"));
    }
}
