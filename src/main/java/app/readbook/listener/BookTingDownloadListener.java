/*
 * Handles the download control on BookTingDetailActivity by checking, in order, the progress view,
 * the track list and its download permission, then the track at the current chapter index. A toast
 * explains each refusal. The presenter starts a download and reports the event only for a
 * permitted track that is not yet downloaded, while no other download runs.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import app.presenter.TrackEvents;
import app.ui.util.ToastUtil;
import app.res.StringRes;
import kotlin.jvm.internal.Intrinsics;

public final class BookTingDownloadListener implements View.OnClickListener {

    public final BookTingDetailActivity activity;

    public BookTingDownloadListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (BookTingDetailActivity.isProgressVisible(this.activity)) {
            return;
        }
        // With no track list loaded yet, the click ends silently, before any toast is shown.
        if (BookTingDetailActivity.getTrackList(this.activity) == null) return;
        TrackList trackList = BookTingDetailActivity.getTrackList(this.activity);
        if (trackList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (!trackList.isCanDownload()) {
            ToastUtil.show(this.activity.getAppContext(), this.activity.getString(StringRes.not_allow_down), 0);
            return;
        }

        CommonTrackList commonTrackList = BookTingDetailActivity.getTrackList(this.activity);

        if (commonTrackList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The track list is indexed with the activity's current chapter index, and nothing here
        // bounds it, so an index outside the list throws from get.
        Track track = (Track) commonTrackList.getTracks().get(BookTingDetailActivity.getCurrentChapterIndex(this.activity));
        Intrinsics.checkExpressionValueIsNotNull(track, "trackList[index]");
        final long trackId = track.getDataId();
        if (BookTingDetailActivity.isDownloading(this.activity)) {
            ToastUtil.show(this.activity.getAppContext(), this.activity.getString(StringRes.downloading_wait), 0);
        } else {
            if (BookTingDetailActivity.getPresenter(this.activity).isDownloaded(trackId)) {
                ToastUtil.show(this.activity.getAppContext(), this.activity.getString(StringRes.ting_book_10_success), 0);
            } else {
                // startDownload takes no argument, so the presenter decides which track it
                // fetches, not the id checked above.
                BookTingDetailActivity.getPresenter(this.activity).startDownload();
                BookTingDetailActivity.getPresenter(this.activity).reportEvent(TrackEvents.Companion.getDownloadEvent());
            }
        }
    }
}
