/*
 * Moves the audio book detail screen to the previous chapter on click, unless progress is visible.
 * A player that is playing steps straight back with playPre. An idle one gets a prev-pending flag
 * set on the activity and playback started, so the step waits on that flag. On both branches the
 * previous and next icons are refreshed, progress is hidden and the click is recorded through the
 * presenter.
 */
package app.readbook.listener;

import android.view.View;

import app.presenter.TrackEvents;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * 有声详情-播放上一章
 */
public final class BookTingPlayPrevListener implements View.OnClickListener {
    
    public final BookTingDetailActivity activity;

    public BookTingPlayPrevListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((BookTingDetailActivity.isProgressVisible(activity))) return;
        XmPlayerManager playerManager = BookTingDetailActivity.getPlayerManager(activity);
        if (playerManager.isPlaying()) BookTingDetailActivity.getPlayerManager(activity).playPre();
         else {
            // The flag is set before playback is started, so it is already on the activity when
            // callStartPlayback runs.
            BookTingDetailActivity.setPrevPending(activity, true);
            BookTingDetailActivity.callStartPlayback(activity);
        }
        BookTingDetailActivity.callUpdatePrevNextIcons(activity);
        BookTingDetailActivity.callShowProgress(activity, false);
        BookTingDetailActivity.getPresenter(activity).recordEvent(TrackEvents.events.playPrevClicked());
    }
}
