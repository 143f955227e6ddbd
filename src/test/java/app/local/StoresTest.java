/*
 * Checks the rules the app's local stores keep, each test getting its store from a getInstance
 * call and asserting on what the store or the SQLite tables behind it hold afterwards. Shelf
 * removal is checked across four stores keyed by the same note URL and chapter URL: the shelf, the
 * book-info table, the chapter table and the text cache. Guest read records, search history, the
 * ad-free window, the login state and the read-history cap are each checked in a test of their
 * own. Every test starts with a reset of the shared singletons and sets up whatever data it needs
 * itself.
 */
package app.local;

import android.content.Context;

import com.pelritec.readbook.bean.BookContentBean;
import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.UnLoginReadBean;
import com.pelritec.readbook.dao.BookInfoBeanDao;
import com.pelritec.readbook.dao.ChapterListBeanDao;
import com.pelritec.readbook.dao.DaoSession;
import com.pelritec.readbook.dao.DbHelper;
import com.pelritec.readbook.dao.UnLoginReadBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.book.remote.ReadHistoryRemoteModel;
import app.config2.AdFreeChecker;
import app.logging.CommonUtils;
import app.logging.ReadBookPrefs;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the local stores keep, on Robolectric's SQLite and SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test and ahead of any getInstance call in it, so that each test builds on
     * only the data it writes itself.
     */
    @Before
    public void freshProcessState() {
        Singletons.reset();
    }

    /**
     * One book is spread over four stores, all keyed by note URL "7" or chapter URL "7-1", and a
     * single deleteBook call must empty all four.
     */
    @Test
    public void removingAShelfBookRemovesItsInfoChaptersAndCachedText() {
        BookShelfManager shelf = BookShelfManager.Companion.getInstance(context);
        BookShelfBean book = new BookShelfBean();
        book.setNoteUrl("7");
        shelf.saveBook(book);
        BookInfoBean info = new BookInfoBean();
        info.setNoteUrl("7");
        info.setName("Seven Seas");
        DaoSession session = DbHelper.getInstance(context).getmDaoSession();
        session.getBookInfoBeanDao().insertOrReplace(info);
        ChapterListBean chapter = new ChapterListBean();
        chapter.setNoteUrl("7");
        chapter.setDurChapterUrl("7-1");
        ChapterListCache.Companion.getInstance(context).saveChapter(chapter);
        BookContentBean content = new BookContentBean();
        content.setDurChapterUrl("7-1");
        content.setDurCapterContent("Waves.");
        BookContentCache.Companion.getInstance(context).saveContent(content);
        // hasBook and deleteBook take the int 7 while the rows were saved with the string "7", so
        // the test relies on the two meaning the same book.
        assertTrue(shelf.hasBook(7));

        shelf.deleteBook(7);

        assertFalse(shelf.hasBook(7));
        // Queries the table directly through the DAO instead of through the shelf, so the test
        // sees whether the info row itself is gone.
        assertTrue(session.getBookInfoBeanDao().queryBuilder().where(BookInfoBeanDao.Properties.NoteUrl.eq("7")).list().isEmpty());
        assertTrue(session.getChapterListBeanDao().queryBuilder().where(ChapterListBeanDao.Properties.NoteUrl.eq("7")).list().isEmpty());
        assertFalse(BookContentCache.Companion.getInstance(context).hasContent("7-1"));
    }

    @Test
    public void aGuestsReadRecordsKeepOnlyToday() {
        ReadRecordStore store = ReadRecordStore.Companion.getInstance(context);
        store.clearAll();
        // One record is dated now and one exactly 86,400,000 ms (24 hours) earlier, both passed
        // through the same formatDate, so they fall on consecutive days.
        store.saveReadRecord(record("1", CommonUtils.INSTANCE.formatDate(System.currentTimeMillis())));
        store.saveReadRecord(record("2", CommonUtils.INSTANCE.formatDate(System.currentTimeMillis() - 86_400_000L)));

        List<UnLoginReadBean> today = store.getTodayReadRecords();

        assertEquals(1, today.size());
        assertEquals("1", today.get(0).getBookId());
        // Record "2" must be gone from the table itself and not just left out of the list, so
        // reading today's records also deletes older ones.
        assertTrue(DbHelper.getInstance(context).getmDaoSession().getUnLoginReadBeanDao().queryBuilder()
                .where(UnLoginReadBeanDao.Properties.BookId.eq("2")).list().isEmpty());
    }

    @Test
    public void searchHistoryKeepsEachWordOnceUntilCleared() {
        SearchHistoryStore store = SearchHistoryStore.Companion.getInstance(context);
        store.clearAll();
        // Three adds with one repeated word must leave two entries, so a repeated search is not
        // stored again.
        store.addSearch("dragon");
        store.addSearch("dragon");
        store.addSearch("sea");
        assertEquals(2, store.getSearchHistory().size());
        store.clearAll();
        assertTrue(store.getSearchHistory().isEmpty());
    }

    @Test
    public void adFreeWindowAndLoginState() {
        AdFreeChecker checker = AdFreeChecker.Companion.getInstance(context);
        // The ad-free end is an absolute time in milliseconds: one minute ahead counts as ad-free,
        // and 1 ms in the past already does not.
        ReadBookPrefs.putLong(context, "share_ad_free_end", System.currentTimeMillis() + 60_000L);
        assertTrue(checker.isAdFree());
        ReadBookPrefs.putLong(context, "share_ad_free_end", System.currentTimeMillis() - 1);
        assertFalse(checker.isAdFree());

        // A fresh test has no key stored, so the checker reports logged out until any non-empty
        // key is written under share_enkey.
        assertFalse(checker.isLoggedIn());
        ReadBookPrefs.putString(context, "share_enkey", "k-42");
        assertTrue(checker.isLoggedIn());
    }

    @Test
    public void readHistoryKeepsTheNewest99() {
        ReadHistoryCache cache = ReadHistoryCache.Companion.getInstance(context);
        cache.clearHistory();
        ReadHistoryRemoteModel model = new ReadHistoryRemoteModel(context);
        // Entry i gets finalDate 1000·i, so entry 1 (1,000) is the oldest and entry 100 (100,000)
        // the newest, and each save must emit 1.
        for (int i = 1; i <= 100; i++) {
            ReadHistoryBean entry = new ReadHistoryBean();
            entry.setNoteUrl(String.valueOf(i));
            entry.setCoverImg("cover/" + i + ".png");
            entry.setFinalDate(1_000L * i);
            assertEquals(Integer.valueOf(1), model.saveHistory(entry).blockingFirst());
        }

        List<ReadHistoryBean> history = cache.getAllHistory();

        // One hundred saves leave 99 rows: the oldest entry 1 is dropped and the newest keeps its
        // date.
        assertEquals(99, history.size());
        assertNull(cache.findHistory(1));
        assertEquals(100_000L, cache.findHistory(100).getFinalDate());
    }

    /**
     * Builds a guest read record with only the book id and the formatted date set, which are all
     * that the today filter is shown to use.
     */
    private static UnLoginReadBean record(String bookId, String date) {
        UnLoginReadBean bean = new UnLoginReadBean();
        bean.setBookId(bookId);
        bean.setDate(date);
        return bean;
    }
}
