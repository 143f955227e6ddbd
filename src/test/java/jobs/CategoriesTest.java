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
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void categoryBooksAndTagBooks() {
        BookCategoryActivity cats = Robolectric.buildActivity(BookCategoryActivity.class, new Intent()).setup().get();
        RecyclerView names = cats.findViewById(R.id.rcv_book_category_name);
        RecyclerView content = cats.findViewById(R.id.rcv_book_category_content);
        waitFor(() -> count(names) > 0 && count(content) > 0);
        layout(names);
        layout(content);
        assertTrue(texts(names).contains("For men"));
        assertTrue(texts(content).contains("Fantasy"));

        content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child_category_whole).performClick();
        Intent open = shadowOf(cats).getNextStartedActivity();
        assertEquals(CategoryMingXiActivity.class.getName(), open.getComponent().getClassName());
        CategoryMingXiActivity books = Robolectric.buildActivity(CategoryMingXiActivity.class, open).setup().get();
        RecyclerView list = books.findViewById(R.id.rcv_category_mingxi_select_list);
        waitFor(() -> count(list) > 0);
        layout(list);
        assertTrue(texts(list).contains("The Lighthouse Ledger") || texts(list).contains("Night Trains of Varel"));

        // a category's tag page: its tags, a tag opens that tag's books
        names.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_category_name).performClick();
        RecyclerView groups = cats.findViewById(R.id.rcv_categry_tag_data);
        waitFor(() -> count(groups) > 0);
        layout(groups);
        RecyclerView tags = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_category_tag);
        layout(tags);
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_tag_item_bg).performClick();
        Intent tagOpen = shadowOf(cats).getNextStartedActivity();
        assertEquals(TagBooksActivity.class.getName(), tagOpen.getComponent().getClassName());
        TagBooksActivity tagBooks = Robolectric.buildActivity(TagBooksActivity.class, tagOpen).setup().get();
        waitFor(() -> texts(tagBooks.getWindow().getDecorView()).contains("The Lighthouse Ledger"));
        assertTrue(texts(tagBooks.getWindow().getDecorView()).contains("Sea"));
    }
}
