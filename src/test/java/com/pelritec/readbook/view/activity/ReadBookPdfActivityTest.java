/*
 * Tests the PDF reader activity with a shadowed PDF renderer and the stub server, using book 107's
 * two-page PDF edition. Each test opens the activity as the detail screen would, waits for the
 * downloaded file to fill the ViewPager's adapter, then taps or sends the back key and checks the
 * pager item, the page label and the popups. waitFor is borrowed from the text reader's test, so
 * the looper and server replies are pumped the same way. The second test relies on the shelf entry
 * and page saved by its first reader being found by the second one opened in the same test.
 */
package com.pelritec.readbook.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import testing.ShadowPdfRenderer;
import testing.Singletons;

import static com.pelritec.readbook.view.activity.ReadBookActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PDF reader against the stub server: book 107's PDF edition, one page a chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ReadBookPdfActivityTest {
    // Context for the intents and the source of the latest popup window through its shadow.
    private final Application app = RuntimeEnvironment.getApplication();

    // No teardown: these tests never log in, so only singletons need resetting before each test.
    @Before
    public void freshApp() {
        Singletons.reset();
    }

    @Test
    public void downloadsThePdfShowsItsFirstPageAndTurnsPagesByTaps() {
        ReadBookPdfActivity reader = open();
        ViewPager pager = reader.findViewById(com.pelritec.readbook.R.id.viewpager_pdf);
        TextView page = reader.findViewById(com.pelritec.readbook.R.id.iv_readbook_pdf_page);
        // The adapter is set only once the PDF is downloaded and opened, so its presence marks the
        // load as done.
        waitFor(() -> pager.getAdapter() != null);
        // Downloaded into the app's pdf folder and shown from its first page, one page a chapter.
        assertEquals(2, pager.getAdapter().getCount());
        // The label reads current page then total, counted from 1, while the pager item counts
        // from 0.
        assertEquals(reader.getString(com.pelritec.readbook.R.string.current_total_page, "1", "2"), page.getText().toString());
        // A tap at the right turns on, at the left back.
        tap(pager, 0.9f);
        // A right tap moves the pager to item 1 and the label to 2 of 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(reader.getString(com.pelritec.readbook.R.string.current_total_page, "2", "2"), page.getText().toString());
        tap(pager, 0.1f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(reader.getString(com.pelritec.readbook.R.string.current_total_page, "1", "2"), page.getText().toString());
    }

    @Test
    public void addedToTheShelfOnExitTheReaderClosesAndReopensAtThatPageWithoutAskingAgain() {
        ReadBookPdfActivity reader = open();
        ViewPager pager = reader.findViewById(com.pelritec.readbook.R.id.viewpager_pdf);
        waitFor(() -> pager.getAdapter() != null);
        tap(pager, 0.9f);
        // A null KeyEvent is passed, so the reader's back handling must go only by the key code.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The exit question popup is kept to prove later that a second exit does not make a new
        // one.
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        // Confirms the question, which adds the book to the shelf and closes the reader.
        ask.getContentView().findViewById(com.pelritec.readbook.R.id.tv_dialog_delete).performClick();
        waitFor(reader::isFinishing);

        // The new reader opens with the same intent but should start from the saved page.
        ReadBookPdfActivity again = open();
        ViewPager pager2 = again.findViewById(com.pelritec.readbook.R.id.viewpager_pdf);
        waitFor(() -> pager2.getAdapter() != null);
        // Item 1 is where the first reader was left after one right tap.
        assertEquals(1, pager2.getCurrentItem());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Once on the shelf, back finishes at once with no question.
        assertTrue(again.isFinishing());
        // The latest popup is still the first one, so no new question window was made.
        assertSame(ask, shadowOf(app).getLatestPopupWindow());
    }

    /** The book detail's read button for a PDF book (book 107). */
    private ReadBookPdfActivity open() {
        Intent intent = new Intent(app, ReadBookPdfActivity.class);
        // A path relative to the server; the reader downloads it into the app's pdf folder before
        // showing it.
        intent.putExtra("tag_book_url", "pdf/107.pdf");
        intent.putExtra("tag_book_id", 107);
        intent.putExtra("tag_book_img", "");
        intent.putExtra("tag_book_name", "Notes on Walking");
        intent.putExtra("tag_book_author", "Edwin Marr");
        intent.putExtra("tag_book_des", "");
        intent.putExtra("tag_readbook_from", "detail");
        // Returns the activity after setup, without idling; callers wait for the adapter
        // themselves.
        return Robolectric.buildActivity(ReadBookPdfActivity.class, intent).setup().get();
    }

    /** A tap on the pages at a fraction of their width (the left third turns back, the right on). */
    private static void tap(View view, float xFraction) {
        // Centred vertically; the fraction picks the side, as in the text reader's tap.
        float x = view.getWidth() * xFraction, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 20 ms apart at the same point, with no move, so the pager sees a tap and not
        // a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the page change posted by the tap so callers may assert the item and label at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
