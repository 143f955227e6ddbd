/*
 * Robolectric tests of the category screens, using the count, idle, layout, texts and waitFor
 * helpers of SearchTest and checking titles from the server's data. The first test reads the
 * category names and contents, opens a category's books, opens a category with no books, and
 * follows a tag from a category's tag page to that tag's books. The second opens a category from
 * another group, loads a second page by scrolling to the list's end, and applies three header
 * filters in turn, each narrowing or reordering the same list. Every started screen is built by
 * hand from the intent Robolectric recorded, since taps only record it.
 */
package jobs;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookCategoryActivity;
import com.pelritec.readbook.view.activity.CategoryMingXiActivity;
import com.pelritec.readbook.view.activity.TagBooksActivity;

import static jobs.SearchTest.count;
import static jobs.SearchTest.idle;
import static jobs.SearchTest.layout;
import static jobs.SearchTest.texts;
import static jobs.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories from the server, a category's books, a tag's books. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Before
    public void fresh() throws Exception {
        // Reset before each test so no singleton carries data from an earlier test.
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void categoryBooksAndTagBooks() {
        // An empty Intent is enough: the category screen needs no extras.
        BookCategoryActivity cats = Robolectric.buildActivity(BookCategoryActivity.class, new Intent()).setup().get();
        RecyclerView names = cats.findViewById(R.id.rcv_book_category_name);
        RecyclerView content = cats.findViewById(R.id.rcv_book_category_content);
        // Waits until both lists have rows, since names and contents load separately.
        waitFor(() -> count(names) > 0 && count(content) > 0);
        // Both lists are laid out before their texts are read or their holders are looked up.
        layout(names);
        layout(content);
        assertTrue(texts(names).contains("For men"));
        assertTrue(texts(content).contains("Fantasy"));

        // Position 0 of the content list is the first child category.
        content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child_category_whole).performClick();
        Intent open = shadowOf(cats).getNextStartedActivity();
        assertEquals(CategoryMingXiActivity.class.getName(), open.getComponent().getClassName());
        // The recorded intent is passed on, so the books screen gets the extras the tap put into
        // it.
        CategoryMingXiActivity books = Robolectric.buildActivity(CategoryMingXiActivity.class, open).setup().get();
        RecyclerView list = books.findViewById(R.id.rcv_category_mingxi_select_list);
        waitFor(() -> count(list) > 0);
        layout(list);
        assertTrue(texts(list).contains("The Lighthouse Ledger") || texts(list).contains("Night Trains of Varel"));
        // a category the server has no books for: the loading panel gives way to the empty list
        CategoryMingXiActivity none = Robolectric.buildActivity(CategoryMingXiActivity.class, new Intent(open).putExtra("mingxi_id", 9)).setup().get();
        // The adapter being set marks the end of loading; then the progress panel must be gone.
        waitFor(() -> ((RecyclerView) none.findViewById(R.id.rcv_category_mingxi_select_list)).getAdapter() != null);
        assertEquals(android.view.View.GONE, none.findViewById(R.id.ll_progress).getVisibility());

        // a category's tag page: its tags, a tag opens that tag's books
        names.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_category_name).performClick();
        // The tag groups fill the same category screen after the name tap, not a new screen.
        RecyclerView groups = cats.findViewById(R.id.rcv_categry_tag_data);
        waitFor(() -> count(groups) > 0);
        layout(groups);
        // Each group row holds a nested RecyclerView of tags, which needs its own layout before
        // its holders exist.
        RecyclerView tags = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_category_tag);
        layout(tags);
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_tag_item_bg).performClick();
        Intent tagOpen = shadowOf(cats).getNextStartedActivity();
        assertEquals(TagBooksActivity.class.getName(), tagOpen.getComponent().getClassName());
        TagBooksActivity tagBooks = Robolectric.buildActivity(TagBooksActivity.class, tagOpen).setup().get();
        // The tag books screen is searched through its whole decor view, covering both book titles
        // and tag labels.
        waitFor(() -> texts(tagBooks.getWindow().getDecorView()).contains("The Lighthouse Ledger"));
        assertTrue(texts(tagBooks.getWindow().getDecorView()).contains("Sea"));
    }

    @Test
    public void categoryFiltersAndPaging() {
        BookCategoryActivity cats = Robolectric.buildActivity(BookCategoryActivity.class, new Intent()).setup().get();
        RecyclerView names = cats.findViewById(R.id.rcv_book_category_name);
        RecyclerView content = cats.findViewById(R.id.rcv_book_category_content);
        waitFor(() -> count(names) > 0 && count(content) > 0);
        layout(names);
        // Name position 1 selects another group, replacing the content list's rows.
        names.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_category_name).performClick();
        waitFor(() -> {
            // The list is laid out on every poll, because its rows change while loading and stale
            // views would hide the new text.
            layout(content);
            return texts(content).contains("Drama");
        });
        content.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_child_category_whole).performClick();
        Intent open = shadowOf(cats).getNextStartedActivity();
        // visible() attaches the screen's window, so the list can scroll and load its next page.
        CategoryMingXiActivity books = Robolectric.buildActivity(CategoryMingXiActivity.class, open).setup().visible().get();
        RecyclerView list = books.findViewById(R.id.rcv_category_mingxi_select_list);

        // a page of twenty, then the next page at the list's end, then the end
        waitFor(() -> count(list) == 22);
        layout(list);
        // The first page holds early titles but not the 22nd book of the series.
        assertTrue(texts(list).contains("A House Called Nine") && !texts(list).contains("Willow Street, Book 22"));
        list.requestLayout();
        // The layout request is run before scrolling, so the scroll starts from laid-out rows.
        idle(1);
        // Scrolling to the last row is what asks for the next page.
        list.smoothScrollToPosition(count(list) - 1);
        idle(3);
        waitFor(() -> count(list) == 25);
        layout(list);
        // After the last page, the list ends with the no-more-data row.
        assertTrue(texts(list).contains("Willow Street, Book 22") && texts(list).contains(books.getString(R.string.not_load_data)));

        // the filters: ongoing only, then one sub-category, then by latest update
        pick(list, "连载");
        // The first filter narrows the list to 13 rows and drops titles that fail it.
        waitFor(() -> count(list) == 13);
        layout(list);
        assertTrue(texts(list).contains("Willow Street, Book 13") && !texts(list).contains("A House Called Nine"));
        // A sub-category applies on top of the first filter, narrowing further to 8 rows.
        pick(list, "Coming of age");
        waitFor(() -> count(list) == 8);
        layout(list);
        assertTrue(!texts(list).contains("Willow Street, Book 13"));
        pick(list, "按更新");
        // Sorting by update keeps the same rows but moves Book 22 ahead of Book 14.
        waitFor(() -> {
            layout(list);
            return texts(list).indexOf("Willow Street, Book 22") < texts(list).indexOf("Willow Street, Book 14");
        });
        // The re-sort keeps the same 8 rows.
        assertEquals(8, count(list));
    }

    /** Taps the filter of that name in the list's header. */
    private static void pick(RecyclerView list, String name) {
        // Laid out first so the header holder at position 0 exists.
        layout(list);
        // find answers null when no view has that text, so a missing filter fails here with an
        // exception.
        find(list.findViewHolderForAdapterPosition(0).itemView, name).performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        // Any TextView counts, not just buttons; the first match in depth-first order is returned.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
