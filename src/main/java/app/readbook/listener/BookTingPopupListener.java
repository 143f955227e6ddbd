/*
 * Opens the track list popup on BookTingDetailActivity. It creates a fresh TrackPlayerPresenter,
 * stores it in the activity, wires the activity's track listener, fills it with the presenter's
 * popup list and the current play position, then shows it centred over the window. Any exception,
 * including a missing popup, is logged and the click is otherwise dropped.
 */
package app.readbook.listener;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;

import java.util.List;

import app.logging.Logger;
import app.presenter.TrackEvents;
import app.ui.popup.TrackPlayerPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class BookTingPopupListener implements View.OnClickListener {

    public final BookTingDetailActivity activity;

    public BookTingPopupListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        try {
            if (BookTingDetailActivity.isProgressVisible(this.activity)) {
                return;
            }
            // A new popup is built on every click and replaces whatever the activity held, so the
            // listener and data below must be set again each time.
            BookTingDetailActivity.setPopupWindow(this.activity, new TrackPlayerPresenter(this.activity.getAppContext()));
            TrackPlayerPresenter popup = BookTingDetailActivity.getPopupWindow(this.activity);
            if (popup != null) {
                popup.setTrackListener(BookTingDetailActivity.getTrackListener(this.activity));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            List<String> list = BookTingDetailActivity.getPresenter(this.activity).getPopupList();
            TrackPlayerPresenter listPopup = BookTingDetailActivity.getPopupWindow(this.activity);
            if (listPopup != null) {
                listPopup.setData(list, BookTingDetailActivity.getPlayPosition(this.activity));
                PopupWindow localPopup = BookTingDetailActivity.getPopupWindow(this.activity);
                if (localPopup != null) {
                    Window window = this.activity.getWindow();
                    Intrinsics.checkExpressionValueIsNotNull(window, "window");
                    localPopup.showAtLocation(window.getDecorView()
                            , Gravity.CENTER, 0, 0);
                    // This is set only after showAtLocation, so the activity never records the
                    // popup as showing when showing it threw.
                    BookTingDetailActivity.setPopupShowing(this.activity, true);
                    BookTingDetailActivity.getPresenter(this.activity).reportEvent(TrackEvents.Companion.getListPopupEvent());
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }
}
