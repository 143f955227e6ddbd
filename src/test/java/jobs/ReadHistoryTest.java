/*
 * A logged-in reader fetches two chapters, a little over a second apart, which puts two books into
 * the server's read history. The history screen must list the book read last first, and its top
 * row must open the reader. Clearing through the confirm popup empties the list at once, and the
 * test polls the server until its history is empty too. Every server result is polled for, up to
 * 100 times at 100 ms.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.ReadHistoryServerBean;
import com.pelritec.readbook.view.activity.ReadHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.ReadApiModel;
import app.book.remote.ReadHistoryRemoteModel;
import app.book.remote.UserRepository;
import io.reactivex.Observable;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The read history of a logged-in reader: the server's list newest first, a row opens the book, clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void historyNewestFirstOpensABookAndClears() throws Exception {
        // The history is kept per account, so a login has to come before any reading.
        Session.logIn(context);
        ReadApiModel reading = new ReadApiModel(context);
        // Fetching a chapter as a logged-in reader is what records the book in the server's
        // history. Book 101 is read first, then book 102.
        Session.first(reading.fetchBookContentServer(0, 101, 101001));
        // Waits a little over a second so the second read is recorded later than the first and
        // sorts ahead of it.
        Thread.sleep(1100);
        Session.first(reading.fetchBookContentServer(0, 102, 102001));

        Activity screen = Robolectric.buildActivity(ReadHistoryActivity.class, new Intent(context, ReadHistoryActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_read_history_list);
        // The adapter can be set before both rows arrive, so the loop waits for at least two.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Session.idle(100);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String firstTitle = ((TextView) list.getChildAt(0).findViewById(R.id.tv_read_history_book_title)).getText().toString();
        String secondTitle = ((TextView) list.getChildAt(1).findViewById(R.id.tv_read_history_book_title)).getText().toString();
        // Book 101, "The Lighthouse Ledger", was read first, so with the newest first it must be
        // in the second row.
        assertEquals("the book read last comes first", "The Lighthouse Ledger", secondTitle);
        // The title is passed as the assertion's message, so a failure shows what the first row
        // said.
        assertTrue(firstTitle, !firstTitle.isEmpty() && !firstTitle.equals(secondTitle));

        // Tapping the first row, book 102, has to start the reading screen.
        list.getChildAt(0).findViewById(R.id.rl_read_history_item).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.pelritec.readbook.view.activity.ReadBookActivity", opened.getComponent().getClassName());

        screen.findViewById(R.id.tv_read_history_clean).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_dialog_delete).performClick();
        // No idle comes before this check, so the list must empty as soon as the delete is
        // confirmed.
        assertEquals(0, list.getAdapter().getItemCount());
        ReadHistoryServerBean left = null;
        // The server's clear arrives later. Each round idles 100 ms, fetches the history again and
        // stops once it is null or empty.
        for (int i = 0; i < 100; i++) {
            Session.idle(100);
            left = Session.first(new ReadHistoryRemoteModel(context).getServerHistory());
            if (left.getData() == null || left.getData().isEmpty()) break;
        }
        assertTrue(left.getData() == null || left.getData().isEmpty());
    }
}
