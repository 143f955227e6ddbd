/*
 * Checks that the ad-free end cached from a user answer decides whether ads are off: an end ahead
 * of now makes AdFreeChecker report ad-free, and an end already past does not. The first test
 * drives UserNetModel.cacheAdFreeEnd and AdFreeChecker directly. The second opens the reader once
 * with each end, then compares the content view's ad-hidden flag and the page count. It also
 * searches the server log, from the point the test began, for ad-network requests. The reader's
 * static ad switches are reset after every test, so the order the tests run in does not matter.
 */
package app.config2;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.UserBean;

import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.widget.contentview.BookContentView;
import com.pelritec.readbook.widget.contentview.ContentSwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.book.remote.AdRepository;
import app.book.remote.UserNetModel;
import app.res.ResId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad-free end the server sends for a user keeps ads off until that time, and no longer. In this build no ad
 * request depends on it: every path that checks the window (the reader's banner and page ads, the shelf's native
 * ad) is also cut by a flavour check; in the reader the window decides the pages' room for ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFreeWindowTest {
    /**
     * The user is parsed from JSON rather than built with setters, so ad_free_end passes through
     * the same Gson mapping as a server answer. The end is written as "yyyy-MM-dd HH:mm:ss" text
     * in the default time zone, which drops the milliseconds.
     */
    private static UserBean userWithAdFreeEnd(long end) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end));
        return new Gson().fromJson("{\"code\":1,\"data\":{\"ad_free_end\":\"" + time + "\"}}", UserBean.class);
    }

    @Test
    public void adsStayOffOnlyWhileTheAdFreeEndIsAhead() {
        Application app = RuntimeEnvironment.getApplication();
        UserNetModel model = new UserNetModel(app);
        AdFreeChecker checker = new AdFreeChecker(app);

        // An hour ahead (3,600,000 ms) lies inside the window and a minute back (60,000 ms) lies
        // outside it. The minute's margin is far wider than the second lost to the format.
        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() + 3600_000L));
        assertTrue(checker.isAdFree());

        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() - 60_000L));
        assertFalse(checker.isAdFree());
    }

    @After
    public void adsOnAgain() {
        // The reader keeps its ad switches in statics; the next test starts with them as a fresh process has them.
        BookContentView.adOff = false;
        BookContentView.adDisabled = false;
        BookContentView.adInterval = 0;
    }

    @Test
    public void inTheReaderTheWindowTakesTheChapterEndAdPageAwayAndNoAdIsRequestedEitherWay() throws Exception {
        // Shared singletons are cleared so this reader is not built on state left by an earlier
        // test.
        testing.Singletons.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The log's size is remembered here so that only the lines written after this point are
        // searched at the end.
        Path log = Paths.get("target/server/server.log");
        long logged = Files.size(log);
        // The reader's ad slots as the main screen fetches and keeps them (api/config).
        new AdRepository(app).getAdPositions().timeout(10, TimeUnit.SECONDS).blockingFirst();
        UserNetModel model = new UserNetModel(app);

        // The past end comes first, so this reader shows ads and its page count becomes the
        // baseline for the ad-free reader.
        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() - 60_000L));
        ContentSwitchView withAds = firstChapter(app);
        assertFalse(withAds.getContentView().isAdHidden());
        int pagesWithAds = withAds.getPageCount();

        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() + 3600_000L));
        ContentSwitchView adFree = firstChapter(app);
        assertTrue(adFree.getContentView().isAdHidden());
        // Exactly one page fewer is expected: with ads a chapter of 5 pages becomes 4 once ads are
        // hidden.
        assertEquals("no empty chapter-end page for the ad", pagesWithAds - 1, adFree.getPageCount());

        // Neither reader asked the ad network for an ad: the banner and the page ads stop at flavour checks.
        byte[] all = Files.readAllBytes(log);
        // Only the bytes after the remembered size are decoded, so log lines from earlier tests
        // cannot fail this check.
        String since = new String(all, (int) logged, all.length - (int) logged, StandardCharsets.UTF_8);
        assertFalse(since, since.contains("/chance/ad ") || since.contains("/core/ad "));
    }

    /**
     * Builds ReadBookActivity through create, start and resume with book 101's extras. It returns
     * only once the switch view reports pages and shows page 0.
     */
    private static ContentSwitchView firstChapter(Application app) throws InterruptedException {
        Intent intent = new Intent(app, ReadBookActivity.class);
        intent.putExtra("tag_book_id", 101);
        intent.putExtra("tag_book_img", "");
        intent.putExtra("tag_book_name", "The Lighthouse Ledger");
        intent.putExtra("tag_book_author", "Mara Ellison");
        intent.putExtra("tag_book_des", "");
        intent.putExtra("tag_book_chapter_id", -1);
        intent.putExtra("tag_readbook_from", "detail");
        intent.putExtra("detail_add_shelf", 0);
        intent.putExtra("detail_recommend", 0);
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        ContentSwitchView pages = reader.findViewById(ResId.csv_book);
        waitFor(() -> pages.getCurrentPage() == 0 && pages.getPageCount() > 0);
        return pages;
    }

    /**
     * Polls up to 100 times, 100 ms apart, running the main looper's queued tasks between checks.
     * That gives roughly ten seconds before the final assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
