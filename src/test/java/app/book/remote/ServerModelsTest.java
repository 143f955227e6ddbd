/*
 * Robolectric tests that drive the app's repositories and network models against a running stub
 * server, blocking on their Observables. first takes one answer within 20 seconds, and latest
 * takes the last of all answers within 3. Every login uses a fresh phone number and reads its SMS
 * code from the server's log file. Code 1 is the success mark in every check.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.BookShelfListBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ChapterPurchaseBean;
import com.pelritec.readbook.bean.SearchResultBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.WXRechargeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config2.AdFreeChecker;
import io.reactivex.Observable;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The network models through the stub server (stubs/server), as the app's presenters call them. */
@RunWith(RobolectricTestRunner.class)
public class ServerModelsTest {
    /**
     * Numbers start at 13800000000 plus the nanoTime remainder times 100. A run whose remainder is
     * 123456 starts at 13812345600, and each login takes the next number, 13812345601 onward.
     */
    private static final AtomicLong PHONES = new AtomicLong(13800000000L + System.nanoTime() % 1000000L * 100);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcessState() {
        // Runs before every test, so whatever Singletons.reset clears is cleared before each test.
        Singletons.reset();
    }

    @Test
    public void loginTakesTheIssuedCodeAndRefusesAWrongOne() throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        UserRepository users = new UserRepository(context);
        assertEquals(1, first(users.getSmsCode(phone)).getCode());
        // Read only after getSmsCode has answered. If the log has no line for this phone, code is
        // null and the next line throws NullPointerException.
        String code = issuedCode(phone);

        // Any code other than the issued one will do: an issued "000000" gives "111111", and
        // anything else gives "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(1, first(users.login(loginMap(phone, wrong))).getCode());

        assertEquals(1, first(users.login(loginMap(phone, code))).getCode());
        assertTrue(AdFreeChecker.Companion.getInstance(context).isLoggedIn());
        UserBean me = first(new UserNetModel(context).fetchUser());
        assertEquals(1, me.getCode());
        assertFalse(me.getData().getAccount().isEmpty());
    }

    @Test
    public void aUsersShelfTakesListsAndDropsABook() throws Exception {
        logIn();
        BookShelfRepository shelf = new BookShelfRepository(context);
        BookShelfBean book = new BookShelfBean();
        book.setNoteUrl("103");
        assertEquals(1, first(shelf.removeBook(book)).getCode());
        // Uses latest so that the final answer, not an earlier cached one, is checked. Book 103
        // must still be listed after removeBook returned 1.
        assertTrue(shelfIds(latest(shelf.loadShelfPage(1, 20))).contains("103"));

        assertEquals(1, first(shelf.fetchPageStatus(103)).getCode());
        assertFalse(shelfIds(latest(shelf.loadShelfPage(1, 20))).contains("103"));
    }

    @Test
    public void searchFindsTitlesAndAuthors() throws Exception {
        SearchModel search = new SearchModel(context);
        List<String> byTitle = titles(first(search.searchResults("Orchard", 1, 10)));
        // The List.of comparison is exact and ordered, so an extra match or a different order
        // fails it.
        assertEquals(List.of("The Orchard Letters"), byTitle);
        List<String> byAuthor = titles(first(search.searchResults("Reyne", 1, 10)));
        assertEquals(List.of("Salt and Ember"), byAuthor);
    }

    @Test
    public void bookDetailCatalogueAndChapterText() throws Exception {
        BookDeatilInfo detail = first(new BookRepository(context).getBookDetail(101));
        assertEquals("The Lighthouse Ledger", detail.getData().getBook_title());

        ReadApiModel reading = new ReadApiModel(context);
        List<ChapterListBean> chapters = first(reading.fetchChapterList(101));
        assertEquals(5, chapters.size());
        assertFalse(chapters.get(0).getIsVip());
        assertTrue(chapters.get(4).getIsVip());
        assertFalse(chapters.get(4).getIsBuy());

        // The chapter id travels as text in getDurChapterUrl; a non-numeric value throws
        // NumberFormatException here.
        int firstChapter = Integer.parseInt(chapters.get(0).getDurChapterUrl());
        String text = first(reading.fetchBookContentServer(0, 101, firstChapter)).get(0).getData().getChapter().getContent();
        assertFalse(text.isEmpty());
    }

    @Test
    public void signInCountsOncePerDay() throws Exception {
        logIn();
        TaskNetModel tasks = new TaskNetModel(context);
        assertEquals(1, first(tasks.fetchSignin()).getCode());
        // The same user signing in twice in one test must be refused the second time.
        assertNotEquals(1, first(tasks.fetchSignin()).getCode());
    }

    @Test
    public void aChapterBeyondTheBalanceIsNotSoldAndARechargeStaysUnpaid() throws Exception {
        logIn();
        RechargeNetModel money = new RechargeNetModel(context);
        // The loader sends its three numbers as the chapter, how many, and auto-buy.
        ChapterPurchaseBean refused = first(money.getChapterPurchase(103005, 1, 0));
        assertNotEquals(1, refused.getCode());
        // The server's message doubles as the assertion message, so a failure shows what the
        // server said. The match ignores case.
        assertTrue(refused.getMsg(), refused.getMsg().toLowerCase().contains("enough"));

        WXRechargeBean order = first(money.createWxRecharge(1, "{}"));
        assertEquals(1, order.getCode());
        assertEquals(1, first(money.queryWxRecharge(order.getData().getTrade_num())).getData().getStatus());
    }

    private void logIn() throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        UserRepository users = new UserRepository(context);
        first(users.getSmsCode(phone));
        // Each call takes a number that no earlier call in this run has used.
        UserInfoBean user = first(users.login(loginMap(phone, issuedCode(phone))));
        assertEquals(1, user.getCode());
    }

    private static Map<String, String> loginMap(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("proving", code);
        params.put("from", "phone");
        return params;
    }

    /** The code the server issued, read from its log as a person reads the text message. */
    private static String issuedCode(String phone) throws Exception {
        // The path is relative to the working directory. A missing log makes readAllBytes throw,
        // which fails the test.
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        // Keeps the last match, so if a code was issued to this phone twice the newer one is
        // returned. No match returns null.
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    private static <T> T first(Observable<T> observable) {
        // A source that stays silent for 20 seconds fails with a timeout. One that completes empty
        // makes blockingFirst throw NoSuchElementException.
        return observable.timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    /** The last answer of a source that first shows its cached copy, then the server's. */
    private static <T> T latest(Observable<T> observable) {
        // A timeout or an error just ends the list. A cached answer followed by a server answer
        // gives size 2, so index 1 is read. With no answer at all, get(-1) throws
        // IndexOutOfBoundsException.
        List<T> answers = observable.timeout(3, TimeUnit.SECONDS).onErrorResumeNext(Observable.empty()).toList().blockingGet();
        return answers.get(answers.size() - 1);
    }

    private static List<String> shelfIds(BookShelfListBean page) {
        List<String> ids = new ArrayList<>();
        // A null list gives no ids, so contains checks return false instead of throwing.
        if (page.getShelfBeanList() == null) {
            return ids;
        }
        for (BookShelfBean book : page.getShelfBeanList()) {
            ids.add(String.valueOf(book.getBookId()));
        }
        return ids;
    }

    private static List<String> titles(SearchResultBean result) {
        List<String> titles = new ArrayList<>();
        for (SearchResultBean.DataBeanX.DataBean book : result.getData().getData()) {
            titles.add(book.getBook_title());
        }
        return titles;
    }
}
