/*
 * Opens the share popup for an audio album detail screen and fills it with the album's title,
 * intro, id and large cover when the track list is available. The activity supplies all data
 * through static accessors, and this listener caches nothing. Any exception raised while building
 * or showing the popup is logged rather than propagated.
 */
package app.readbook.listener;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import app.logging.Logger;
import app.ui.popup.SharePopupWindow;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public final class AlbumShareClickListener implements View.OnClickListener {
    public final BookTingDetailActivity activity;

    public AlbumShareClickListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps before the track list has loaded are ignored, and no popup is created.
        if (!BookTingDetailActivity.isTrackListLoaded(activity)) {
            return;
        }
        try {
            SharePopupWindow shareWindow = new SharePopupWindow(activity);
            shareWindow.setActivity(activity);
            shareWindow.setSource("detail");
            shareWindow.hideCopyUrl();
            // With no track list, the popup is still shown centered over the window, just without
            // share info.
            if (BookTingDetailActivity.getTrackList(activity) == null) {
                Window window = activity.getWindow();
                shareWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }

            TrackList temp = BookTingDetailActivity.getTrackList(activity);
            if (temp != null) {
                String title = temp.getAlbumTitle();
                TrackList infoTrackList = BookTingDetailActivity.getTrackList(activity);
                if (infoTrackList == null) {
                    throw null;
                }
                String result = infoTrackList.getAlbumIntro();
                // The book id string is parsed as the album id, so "12345" gives 12345; a
                // non-numeric id throws NumberFormatException, which the catch logs, and the popup
                // is not shown.
                int albumId = Integer.parseInt(BookTingDetailActivity.getBookId(activity));
                TrackList trackList = BookTingDetailActivity.getTrackList(activity);
                if (trackList == null) {
                    throw null;
                }
                String imgUrl = trackList.getCoverUrlLarge();
                shareWindow.setShareInfo(title, result, albumId, imgUrl);
                Window window = activity.getWindow();
                shareWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            throw null;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
