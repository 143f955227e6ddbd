/*
 * Tests the shelf tab of the main screen against the stub server that ManifestProviders installs,
 * with the reader's session handled by Session. Each test opens a MainActivity through shelfTab,
 * which waits until the BookShelfFragment has a view and records the controller in OPENED so that
 * close can tear it down. Shelf contents are read by binding every adapter position into a fresh
 * view holder and reading its title view, so results do not depend on layout or scrolling.
 * serverShelf asks the server directly for its first page of shelf books, so a test can check what
 * the server holds apart from what the screen shows.
 */
package jobs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.BookSelfServerBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.LoginActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.view.activity.ReadHistoryActivity;
import com.pelritec.readbook.view.activity.SearchActivity;

import app.book.remote.BookShelfRepository;
import app.local.BookShelfManager;
import app.readbook.net.api.ShelfApi;
import app.talvetix.ui.BookShelfFragment;

import static jobs.SearchTest.texts;
import static jobs.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf tab of the main screen (opened as the launcher opens it, pager_index 0) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    /**
     * The application context used by the local store, the repository, the session helpers and the
     * server query.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The main screens opened, closed at the end so that no answer still on its way reaches the next test. */
    private static final List<org.robolectric.android.controller.ActivityController<MainActivity>> OPENED = new ArrayList<>();

    @org.junit.After
    public void close() {
        for (org.robolectric.android.controller.ActivityController<MainActivity> screen : OPENED) {
            // Pause, stop and destroy are called in lifecycle order on every screen opened during
            // the test.
            screen.pause().stop().destroy();
        }
        // The list is static, so it is cleared after teardown; otherwise the next test would tear
        // down the same screens again.
        OPENED.clear();
    }

    @Before
    public void fresh() throws Exception {
        // Singletons are reset before the providers are installed, so every test starts as a guest
        // with empty stores.
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    /** The presenter's merge of the device's shelf with the server's, for a guest and then for a reader. */
    @Test
    public void mergesTheLocalShelfWithTheServers() throws Exception {
        // The device's shelf store; books saved here form the local side of the merge.
        BookShelfManager local = BookShelfManager.Companion.getInstance(context);
        BookShelfBean lighthouse = book(101);
        lighthouse.setBookTitle("The Lighthouse Ledger");
        lighthouse.setDurChapterName("Chapter 3 read here");
        // The local chapter name is the progress that, per the assertions below, wins over the
        // server's summary for a book held on both shelves.
        local.saveBook(lighthouse);
        BookShelfBean walking = book(107);
        walking.setBookTitle("Notes on Walking");
        local.saveBook(walking);

        // a guest's shelf is the device's, the server adds books the device doesn't hold
        View guest = shelfTab().requireView();
        waitFor(() -> shown(guest).contains("Notes on Walking"));
        List<String> guestSees = shown(guest);
        assertTrue(guestSees.toString(), guestSees.contains("The Lighthouse Ledger"));
        // The book saved on the device is listed exactly once, even though the server's part of
        // the guest shelf is merged in.
        assertEquals(1, guestSees.stream().filter("The Lighthouse Ledger"::equals).count());
        assertTrue(guestSees.contains("Salt and Ember"));

        // a reader's shelf is the server's: a book on both keeps the device's progress, a book only
        // on the server shows with its summary, a book only on the device stays there unlisted
        Session.logIn(context);
        BookShelfRepository shelf = new BookShelfRepository(context);
        // Each removeBook call must answer code 1. Per the assertions that follow, the server
        // shelf then holds 101 and 102, so 107 lives only on the device.
        assertEquals(1, Session.first(shelf.removeBook(book(101))).getCode());
        assertEquals(1, Session.first(shelf.removeBook(book(102))).getCode());
        // A new main screen is opened after the login, so its shelf loads with the reader's
        // session.
        View root = shelfTab().requireView();
        // Switches the shelf's display style; the cells then carry more text than the title, and
        // the assertions below check that text.
        root.findViewById(R.id.tv_bookshelf_style).performClick();
        waitFor(() -> shown(root).contains("Salt and Ember"));
        // Joins the texts of every visible cell so that a title followed by its second line can be
        // searched for in one string.
        StringBuilder text = new StringBuilder();
        for (View row : cells(root)) text.append(texts(row));
        String rows = text.toString();
        assertTrue(rows, rows.contains("The Lighthouse Ledger\nChapter 3 read here"));
        assertTrue(rows, rows.contains("Salt and Ember\nIn a kingdom where fire magic"));
        assertFalse(rows, rows.contains("Notes on Walking"));
        // The device-only book is hidden from the reader's shelf but still held in the local
        // store.
        assertTrue(local.hasBook(107));
    }

    /** A tap opens the reader; a long press or the row's delete button take books off both shelves; a pull reloads. */
    @Test
    public void opensRemovesAndRefreshes() throws Exception {
        Session.logIn(context);
        BookShelfRepository shelf = new BookShelfRepository(context);
        // Puts 101, 102 and 104 on the server shelf, each call required to answer code 1.
        for (int id : new int[] {101, 102, 104}) {
            assertEquals(1, Session.first(shelf.removeBook(book(id))).getCode());
        }
        // 101 is also saved on the device, so removing it later has to clear both stores.
        BookShelfManager.Companion.getInstance(context).saveBook(book(101));
        View root = shelfTab().requireView();
        // Waits until the server's books have been loaded into the list.
        waitFor(() -> shown(root).contains("The Orchard Letters"));

        // A cover tap starts the reader with the book parcelled under key_book (102 here) and the
        // origin tag shelf.
        cell(root, "Salt and Ember").performClick();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(102, read.<BookShelfBean>getParcelableExtra("key_book").getBookId());
        assertEquals("shelf", read.getStringExtra("tag_readbook_from"));

        // a removed book leaves both shelves; the reloaded shelf offers it among the server's
        // recommendations, in place of the least read one
        cell(root, "The Lighthouse Ledger").performLongClick();
        // The wait ends only when the server no longer lists 101 and the title named here is not
        // on screen.
        waitFor(() -> !serverShelf().contains(101) && !shown(root).contains("A House Called Nine"));
        assertFalse(BookShelfManager.Companion.getInstance(context).hasBook(101));
        // Switches the style so that each cell has its own delete button, found below through the
        // cell's parent.
        root.findViewById(R.id.tv_bookshelf_style).performClick();
        waitFor(() -> shown(root).contains("Night Trains of Varel"));
        ((View) cell(root, "The Orchard Letters").getParent()).findViewById(R.id.tv_bookself_item_delete).performClick();
        // The row delete removes 104 from the server, and the wait holds until the title named
        // here is also gone from the screen.
        waitFor(() -> !serverShelf().contains(104) && !shown(root).contains("Night Trains of Varel"));

        // a book added elsewhere shows after a pull
        assertEquals(1, Session.first(shelf.removeBook(book(106))).getCode());
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_book_self);
        // The refresh listener is a private field of SwipeRefreshLayout; reading it by reflection
        // lets the test fire a pull directly, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // It also waits for the refresh indicator to stop, so the check below follows a finished
        // reload.
        waitFor(() -> shown(root).contains("A House Called Nine") && !swipe.isRefreshing());
        // Sorting ignores the server's order: 101 and 104 were removed, 102 stayed and 106 was
        // added, which leaves [102, 106].
        assertEquals(List.of(102, 106), serverShelf().stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    /**
     * The header's entries and the recommended book open their screens; a guest's sign prompt logs in,
     * the device's books go to the reader's server shelf and the tasks tab opens.
     */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // A book held only on the device, which the login is expected to upload.
        BookShelfBean walking = book(107);
        walking.setBookTitle("Notes on Walking");
        BookShelfManager.Companion.getInstance(context).saveBook(walking);
        BookShelfFragment shelf = shelfTab();
        View root = shelf.requireView();
        // an answer of the last test arriving after @Before may have made the login stores again
        // with that test's context and login: a guest's are made again from this one's
        testing.Singletons.reset("app.config2.AdFreeChecker", "app.logging.SessionStore");
        root.findViewById(R.id.tv_bookshelf_sign).performClick();
        // The sign prompt starts login for a result, so that result must later be delivered back
        // to this same activity.
        ShadowActivity.IntentForResult asked = shadowOf(shelf.requireActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The login screen is built from the intent that was actually started, so it receives the
        // same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        String phone = Session.newPhone();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.tv_phone_get_yanzhengma).performClick();
        // The verification code is read back from the stub server for the new phone number, polled
        // until one has been issued.
        waitFor(() -> issued(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_yanzhengma)).setText(issued(phone));
        login.findViewById(R.id.tv_phone_login).performClick();
        // Done when the login screen is finishing and the server shelf holds 107, which shows the
        // device's book was uploaded.
        waitFor(() -> login.isFinishing() && serverShelf().contains(107));
        // Clears intents started during the login, so the next next() sees only what the delivered
        // result starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Hands the login's result code and intent to the shelf's activity, which in response
        // starts the main screen on tab 2.
        shadowOf(shelf.requireActivity()).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(2, mainTab());
        waitFor(() -> shown(root).contains("Notes on Walking"));

        TextView top = root.findViewById(R.id.tv_bookshelf_recommend_name);
        // The recommendation loads asynchronously; its name view is empty until then.
        waitFor(() -> top.length() > 0);
        assertEquals("Salt and Ember", top.getText().toString());
        root.findViewById(R.id.ll_bookshelf_recommend).performClick();
        Intent detail = next();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("book_id", 0));
        root.findViewById(R.id.tv_bookshelf_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        root.findViewById(R.id.tv_bookshelf_history).performClick();
        assertEquals(ReadHistoryActivity.class.getName(), next().getComponent().getClassName());
        // the main screen's tabs: the mall, tasks (the red packet), me
        cell(root, context.getString(R.string.shelf_add_book)).performClick();
        assertEquals(1, mainTab());
        root.findViewById(R.id.tv_read_packet_des).performClick();
        assertEquals(2, mainTab());
        root.findViewById(R.id.tv_bookshelf_mine).performClick();
        assertEquals(3, mainTab());
    }

    private int mainTab() {
        // Consumes one started intent, which must be a MainActivity.
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // -1 when the extra is missing, which never equals an expected tab index.
        return main.getIntExtra("pager_index", -1);
    }

    private BookShelfFragment shelfTab() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("pager_index", 0)).setup();
        OPENED.add(screen);
        MainActivity main = screen.get();
        // A one-element array lets the lambda store the fragment it finds, since locals captured
        // by a lambda must be effectively final.
        Fragment[] shelf = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A view is required as well as the right class, because callers call requireView
                // on the result at once.
                if (f instanceof BookShelfFragment && f.getView() != null) shelf[0] = f;
            }
            return shelf[0] != null;
        });
        return (BookShelfFragment) shelf[0];
    }

    private static String issued(String phone) {
        try {
            return Session.issuedCode(phone);
        } catch (Exception e) {
            // The checked exception is wrapped so that issued can be called inside a waitFor
            // lambda.
            throw new AssertionError(e);
        }
    }

    /** The titles the shelf's cells show, each cell bound as the list binds it. */
    private static List<String> shown(View root) {
        List<String> titles = new ArrayList<>();
        for (View item : cells(root)) titles.add(name(item).getText().toString());
        return titles;
    }

    private static List<View> cells(View root) {
        RecyclerView list = root.findViewById(R.id.rcv_book_self);
        List<View> cells = new ArrayList<>();
        // A missing adapter yields an empty list. Every position is bound into a new holder, so
        // off-screen items count as well as laid-out ones.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = bound(list, i);
            // Cells that the adapter binds with any visibility other than VISIBLE are left out.
            if (item.getVisibility() == View.VISIBLE) cells.add(item);
        }
        return cells;
    }

    /** The tappable cell (cover or row) showing that title. */
    private static View cell(View root, String title) {
        for (View item : cells(root)) {
            if (title.contentEquals(name(item).getText())) {
                View cover = item.findViewById(R.id.ll_bookself_cover_item);
                // A grid cell has a cover container; a row has no cover, so its row container
                // becomes the click target instead.
                return cover != null ? cover : item.findViewById(R.id.ll_bookself_item);
            }
        }
        // The failure message lists every title shown, to help find a mismatch.
        throw new AssertionError(title + " is not on the shelf: " + shown(root));
    }

    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creating and binding a holder directly skips layout, so the returned view is bound to
        // its item but not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static TextView name(View item) {
        TextView cover = item.findViewById(R.id.tv_bookself_cover_name);
        // Cover cells and row cells keep their title in different views; whichever exists is
        // returned.
        return cover != null ? cover : item.findViewById(R.id.tv_bookself_item_name);
    }

    private List<Integer> serverShelf() {
        try {
            // Fetches only the first page of 20 books, which is enough for the few ids these tests
            // place on the shelf.
            BookSelfServerBean page = BookShelfRepository.createRetrofit(new BookShelfRepository(context), "https://api.reader.example/")
                    .create(ShelfApi.class).getShelfBooks(1, 20).execute().body();
            List<Integer> ids = new ArrayList<>();
            // The ids sit two levels deep in the answer, under data and then data again.
            for (BookSelfServerBean.DataBeanX.DataBean row : page.getData().getData()) ids.add(row.getBook_id());
            return ids;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Intent next() {
        // Pops the application's queue of started intents, so each call consumes one and a second
        // call sees the next.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static BookShelfBean book(int id) {
        BookShelfBean b = new BookShelfBean();
        b.setBookId(id);
        // The note url is the id in string form, for example 101 gives "101".
        b.setNoteUrl(String.valueOf(id));
        b.setTag("loc_ser_book");
        return b;
    }
}
