/*
 * Drives the text reader activity end to end under Robolectric against a stub book server, using
 * book 101 with five chapters of which the last two are VIP. Each test builds the activity from an
 * intent shaped like the book detail's or the shelf's. It then feeds taps and drags straight to
 * the page view and sliders, and pumps the main looper through waitFor until an observable state
 * holds. Results are checked three ways: by capturing the text the page draws on a recording
 * canvas, by the activity's view states, and by asking the server through the app's own network
 * models. Server state such as login, balance, shelf and red packet counts persists within a test.
 * Setup and teardown reset singletons and clear the session, so every test starts as a guest.
 */
package com.pelritec.readbook.view.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.receiver.ReadReceiver;
import com.pelritec.readbook.widget.MHorProgressBar;
import com.pelritec.readbook.widget.contentview.ContentSwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import app.book.remote.BookShelfRepository;
import app.book.remote.RechargeNetModel;
import app.book.remote.UserNetModel;
import app.book.remote.UserRepository;
import app.presenter.BookShelfPresenter;
import app.logging.SessionStore;
import app.res.ResId;
import app.res.StringRes;
import io.reactivex.Observable;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text reader against the stub server: book 101 has five chapters, the last two VIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadBookActivityTest {
    /**
     * Used as the context for every network model and for registering and unregistering the
     * receiver, so both happen on the same application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ReadReceiver receiver;

    /**
     * Runs before each test; Singletons.reset must come first so the receiver and activities see
     * freshly built singletons rather than ones left by an earlier test.
     */
    @Before
    public void freshApp() {
        Singletons.reset();
        // The main screen registers the reader's receiver for the whole app (saves of the
        // shelf, the history and the chapters' text).
        receiver = new ReadReceiver();
        // Without this registration, saves routed through the history broadcast would go
        // unhandled, and the shelf and history checks would time out in waitFor.
        app.registerReceiver(receiver, new IntentFilter(ReadReceiver.historyAction));
    }

    @After
    public void logOut() {
        // Unregistering here pairs with the registration in freshApp; a second registration of a
        // fresh receiver next test would otherwise leave two handling every save.
        app.unregisterReceiver(receiver);
        // The session outlives the test (a store over a file, the network layer's copy of it).
        SessionStore.Companion.getInstance(app).saveCookie("", "");
        // Blanking the key and cookie in both the store and the network layer matters: the VIP
        // test opens its first reader as a guest and expects the login screen, not a purchase.
        MBaseNetModel.Companion.setEnKey("");
        MBaseNetModel.Companion.setCookie("");
    }

    /**
     * Logs in first so that adding to the shelf and saving the reading position reach the server,
     * where shelfEntry later reads them back.
     */
    @Test
    public void opensAChapterSplitIntoPagesAndReopensWhereTheReaderLeftOff() throws Exception {
        logIn();
        ActivityController<ReadBookActivity> controller = open(fromDetail(-1));
        ContentSwitchView pages = pages(controller.get());
        // Page -1 stands for the buy view, so waiting for page 0 also proves the first chapter
        // loaded as readable text.
        waitFor(() -> pages.getCurrentPage() == 0);
        assertEquals(0, pages.getChapterIndex());
        assertTrue(pages.getPageCount() > 1);

        // Every page in turn: together they hold the chapter's text, line by line.
        StringBuilder read = new StringBuilder();
        // The count is taken once because the loop taps between pages; a tap after the last page
        // would move into chapter 2 and change the count.
        int count = pages.getPageCount();
        for (int page = 0; page < count; page++) {
            List<String> lines = drawnLines(pages);
            read.append(String.join("", lines.subList(1, lines.size() - 1)));
            if (page < count - 1) {
                tap(pages, 0.9f);
            }
        }
        // Spaces and ideographic spaces are stripped on both sides because pagination may add
        // indentation or drop spaces at line breaks; only the characters and their order must
        // match.
        assertEquals(withoutSpaces(chapterText(101, 0)), withoutSpaces(read.toString()));

        // On to the second page of chapter 2, onto the shelf, and out through the back key.
        tap(pages, 0.9f);
        // Crossing into the next chapter loads it asynchronously, so this waits instead of
        // asserting right after the tap.
        waitFor(() -> pages.getChapterIndex() == 1 && pages.getCurrentPage() == 0);
        tap(pages, 0.9f);
        assertEquals(1, pages.getCurrentPage());
        controller.get().findViewById(ResId.tv_readbook_add_shelf).performClick();
        waitFor(() -> shelfEntry(101) != null);
        // The back key goes through onKeyDown rather than the dispatcher, so the activity's own
        // exit path saves the position; it ends with the activity finishing.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> controller.get().isFinishing());
        // Destroying the controller drives the rest of the lifecycle, and the position save may
        // complete only then, so the shelf entry is polled afterwards.
        controller.pause().stop().destroy();
        waitFor(() -> shelfEntry(101).getDurChapter() == 1);

        // The shelf opens the book again where it was left.
        BookShelfBean entry = shelfEntry(101);
        assertEquals(1, entry.getDurChapterPage());
        // Opening from the shelf passes the whole BookShelfBean under key_book instead of the
        // detail's separate extras; the chapter and page stored in it decide the start position.
        Intent fromShelf = new Intent(app, ReadBookActivity.class);
        fromShelf.putExtra("key_book", entry);
        ContentSwitchView again = pages(open(fromShelf).get());
        waitFor(() -> again.getChapterIndex() == 1 && again.getCurrentPage() == 1);
    }

    @Test
    public void turnsPagesAcrossChaptersAndJumpsByTheSeekBarTheButtonsAndTheChapterList() {
        ActivityController<ReadBookActivity> controller = open(fromDetail(-1));
        ReadBookActivity reader = controller.get();
        ContentSwitchView pages = pages(reader);
        waitFor(() -> pages.getCurrentPage() == 0);
        int count = pages.getPageCount();

        // Taps at the right turn on, through the last page into the next chapter; at the left back.
        tap(pages, 0.1f);
        assertEquals(0, pages.getChapterIndex());
        assertEquals(0, pages.getCurrentPage());
        // Starting on page 0, count - 1 right taps reach the last page; for example with count 6,
        // five taps land on page 5.
        for (int i = 1; i < count; i++) {
            tap(pages, 0.9f);
        }
        assertEquals(count - 1, pages.getCurrentPage());
        // Turning past the last page loads the next chapter, and turning back from its first page
        // lands on the previous chapter's last page, not its first.
        tap(pages, 0.9f);
        waitFor(() -> pages.getChapterIndex() == 1 && pages.getCurrentPage() == 0);
        tap(pages, 0.1f);
        waitFor(() -> pages.getChapterIndex() == 0 && pages.getCurrentPage() == count - 1);

        // The menu's seek bar, let go over the third chapter, opens it at its first page.
        tap(pages, 0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(ResId.ll_readbook_bottom).getVisibility());
        MHorProgressBar seek = reader.findViewById(ResId.mhpb_read_progress);
        // Five chapters give positions 0 to 4, so the bar's maximum is 4 and each chapter is one
        // unit.
        assertEquals(4f, seek.getMaxProgress(), 0f);
        // Releasing at half the width gives progress 2 of 4, which is chapter index 2 and the
        // third chapter.
        drag(seek, 2f / 4f);
        waitFor(() -> pages.getChapterIndex() == 2 && pages.getCurrentPage() == 0);

        // The chapter buttons: the next chapter is VIP (the buy view stands for it), then back.
        reader.findViewById(ResId.tv_menu_bottom_next).performClick();
        // Index 3 is the first VIP chapter; current page -1 means the buy view is shown instead of
        // text.
        waitFor(() -> pages.getChapterIndex() == 3 && pages.getCurrentPage() == -1);
        reader.findViewById(ResId.tv_menu_bottom_pre).performClick();
        waitFor(() -> pages.getChapterIndex() == 2 && pages.getCurrentPage() == 0);

        // The chapter list marks the VIP chapters and opens the one picked (in either order) at its
        // first page.
        reader.findViewById(ResId.tv_readbook_chapter_list).performClick();
        // The reader starts the chapter list for a result; that intent is reused both to build the
        // list activity and, later, to route the result back.
        Intent listIntent = shadowOf(reader).getNextStartedActivityForResult().intent;
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class, listIntent).setup().get();
        // Idles the looper once so the list activity's first load is requested before its adapter
        // is polled.
        waitFor(() -> true);
        ListView rows = list.findViewById(ResId.list_chapter);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 5);
        List<Boolean> vip = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            vip.add(rows.getAdapter().getView(i, null, rows).findViewById(ResId.iv_chapter_item_vip).getVisibility() == View.VISIBLE);
        }
        // The first three rows are free and the last two carry the VIP mark, matching the book's
        // two VIP chapters in default oldest-first order.
        assertEquals(List.of(false, false, false, true, true), vip);
        // Newest first, the fourth row is the second chapter.
        list.findViewById(ResId.ll_chapter_paixu).performClick();
        // Once the order is reversed, rows run from index 4 down to 0, so position 3 is index 1,
        // the second chapter.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        // Result code 12 is what the list returns with a picked chapter; the reader acts on it
        // only when receiveResult hands it back with the list's result intent.
        assertEquals(12, shadowOf(list).getResultCode());
        shadowOf(reader).receiveResult(listIntent, 12, shadowOf(list).getResultIntent());
        waitFor(() -> pages.getChapterIndex() == 1 && pages.getCurrentPage() == 0);
    }

    @Test
    public void theMenusNextChapterFollowsTheChapterReachedByPageTurns() {
        ReadBookActivity reader = open(fromDetail(-1)).get();
        ContentSwitchView pages = pages(reader);
        waitFor(() -> pages.getCurrentPage() == 0);
        // Turns at most 20 pages until the chapter changes, so the test does not depend on how
        // many pages the first chapter splits into.
        for (int i = 0; i < 20 && pages.getChapterIndex() == 0; i++) {
            tap(pages, 0.9f);
        }
        waitFor(() -> pages.getChapterIndex() == 1 && pages.getCurrentPage() == 0);
        // A middle tap opens the menu, whose next button must start from the chapter reached by
        // page turns (index 1) and go to index 2.
        tap(pages, 0.5f);
        reader.findViewById(ResId.tv_menu_bottom_next).performClick();
        waitFor(() -> pages.getChapterIndex() == 2 && pages.getCurrentPage() == 0);
    }

    @Test
    public void aChapterWhoseLastLineIsOneCharacterKeepsThatCharacter() {
        ReadBookActivity reader = open(fromDetail(-1)).get();
        waitFor(() -> pages(reader).getCurrentPage() == 0);
        // The number of whole characters one line holds; for example a 300 px text width and a 30
        // px character give 10.
        int perLine = (int) (reader.getTextWidth() / reader.getPaint().measureText("一"));
        // Builds perLine + 1 identical characters, so the text fills one line and leaves exactly
        // one character for a second line.
        String text = new String(new char[perLine + 1]).replace('\0', '一');
        // Calls the presenter's splitter directly and blocks for its first emission, bypassing the
        // server, so only the line-breaking is tested.
        List<String> lines = ((BookShelfPresenter) reader.presenter).createChapterObservable(text).blockingFirst();
        // Joining the lines must give back the full text, which fails if the one-character last
        // line is dropped.
        assertEquals(text, String.join("", lines));
    }

    @Test
    public void readingSettingsRepageTheChapterAndAreKeptForTheNextOpen() {
        ActivityController<ReadBookActivity> controller = open(fromDetail(-1));
        ReadBookActivity reader = controller.get();
        ContentSwitchView pages = pages(reader);
        waitFor(() -> pages.getCurrentPage() == 0);
        int pagesAtStart = pages.getPageCount();
        int linesAtStart = drawnLines(pages).size();
        // The cover page-turn mode (the default) slides the next page in.
        tap(pages, 0.9f);
        // Taken right after the tap, before the looper runs the animation, the next page's start
        // offset in cover mode equals the full page width.
        assertEquals(pages.getWidth(), slide, 0f);
        tap(pages, 0.1f);

        tap(pages, 0.5f);
        reader.findViewById(ResId.tv_readbook_setting).performClick();
        View settings = shadowOf(app).getLatestPopupWindow().getContentView();
        // Seven text sizes, the fourth the default: the biggest gives more pages.
        TextView size = settings.findViewById(ResId.tv_cur_textsize);
        // From the fourth of seven sizes, three presses reach the largest; the fourth press checks
        // that it stays there with the largest label.
        for (int i = 0; i < 4; i++) {
            settings.findViewById(ResId.fl_bigger).performClick();
        }
        assertEquals(reader.getString(StringRes.big_3), size.getText().toString());
        // A larger text size repages the chapter, back to page 0, with more pages than at the
        // default.
        waitFor(() -> pages.getCurrentPage() == 0 && pages.getPageCount() > pagesAtStart);
        int linesBig = drawnLines(pages).size();
        assertTrue(linesBig < linesAtStart);
        // The widest of the three line spacings: fewer lines a page again.
        settings.findViewById(ResId.iv_set_row_second).performClick();
        // Polled instead of asserted because the line spacing change repages asynchronously.
        waitFor(() -> drawnLines(pages).size() < linesBig);
        int pagesWide = pages.getPageCount();
        int linesWide = drawnLines(pages).size();
        // The fourth background is night; without the cover page-turn mode no page slides in.
        settings.findViewById(ResId.iv_book_set_bg_4).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(ResId.tv_readbook_day).getVisibility());
        settings.findViewById(ResId.tv_set_fanye_not).performClick();
        // Brightness: the slider sets the window's, kept when the panel closes.
        drag(settings.findViewById(ResId.mhpb_light), 0.5f);
        // The slider writes the window's screenBrightness; releasing at half the width should land
        // inside 0.3 to 0.7.
        float brightness = reader.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + brightness, brightness > 0.3f && brightness < 0.7f);
        shadowOf(app).getLatestPopupWindow().dismiss();
        tap(pages, 0.9f);
        assertEquals(1, pages.getCurrentPage());
        // With the no-turn mode chosen, the new page is already in place when the tap returns, so
        // the offset is 0.
        assertEquals(0f, slide, 0f);
        controller.pause().stop().destroy();

        // The next open (a fresh start) finds every choice.
        Singletons.reset();
        ReadBookActivity again = open(fromDetail(-1)).get();
        ContentSwitchView pagesAgain = pages(again);
        waitFor(() -> pagesAgain.getCurrentPage() == 0);
        // After Singletons.reset the new reader has only stored settings to go by, so equal page
        // and line counts show that text size and spacing were kept.
        assertEquals(pagesWide, pagesAgain.getPageCount());
        assertEquals(linesWide, drawnLines(pagesAgain).size());
        assertEquals(View.VISIBLE, again.findViewById(ResId.tv_readbook_day).getVisibility());
        assertEquals(brightness, again.getWindow().getAttributes().screenBrightness, 0.01f);
        tap(pagesAgain, 0.9f);
        assertEquals(0f, slide, 0f);
        // The day button takes the night back.
        again.findViewById(ResId.tv_readbook_day).performClick();
        assertEquals(View.VISIBLE, again.findViewById(ResId.tv_readbook_night).getVisibility());
    }

    @Test
    public void aVipChapterIsLockedUntilBoughtAndAShortBalanceLeadsToTopUpThenReadToTheEnd() throws Exception {
        // A guest sees the buy view, not the text, and is sent to log in.
        ReadBookActivity guestReader = open(fromDetail(101004)).get();
        // The history chapter id in fromDetail makes the reader open at index 3, a VIP chapter,
        // with the buy view as its page.
        ContentSwitchView guestPages = pages(guestReader);
        waitFor(() -> guestPages.getChapterIndex() == 3);
        assertEquals(-1, guestPages.getCurrentPage());
        assertTrue(drawnLines(guestPages).contains(guestReader.getString(StringRes.read_vip_chapter)));
        buyButton(guestPages).performClick();
        // A guest's buy button starts the login activity rather than a purchase.
        assertEquals(LoginActivity.class.getName(), shadowOf(guestReader).getNextStartedActivity().getComponent().getClassName());

        // A user without coins is offered the batches, and the buy button tops up instead.
        logIn();
        // logIn makes a new account, which has no coins, so buying must turn into topping up.
        ActivityController<ReadBookActivity> controller = open(fromDetail(101004));
        ReadBookActivity reader = controller.get();
        ContentSwitchView pages = pages(reader);
        waitFor(() -> pages.getChapterIndex() == 3);
        buyButton(pages).performClick();
        // The batch offer is a popup filled after a server reply; the wait covers both the window
        // appearing and its buy button being present.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.pelritec.readbook.R.id.tv_read_batch_buy) != null);
        View offer = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView buy = offer.findViewById(com.pelritec.readbook.R.id.tv_read_batch_buy);
        // With too few coins, the batch offer's buy button carries the top-up label, and pressing
        // it starts the recharge activity for a result.
        waitFor(() -> buy.getText().toString().equals(reader.getString(com.pelritec.readbook.R.string.recharge_buy_chapter)));
        buy.performClick();
        Intent topUp = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(-1, pages.getCurrentPage());

        // Topped up (an order the payment service marked paid), the chapter is bought with
        // auto-buy on (the offer buys the first batch at once) and shown.
        payOrder(new RechargeNetModel(app).createWxRecharge(1, "{}").timeout(20, TimeUnit.SECONDS).blockingFirst().getData().getTrade_num());
        // Handing back result code 0 with no data is enough: the reader refreshes the balance from
        // the server either way.
        shadowOf(reader).receiveResult(topUp, 0, null);
        // Back from topping up, the offer still open shows the new balance and offers to buy.
        TextView offerBalance = offer.findViewById(com.pelritec.readbook.R.id.tv_read_batch_buy_balance);
        waitFor(() -> buy.getText().toString().equals(reader.getString(StringRes.buy)));
        // The paid order leaves a balance of 600 coins, which the offer still open must show.
        assertTrue(offerBalance.getText().toString(), offerBalance.getText().toString().contains("600"));
        offer.findViewById(com.pelritec.readbook.R.id.iv_read_batch_back).performClick();
        waitFor(() -> pages.getChapterIndex() == 3);
        // Auto-buy must be on before buying, so the next VIP chapter is bought on reaching it
        // without the buy view.
        autoBuyBox(pages).setChecked(true);
        buyButton(pages).performClick();
        waitFor(() -> pages.getChapterIndex() == 3 && pages.getCurrentPage() == 0);
        // Checks only that the first two body lines (drawn items 1 and 2) start the chapter's
        // text, since the rest spreads over later pages.
        assertTrue(withoutSpaces(chapterText(101, 3)).startsWith(withoutSpaces(String.join("", drawnLines(pages).subList(1, 3)))));
        // The next chapter is bought as it is reached.
        for (int i = 0; i < 20 && pages.getChapterIndex() == 3; i++) {
            tap(pages, 0.9f);
        }
        waitFor(() -> pages.getChapterIndex() == 4 && pages.getCurrentPage() == 0);
        assertTrue(withoutSpaces(chapterText(101, 4)).startsWith(withoutSpaces(String.join("", drawnLines(pages).subList(1, 3)))));
        // Two VIP chapters at 12 coins each: 600 - 24 = 576 left.
        assertEquals(600 - 2 * 12, balance());

        // The chapter list marks both as bought.
        tap(pages, 0.5f);
        reader.findViewById(ResId.tv_readbook_chapter_list).performClick();
        ChapterListActivity list = Robolectric.buildActivity(ChapterListActivity.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = list.findViewById(ResId.list_chapter);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 5);
        // Rows 3 and 4 are the VIP chapters in default order; once bought they show the bought
        // status and lose the VIP icon.
        for (int i = 3; i < 5; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(reader.getString(StringRes.buyed), ((TextView) row.findViewById(ResId.tv_chapter_item_status)).getText().toString());
            assertEquals(View.GONE, row.findViewById(ResId.iv_chapter_item_vip).getVisibility());
        }

        // Past the book's last page: the end-of-book page, and the reader closes.
        for (int i = 0; i < 20 && !reader.isFinishing(); i++) {
            tap(pages, 0.9f);
        }
        // Passing the last page of the last chapter starts the end-of-book activity; the loop
        // stops once the reader is finishing.
        Intent end = shadowOf(reader).getNextStartedActivity();
        assertEquals(LastPagerActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(101, end.getIntExtra("tag_book_id", 0));
        // The status extra defaults to true here, so reading false proves the reader sent it
        // explicitly.
        assertFalse("an ongoing book's end page says it continues", end.getBooleanExtra("tag_book_status", true));
    }

    @Test
    @Config(instrumentedPackages = "app.config2") // the red packet's reading time on the looper's clock
    public void readingTimeAndTheChapterRedPacketEarnBeans() throws Exception {
        // A logged-in user is needed because the server keeps the red packet count and the beans
        // per account.
        logIn();
        // The shelf tab keeps the app's ad and reward settings for the reader.
        new app.book.remote.AdRepository(app).getAdPositions().timeout(10, TimeUnit.SECONDS).blockingFirst();
        ReadBookActivity reader = open(fromDetail(-1)).get();
        ContentSwitchView pages = pages(reader);
        waitFor(() -> pages.getCurrentPage() == 0);
        // The cover's tap starts the red packet: a chapter counts once read from its first page to
        // its last, 15 s or more after its first page; three chapters a red packet.
        ReadBookActivity.getBookCoverPopup(reader).getCoverLayout().performClick();
        // The server's count only reaches 3 after the cover tap starts the red packet; waitFor
        // polls it through redPacketChaptersLeft.
        waitFor(() -> redPacketChaptersLeft() == 3);
        // The first chapter read through at once is too quick; the second, slowly, counts.
        readOn(pages, 0, 1, 0);
        // Fifteen seconds of looper time per page meets the 15 s rule, so chapter index 1, read
        // from its first page to the next chapter, lowers the count to 2.
        readOn(pages, 15, 2, 0);
        waitFor(() -> redPacketChaptersLeft() == 2);
        // The third read to its last page and left backwards counts too.
        readOn(pages, 15, 2, -2);
        // Left taps (0.1) at 15 s a page lead from chapter 2's last page back to chapter 0's
        // first, so leaving backwards still counts chapter 2.
        readOn(pages, 15, 0, 0, 0.1f);
        waitFor(() -> redPacketChaptersLeft() == 1);
        // The first, read through again, counts from its first visit: the red packet is reached and
        // paid, announced, then shrunk to the small red packet, whose tap shows it.
        readOn(pages, 15, 1, 0);
        waitFor(() -> reader.findViewById(ResId.ll_read_hongbao_des).getVisibility() == View.VISIBLE);
        assertEquals(reader.getString(StringRes.lingqu), ((TextView) reader.findViewById(ResId.tv_read_hongbao_des)).getText().toString());
        // The full announcement stays four seconds of looper time before shrinking to the small
        // red packet.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        View small = reader.findViewById(ResId.ll_read_red_packet_n_container);
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals(reader.getString(StringRes.lingqu), ((TextView) reader.findViewById(ResId.tv_read_hongbao_n_chapter)).getText().toString());
        small.performClick();
        View packet = shadowOf(app).getLatestPopupWindow().getContentView();
        // Both the popup and the server must show 30 beans; the server value is read separately by
        // points.
        assertEquals("30", ((TextView) packet.findViewById(com.pelritec.readbook.R.id.tv_chapter_point)).getText().toString());
        assertEquals(30, points());
        // Taken, it gives way to the count towards the next one.
        packet.findViewById(com.pelritec.readbook.R.id.ll_read_hongbao_lingqu).performClick();
        TextView next = reader.findViewById(ResId.tv_read_hongbao_des);
        waitFor(() -> next.getText().toString().equals(reader.getString(StringRes.continue_read_chapter_red_packet, "3")));

        // Reading time, counted for 15 s after each page turn and shown in seconds: at 5 minutes
        // the reading task pays its beans.
        assertEquals(View.VISIBLE, reader.findViewById(ResId.ll_read_packet_container).getVisibility());
        // Each round advances 15 s and turns a page, alternating right and left to stay near the
        // same place; 30 rounds give 450 s, past the 5 minutes the task needs, and the loop stops
        // early once the task popup appears.
        for (int i = 0; i < 30 && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.pelritec.readbook.R.id.tv_task_finish_haidou) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            tap(pages, i % 2 == 0 ? 0.9f : 0.1f);
            waitFor(() -> true);
        }
        View task = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(reader.getString(com.pelritec.readbook.R.string.sigin_haidou, "10"), ((TextView) task.findViewById(com.pelritec.readbook.R.id.tv_task_finish_haidou)).getText().toString());
        // The red packet's 30 beans plus the reading task's 10, read back from the server.
        assertEquals(30 + 10, points());
    }

    /** The user's beans as the server has them. */
    private int points() {
        // Takes the last emission so a cached copy given first is passed over; an error ends the
        // stream empty, so blockingLast fails instead of returning stale data.
        return new UserNetModel(app).fetchUser().timeout(5, TimeUnit.SECONDS).onErrorResumeNext(Observable.<UserBean>empty())
                .blockingLast().getData().getPoints();
    }

    /** Reads on (taps at the right, or at xFraction), seconds a page, to a chapter's page (-2 its last). */
    private void readOn(ContentSwitchView pages, int seconds, int chapter, int page, float... xFraction) {
        // Caps the walk at 40 page turns so a missed target ends in an AssertionError rather than
        // looping forever.
        for (int i = 0; i < 40; i++) {
            // Recomputed each round because the page count changes when a turn enters another
            // chapter.
            int last = pages.getPageCount() - 1;
            // -2 is matched against the current chapter's last page; for example with 7 pages it
            // means page 6.
            if (pages.getChapterIndex() == chapter && pages.getCurrentPage() == (page == -2 ? last : page)) {
                return;
            }
            // Advances the looper's clock, not wall time, so code timed by postDelayed or uptime
            // sees the reading time pass; with seconds 0 pages turn at once.
            shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
            tap(pages, xFraction.length > 0 ? xFraction[0] : 0.9f);
            // Waits past the buy view or loading state (page -1) before the next check.
            waitFor(() -> pages.getCurrentPage() >= 0);
        }
        throw new AssertionError("not at " + chapter + "/" + page + ": " + pages.getChapterIndex() + "/" + pages.getCurrentPage());
    }

    /** The chapters still to read for the next red packet, as the server has them. */
    private int redPacketChaptersLeft() {
        Map<String, String> status = new HashMap<>();
        status.put("book_id", "101");
        // Posts no real chapter and no reading time, and reads back only the chapters count the
        // server replies with.
        status.put("chapter", "-1");
        status.put("duration", "0");
        return new app.book.remote.ReadApiModel(app).postChapterPoints(status).timeout(10, TimeUnit.SECONDS).blockingFirst().getData().getChapters();
    }

    // ---- how the app opens the reader ----

    /** The book detail's read button, with the chapter of the reading history (-1 for none). */
    private Intent fromDetail(int chapterId) {
        // The extras the reader reads from the detail screen; a chapter id of -1 means no reading
        // history, so it starts at the first chapter.
        Intent intent = new Intent(app, ReadBookActivity.class);
        intent.putExtra("tag_book_id", 101);
        intent.putExtra("tag_book_img", "");
        intent.putExtra("tag_book_name", "The Lighthouse Ledger");
        intent.putExtra("tag_book_author", "Mara Ellison");
        intent.putExtra("tag_book_des", "");
        intent.putExtra("tag_book_chapter_id", chapterId);
        intent.putExtra("tag_readbook_from", "detail");
        intent.putExtra("detail_add_shelf", 0);
        intent.putExtra("detail_recommend", 0);
        return intent;
    }

    private ActivityController<ReadBookActivity> open(Intent intent) {
        // setup runs create, start, resume and visible, so views have sizes before the tests tap
        // by fractions of width.
        ActivityController<ReadBookActivity> controller = Robolectric.buildActivity(ReadBookActivity.class, intent).setup();
        // One looper pass lets the loading started in onCreate post its first work before callers
        // begin polling.
        waitFor(() -> true);
        return controller;
    }

    private static ContentSwitchView pages(ReadBookActivity activity) {
        return activity.findViewById(ResId.csv_book);
    }

    /** The texts the page draws: the chapter title, its lines, the page number. */
    private static List<String> drawnLines(ContentSwitchView pages) {
        List<String> drawn = new ArrayList<>();
        // Bitmap.createBitmap rejects zero sizes, so an unlaid-out view still gets a 1 by 1
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, pages.getWidth()), Math.max(1, pages.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // Draws the current content view only, so the buy view or the page being slid in is not
        // recorded.
        pages.getContentView().draw(canvas);
        return drawn;
    }

    /** How far the page shown by the last tap started off to the side (its slide in). */
    private float slide;

    /** A tap on the page at a fraction of its width (the left third turns back, the right on). */
    private void tap(ContentSwitchView pages, float xFraction) {
        // Vertically centred so the tap hits the page and not a header or footer region.
        float x = pages.getWidth() * xFraction, y = pages.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 20 ms apart, with no move between, read as a tap rather
        // than a swipe.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Read before idling the looper, so it catches the page's start offset before any
        // animation moves it.
        slide = pages.getContentView().getTranslationX();
        // Runs the posted work the tap caused (page turns, chapter loads) so callers may assert
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag along a slider from its left end, let go at a fraction of its width. */
    private static void drag(View slider, float xFraction) {
        // The drag starts at x = 0 and releases at the fraction; for example 0.5 on a 300 px
        // slider releases at 150 px.
        float y = slider.getHeight() / 2f, x = slider.getWidth() * xFraction;
        long t = SystemClock.uptimeMillis();
        // Starting at the left end means the slider's value comes from where the finger is
        // released, not from a previous position.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buy view's buy button (the first of its buttons). */
    private static View buyButton(ContentSwitchView pages) {
        // The buy view is the page view's second child; its visibility is asserted so a readable
        // page cannot pass as the buy view.
        ViewGroup buyView = (ViewGroup) pages.getChildAt(1);
        assertEquals(View.VISIBLE, buyView.getVisibility());
        for (int i = 0; i < buyView.getChildCount(); i++) {
            View child = buyView.getChildAt(i);
            // Matched by label text because the buy view's children carry no ids this test uses.
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(pages.getContext().getString(StringRes.buy))) {
                return child;
            }
        }
        throw new AssertionError("no buy button");
    }

    /**
     * Finds the first CheckBox among the buy view's children, the auto-buy option.
     */
    private static CheckBox autoBuyBox(ContentSwitchView pages) {
        ViewGroup buyView = (ViewGroup) pages.getChildAt(1);
        for (int i = 0; i < buyView.getChildCount(); i++) {
            if (buyView.getChildAt(i) instanceof CheckBox) {
                return (CheckBox) buyView.getChildAt(i);
            }
        }
        throw new AssertionError("no auto-buy box");
    }

    /** The user's coins as the server has them (the user model answers its cached copy first). */
    private int balance() {
        // Same last-emission read as points, here taking the coin balance.
        return new UserNetModel(app).fetchUser().timeout(5, TimeUnit.SECONDS).onErrorResumeNext(Observable.<UserBean>empty())
                .blockingLast().getData().getCoin();
    }

    /** The payment service confirms the order (the stub server's test-only path). */
    private static void payOrder(String tradeNum) throws Exception {
        // Uses the platform HTTPS connection directly because the pay confirmation is not part of
        // any app network model.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://api.reader.example/__test/pay?order=" + tradeNum).openConnection();
        connection.setRequestMethod("POST");
        // getResponseCode sends the POST; any other status than 200 fails the test before the
        // reader is told the top-up ended.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private BookShelfBean shelfEntry(int bookId) {
        // Blocks up to 10 s for the server's answer; a code other than 1 means the book is not on
        // the shelf.
        BookShelfBean book = new BookShelfRepository(app).loadBook(bookId).timeout(10, TimeUnit.SECONDS).blockingFirst();
        // Returning null keeps the waitFor conditions simple, but callers that dereference must
        // only do so after a wait for non-null.
        return book.getCode() == 1 ? book : null;
    }

    // ---- the server's side ----

    private static String chapterText(int bookId, int chapter) throws Exception {
        // The path is relative to the working directory, the same seed file the stub server serves
        // from.
        try (FileReader reader = new FileReader("stubs/server/seed/books.json", StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // Accepts either a bare array or an object holding it under books.
            JsonArray books = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("books");
            for (JsonElement book : books) {
                JsonObject b = book.getAsJsonObject();
                if (b.get("id").getAsInt() == bookId) {
                    // Chapters are indexed from 0 in file order, the same as the reader's chapter
                    // index.
                    return b.getAsJsonArray("chapters").get(chapter).getAsJsonObject().get("text").getAsString();
                }
            }
        }
        // Reached only when no book has the id, so a typo fails loudly instead of comparing
        // against empty text.
        throw new AssertionError("no book " + bookId);
    }

    private static String withoutSpaces(String text) {
        // The character class covers Java's ASCII whitespace plus the ideographic space, which \s
        // does not match.
        return text.replaceAll("[\\s\u3000]", "");
    }

    private void logIn() throws Exception {
        // Builds a fresh 11-digit number per run; for example a nanoTime remainder of 42 gives
        // 100042 and "13700100042", so each test gets a new account.
        String phone = "13700" + (100000 + (int) Math.floorMod(System.nanoTime(), 900000L));
        UserRepository users = new UserRepository(app);
        users.getSmsCode(phone).timeout(20, TimeUnit.SECONDS).blockingFirst();
        // The stub server writes the code to its log instead of sending it; the loop keeps the
        // last match, in case earlier requests for the same number are logged.
        Matcher code = Pattern.compile("verification code for " + phone + ": (\\d{6})").matcher(
                new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8));
        String proving = null;
        while (code.find()) proving = code.group(1);
        // A code of 1 from login means success; the repository also stores the session, which is
        // why logOut must clear it.
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("proving", proving);
        login.put("from", "phone");
        assertEquals(1, users.login(login).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());
    }

    /** Runs the main looper (and the server's replies) until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit, not looper time: network replies arrive on other threads in real time.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idles before the first check, so work queued by the caller's last action runs even
            // when the condition would already hold.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep lets background threads deliver server replies onto the main
                // looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reached only after 10 s without the condition holding.
        throw new AssertionError("timed out");
    }
}
