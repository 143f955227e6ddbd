/*
 * Walks the book detail screen for book id 101 as a logged-in reader, against the providers that
 * fresh installs. It waits for the detail to load and toggles the shelf state through an add and a
 * confirmed remove. It then opens a second detail screen to check that the removal persisted and
 * that the read button offers a start. Finally it checks the intents started by the read and
 * catalogue entries and the share popup's behaviour. waitFor and idle are shared helpers taken
 * from SearchTest.
 */
package jobs;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.ChapterListActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import static jobs.SearchTest.idle;
import static jobs.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's detail as a list opens it (extra book_id), for a logged-in reader. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    @Before
    public void fresh() throws Exception {
        // The reset comes first, so the providers and the login are set up on fresh singletons.
        testing.Singletons.reset();
        testing.ManifestProviders.install();
        Session.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void infoShelfReadCatalogueAndShare() {
        // The book id is passed as an int extra named book_id.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book_id", 101)).setup().get();
        TextView name = detail.findViewById(R.id.tv_book_detail_name);
        // Loading is asynchronous; the name view shows the title only once the detail answer has
        // been applied.
        waitFor(() -> "The Lighthouse Ledger".contentEquals(name.getText()));
        assertEquals("Mara Ellison", ((TextView) detail.findViewById(R.id.tv_book_detail_author)).getText().toString());
        TextView shelf = detail.findViewById(R.id.tv_book_detail_add_self);
        assertEquals(detail.getString(R.string.add_self), shelf.getText().toString());

        // add to the shelf, then remove it after the confirmation
        detail.findViewById(R.id.ll_book_detail_self).performClick();
        waitFor(() -> detail.getString(R.string.added_self).contentEquals(shelf.getText()));
        // A second tap on a book already on the shelf does not remove it at once; it opens a
        // confirmation popup, taken below as the latest popup window.
        detail.findViewById(R.id.ll_book_detail_self).performClick();
        PopupWindow ask = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.tv_dialog_delete).performClick();
        waitFor(() -> detail.getString(R.string.add_self).contentEquals(shelf.getText()));
        // A new screen reads the shelf state again, so its label shows whether the removal
        // actually took effect.
        BookDetailActivity again = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book_id", 101)).setup().get();
        TextView shelf2 = again.findViewById(R.id.tv_book_detail_add_self);
        waitFor(() -> "The Lighthouse Ledger".contentEquals(((TextView) again.findViewById(R.id.tv_book_detail_name)).getText()));
        assertEquals(detail.getString(R.string.add_self), shelf2.getText().toString());
        // a book this reader has not read yet: start, not continue
        assertEquals(detail.getString(R.string.start_read), ((TextView) again.findViewById(R.id.tv_detail_start_read)).getText().toString());

        // read from the start
        detail.findViewById(R.id.ll_book_detail_readbook).performClick();
        // Reading starts at once, and the id travels under another key, tag_book_id.
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("tag_book_id", 0));

        // the catalogue
        detail.findViewById(R.id.ll_bookdetail_update_time).performClick();
        // The catalogue screen starts only after an asynchronous step, so this waits for a started
        // intent before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent catalogue = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChapterListActivity.class.getName(), catalogue.getComponent().getClassName());

        // the share popup
        detail.findViewById(R.id.ll_book_detail_share).performClick();
        idle(1);
        PopupWindow share = shadowOf(detail.getApplication()).getLatestPopupWindow();
        // Comparing against the earlier popup makes sure the latest popup is the share one, not
        // the confirmation.
        assertTrue(share != ask && share.isShowing());
        // WeChat is absent (the real SDK answers so): the tap sends nothing and the popup stays
        share.getContentView().findViewById(R.id.ll_share_wechat).performClick();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_share_copy_url).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy entry puts a share link ending in the book's id on the clipboard and shows a
        // success toast.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("bookShare.html?id=101"));
        assertEquals(detail.getString(R.string.copy_url_success), ShadowToast.getTextOfLatestToast());
    }
}
