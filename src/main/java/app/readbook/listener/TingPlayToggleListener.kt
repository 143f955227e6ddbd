/*
 * Toggles playback from the detail screen's play button. Taps while the progress indicator shows
 * are ignored, and a playing track for this screen's book is paused. Every other case starts
 * playback through the activity.
 */
package app.readbook.listener

import android.view.View
import app.config2.audio.tingId
import com.pelritec.readbook.view.activity.BookTingDetailActivity

class TingPlayToggleListener(val activity: BookTingDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if (BookTingDetailActivity.isProgressVisible(activity)) {
            return
        }
        // This reads the state before the toggle, so the bookmark is hidden whenever something is
        // playing. That includes another book's track that is about to be replaced.
        BookTingDetailActivity.getPresenter(activity).setBookmarkVisible(!BookTingDetailActivity.getPlayerManager(activity).isPlaying)
        // pause only when the playing track belongs to this screen, otherwise start it
        if (BookTingDetailActivity.getPlayerManager(activity).isPlaying) {
            val bookId = BookTingDetailActivity.getBookId(activity)
            val playHelper = BookTingDetailActivity.getPlayHelper(activity) ?: throw NullPointerException()
            if (bookId.contentEquals(playHelper.tingId)) {
                BookTingDetailActivity.callShowPlayIcon(activity)
                BookTingDetailActivity.getPlayerManager(activity).pause()
                return
            }
        }
        BookTingDetailActivity.callStartPlayback(activity)
    }
}
