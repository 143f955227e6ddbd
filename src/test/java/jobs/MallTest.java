/*
 * Reaches the bookstore tab the way a first run does. openMain resolves the launcher activity,
 * accepts the agreement, picks a preference in the popup and opens the main screen. The single
 * test then checks the featured page's slides, sections, rankings and paging, the "more" screen
 * and a channel tab. seen lays a list out at full length to read every row and then lets it shrink
 * back. Every screen opened through launch is recorded in OPENED and destroyed after the test, so
 * late answers cannot reach the next test.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.view.activity.SearchActivity;
import com.pelritec.readbook.view.activity.WebViewActivity;
import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity;
import com.pelritec.readbook.widget.LunBoView;

import static jobs.SearchTest.count;
import static jobs.SearchTest.layout;
import static jobs.SearchTest.texts;
import static jobs.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookstore tab as a first run reaches it: its channel tabs, a page's slides and sections from
 * the server, a book opening its detail, a section's "more" list, and the pulled list paging on.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Runs before every test: resetting first and installing after means no state from a previous
     * test carries over.
     */
    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    /** The screens opened, closed at the end so that no answer still on its way reaches the next test. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * Each recorded screen goes through pause, stop and destroy in that order. The static list is
     * then cleared so the next test starts with none.
     */
    @After
    public void close() {
        for (ActivityController<? extends Activity> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    @Test
    public void tabsSlidesSectionsDetailMoreAndPaging() throws Exception {
        Activity main = openMain();
        ViewPager pages = main.findViewById(R.id.viewpager_book_mall);
        // The pager holds three channel pages, the first being the featured page read below.
        assertEquals(3, pages.getAdapter().getCount());
        RecyclerView featured = page(pages, 0);
        // The trailing newline keeps "Book 1" from matching "Book 10" and later.
        waitFor(() -> seen(featured).contains("Willow Street, Book 1\n"));
        String shown = seen(featured);
        // indexOf equal to lastIndexOf means the title appears exactly once, so the first page of
        // the list was not added twice.
        assertEquals("the first page of the pulled list once", shown.indexOf("Willow Street, Book 1\n"), shown.lastIndexOf("Willow Street, Book 1\n"));
        assertTrue(shown.contains("Salt and Ember") && shown.contains("Just updated") && shown.contains("Most read"));

        // the slides are the server's: two books and a rule page that opens in the web screen
        LunBoView slides = featured.findViewById(R.id.lbv_mall_bo);
        assertEquals(3, slides.slides.size());
        // Drains the intents queued while the main screen came up, so the next read returns the
        // one the slide tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens and services the main screen started on its way up
        }
        // Jumps to the third slide with no animation, then idles 50 ms so the pager has placed its
        // page before shown looks for it.
        slides.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        shown(slides.viewPager).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The rule slide opens WebViewActivity, with a URL ending in the rule page.
        assertTrue(web.getStringExtra("web_url").endsWith("web/ruleHaidou.html"));

        // a cover opens its book's detail
        View picks = row(featured, "Editor's picks");
        // The first cover of "Editor's picks" is Salt and Ember, which the next assertion shows to
        // be book 102.
        assertEquals("Salt and Ember", ((TextView) picks.findViewById(R.id.tv_mall_cover_name1)).getText().toString());
        picks.findViewById(R.id.ll_mall_cover1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("book_id", 0));

        // the rankings section: a rank's name shows that rank's books
        layout(featured);
        View ranks = row(featured, "Rankings");
        RecyclerView rankBooks = ranks.findViewById(R.id.rcv_mall_rank_book);
        assertTrue(texts(rankBooks).contains("Salt and Ember"));
        RecyclerView rankNames = ranks.findViewById(R.id.rcv_mall_rank_name);
        // The rank name at position 1 replaces the books in rankBooks, so the list is laid out
        // again before its texts are read.
        rankNames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag_item_name).performClick();
        layout(rankBooks);
        assertTrue(texts(rankBooks).contains("The Orchard Letters") && !texts(rankBooks).contains("Salt and Ember"));
        // The result is ignored. The call only lays the page out at full length and lets it size
        // back, so that the later row lookups see every section.
        seen(featured);

        // the search icon opens the search screen
        main.findViewById(R.id.iv_book_mall_search).performClick();
        // A started intent is read once, so this check takes the search screen's intent off the
        // queue.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // "more" opens the section's whole list, which pages on to its end
        row(featured, "Editor's picks").findViewById(R.id.tv_mall_section_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(XiaoBianTuiJianActivity.class.getName(), more.getComponent().getClassName());
        // Going through launch records the screen in OPENED, so close destroys it after the test.
        XiaoBianTuiJianActivity list = (XiaoBianTuiJianActivity) launch(more);
        assertEquals("Editor's picks", ((TextView) list.findViewById(R.id.tv_tuijian_name)).getText().toString());
        RecyclerView books = list.findViewById(R.id.rcv_tuijian_book_list);
        // More than 20 rows means the first answer has filled the list. The scroll below then
        // pages it to its end.
        waitFor(() -> count(books) > 20);
        assertTrue(seen(books).contains("Salt and Ember"));
        layout(books);
        books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item_lijian_whole).performClick();
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        // The row passes the book's id under "tag_book_id", here 102, the same book whose detail
        // the cover opened above.
        assertEquals(102, read.getIntExtra("tag_book_id", 0));
        seen(books);
        scrollToEnd(books);
        waitFor(() -> seen(books).contains("Willow Street, Book 22"));

        // the pulled list at the page's end loads its next pages until the last one
        scrollToEnd(featured);
        // The newline again keeps "Book 11" from matching "Book 110" and the like.
        waitFor(() -> seen(featured).contains("Willow Street, Book 11\n"));
        String end = main.getString(R.string.not_load_data);
        // Each scroll can load only one more page, so the loop scrolls again on every poll until
        // the end row's text shows.
        waitFor(() -> {
            scrollToEnd(featured);
            return seen(featured).contains(end);
        });
        String all = seen(featured);
        assertTrue(all.contains("Willow Street, Book 22") && all.contains("Harbour Essays, Volume 14"));
        // Volume 14 appears exactly once, so no page was appended twice.
        assertEquals(all.indexOf("Harbour Essays, Volume 14"), all.lastIndexOf("Harbour Essays, Volume 14"));

        // a channel tab turns to its page, with that channel's sections
        TabLayout tabs = main.findViewById(R.id.tab_book_mall);
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, pages.getCurrentItem());
        TextView title = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_item_textview);
        assertEquals("For women", title.getText().toString());
        // The selected tab's text is 18 sp in pixels: 18 × scaledDensity, for example 18 px at a
        // scaled density of 1, with a tolerance of 0.01.
        assertEquals(18f * main.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
        RecyclerView women = page(pages, 2);
        waitFor(() -> seen(women).contains("Popular with women"));
        assertTrue(seen(women).contains("The Orchard Letters") && !seen(women).contains("Salt and Ember"));
    }

    /**
     * The order matters: the 4 s idle lets the launcher screen show its agreement, whose OK opens
     * the preference popup, and that choice starts the main screen. A further 2 s lets the main
     * screen finish its first loads.
     */
    private static Activity openMain() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first launcher activity the package manager finds for this package.
        Activity come = launch(new Intent(launcher).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        come.findViewById(R.id.tv_come_xieyi_ok).performClick();
        PopupWindow preference = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        preference.getContentView().findViewById(R.id.fl_come_pianhao_nan).performClick();
        Activity main = launch(shadowOf(come).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The screen's class is resolved by name from the intent's component, so any started
        // intent can be opened. That is why the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the views to a window, which the scrolling and clicks in the test
        // need.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup().visible();
        OPENED.add(screen);
        return screen.get();
    }

    /** The list of the mall's page at that position. */
    private static RecyclerView page(ViewPager pages, int position) {
        // Reads the view of the fragment that the adapter's getItem returns for that position. The
        // page's list is looked up in that view.
        View view = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
        return view.findViewById(R.id.rcv_mall_list);
    }

    /** The texts of every row, as a reader scrolling through the list sees them; then back to its size. */
    private static String seen(RecyclerView list) {
        // Lays the list out before reading, then requests a new layout and idles 50 ms so the list
        // returns to its own size before the next check.
        layout(list);
        String texts = texts(list);
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, then idles 3 s for the scroll and any page load it
        // starts.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The page a pager shows. */
    private static View shown(ViewPager pager) {
        // A page counts as shown when its left edge sits at currentItem × (width + page margin).
        // For example, item 2 at a width of 1080 and no margin sits at 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                return pager.getChildAt(i);
            }
        }
        // Reaching here means no child sits at the current item's offset.
        throw new AssertionError("no page shown");
    }

    /** The section row whose title is that name. */
    private static View row(RecyclerView list, String name) {
        // Only attached children are searched, so a section scrolled out of view is not found and
        // the lookup fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_mall_section_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + name);
    }
}
