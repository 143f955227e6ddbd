/*
 * Starts MainActivity so that the receivers it registers are live, then sends the same broadcasts
 * their senders use and checks each effect. A read-history broadcast must land in
 * ReadHistoryCache. Two analytics broadcasts must each raise a server-side event count by one. A
 * screen-on broadcast must re-enable ads only after a home-key close-dialogs broadcast. Effects
 * that cross threads or the network are polled with Session.idle, while the ad toggles need only a
 * short looper idle.
 */
package jobs;

import android.app.Application;
import android.content.Intent;

import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.receiver.ReadReceiver;
import com.pelritec.readbook.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config2.AdConfig;
import app.local.ReadHistoryCache;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The receivers MainActivity registers, reached by the broadcasts their senders send. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void historyAnalyticsAndScreenBroadcastsReachTheirReceivers() throws Exception {
        // setup() drives the activity to resumed, and the broadcasts below need the receivers that
        // MainActivity registers.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Session.idle(500);

        // The PDF reader's page change: the history broadcast is saved in the local store
        ReadHistoryBean read = new ReadHistoryBean();
        read.setFinalDate(System.currentTimeMillis());
        read.setTag("loc_pdf_book");
        // The note URL "107" is the key the cache is later searched by, as the integer 107.
        read.setNoteUrl("107");
        read.setBookName("Notes on Walking");
        read.setCoverImg("cover/107.png");
        read.setBookType(2);
        read.setDurChapterPage(3);
        app.sendBroadcast(new Intent(ReadReceiver.historyAction).putExtra("key_history_book", read));
        ReadHistoryBean saved = null;
        // Polls up to ten seconds because the save is not finished when sendBroadcast returns;
        // saved stays null until the entry for 107 appears.
        for (int i = 0; i < 100 && (saved = ReadHistoryCache.Companion.getInstance(app).findHistory(107)) == null; i++) {
            Session.idle(100);
        }
        assertEquals(3, saved.getDurChapterPage());

        // Analytics broadcasts go to the app's event log on the server
        int ranks = events("Rank_show");
        int catalogue = events("reader_cata_click");
        app.sendBroadcast(new Intent("com.pelritec.um.params").putExtra("tag_book_name", "Rank_show")
                .putExtra("name", "For men").putExtra("type", "1").putExtra("listid", "1"));
        app.sendBroadcast(new Intent("com.pelritec.um.not.params").putExtra("tag_book_name", "reader_cata_click"));
        // The loop ends once both counts have moved, or after 100 rounds of 100 ms.
        for (int i = 0; i < 100 && (events("Rank_show") == ranks || events("reader_cata_click") == catalogue); i++) {
            Session.idle(100);
        }
        assertEquals(ranks + 1, events("Rank_show"));
        assertEquals(catalogue + 1, events("reader_cata_click"));

        // The screen coming on turns ads back on only after the home key sent the app away
        AdConfig.Companion.getInstance().setEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Session.idle(10);
        assertFalse(AdConfig.Companion.getInstance().isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Session.idle(10);
        assertTrue(AdConfig.Companion.getInstance().isEnabled());
    }

    private static int events(String name) throws Exception {
        // Asks the stub server's test endpoint for one event's count and pulls the first "count":N
        // out of the JSON text with a regex; if no count field is present, the assertion fails the
        // test.
        try (InputStream in = new URL("https://api.bookapp.example/__test/events?evt=" + name).openStream()) {
            Matcher count = Pattern.compile("\"count\":(\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(count.find());
            return Integer.parseInt(count.group(1));
        }
    }
}
