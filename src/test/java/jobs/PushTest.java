/*
 * Broadcasts the push SDK's notification-opened action with JSON extras, lets the main looper run
 * the receiver and returns the activity intent the application started. The test feeds it several
 * "page" values and checks each target screen and its extras. For page 1 it also opens the detail
 * screen and polls until the server's title appears.
 */
package jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens the screen its extras name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void notificationExtrasOpenTheScreenTheyName() throws Exception {
        // Page 1 with a book_id opens the book's detail, carrying the same id as "book_id".
        Intent detail = tap("{\"page\":1,\"book_id\":101}");
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("book_id", 0));
        Activity screen = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_book_detail_name);
        // The title fills in from a server answer, so the test polls up to 100 times at 100 ms.
        for (int i = 0; i < 100 && !"The Lighthouse Ledger".contentEquals(title.getText()); i++) {
            Session.idle(100);
        }
        assertEquals("The Lighthouse Ledger", title.getText().toString());

        // Page 2 with book_type 2 opens the PDF reader, which takes the id as "tag_book_id" and
        // marks its source as "notifi".
        Intent pdf = tap("{\"page\":2,\"book_id\":107,\"book_type\":2}");
        assertEquals("com.pelritec.readbook.view.activity.ReadBookPdfActivity", pdf.getComponent().getClassName());
        assertEquals(107, pdf.getIntExtra("tag_book_id", 0));
        assertEquals("notifi", pdf.getStringExtra("tag_readbook_from"));

        // Page 5 opens the web screen on the rotate page, page 7 the friends list, and page 3 the
        // main screen at pager index 0.
        Intent web = tap("{\"page\":5}");
        assertEquals("com.pelritec.readbook.view.activity.WebViewActivity", web.getComponent().getClassName());
        assertEquals(true, web.getStringExtra("web_url").endsWith("web/rotate.html"));

        assertEquals("com.pelritec.readbook.view.activity.FriendActivity", tap("{\"page\":7}").getComponent().getClassName());
        Intent shelf = tap("{\"page\":3}");
        assertEquals("com.pelritec.readbook.view.activity.MainActivity", shelf.getComponent().getClassName());
        assertEquals(0, shelf.getIntExtra("pager_index", -1));
    }

    /** What the push service broadcasts when its notification is tapped. */
    private Intent tap(String extras) {
        // The category and package are both the app's own, so the broadcast goes to the app's
        // receiver for this push action.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(opened);
        // The receiver runs on the main looper, so this idle is what lets it start an activity
        // before the queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The activity is started from the application context, so the intent is taken from the
        // application's queue. The call returns null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }
}
