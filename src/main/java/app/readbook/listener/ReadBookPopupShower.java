/*
 * Shows ReadBookActivity's book cover popup on a global layout pass while the book-cover-showing
 * flag is false. It sets the flag and creates the BookCoverPopup lazily, keeping it in the
 * activity. It then fills the popup with the three texts from construction and hands its cover
 * layout to the activity. Finally it wires the activity's cover listener and shows the popup
 * centred over the window decor view.
 */
package app.readbook.listener;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

import app.ui.popup.BookCoverPopup;

import com.pelritec.readbook.view.activity.ReadBookActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReadBookPopupShower implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReadBookActivity activity;
    /**
     * The three texts are passed unchanged to showBook in this order; this class does not read
     * them otherwise.
     */
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public ReadBookPopupShower(ReadBookActivity activity, String firstText, String secondText, String thirdText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final void onGlobalLayout() {
        if (!ReadBookActivity.isBookCoverShowing(activity)) {
            // The flag is set first, so later layout passes skip this whole block until the
            // activity clears it.
            ReadBookActivity.setBookCoverShowing(activity, true);
            // A popup already held by the activity is reused; a new one is created only when none
            // is stored.
            if (ReadBookActivity.getBookCoverPopup(activity) == null) {
                ReadBookActivity.setBookCoverPopup(activity, new BookCoverPopup(activity));
            }
            if (ReadBookActivity.getBookCoverPopup(activity) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ReadBookActivity.getBookCoverPopup(activity).showBook(firstText, secondText, thirdText);
            if (ReadBookActivity.getBookCoverPopup(activity) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            LinearLayout coverLayout = ReadBookActivity.getBookCoverPopup(activity).getCoverLayout();
            // When the popup returns no cover layout, attachCoverLayout is skipped, but the
            // listener wiring and showing still happen.
            if (coverLayout != null) {
                ReadBookActivity.attachCoverLayout(activity, coverLayout);
            }
            if (ReadBookActivity.getBookCoverPopup(activity) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ReadBookActivity.getBookCoverPopup(activity).getListener(ReadBookActivity.getCoverListener(activity));
            if (ReadBookActivity.getBookCoverPopup(activity) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            ReadBookActivity.getBookCoverPopup(activity).showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
