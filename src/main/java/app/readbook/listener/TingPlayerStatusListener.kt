/*
 * Reflects the audio player's status callbacks onto the book detail screen. Buffering shows and
 * hides the progress indicator. Progress updates the time labels and the bar and periodically
 * saves the position. Start refreshes the controls and sends a local start broadcast, while pause
 * sends a pause broadcast and stop restores the play icon. Progress handling applies only to the
 * track whose id matches this screen's book, and exceptions during progress and start handling are
 * logged rather than thrown.
 */
package app.readbook.listener

import android.content.Intent
import app.config2.audio.tingId
import app.config2.audio.isPlaying
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.Logger
import app.logging.CommonUtils
import app.res.ResDrawable
import app.res.ResId
import com.pelritec.readbook.view.activity.BookTingDetailActivity
import com.pelritec.readbook.widget.MHorProgressBar
import com.ximalaya.ting.android.opensdk.model.PlayableModel
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException

class TingPlayerStatusListener(val activity: BookTingDetailActivity): IXmPlayerStatusListener {
    override fun onSoundSwitch(previous: PlayableModel?, next: PlayableModel?) {
        Logger.logDebug("onSoundSwitch")
    }

    override fun onBufferingStart() {
        Logger.logDebug("buffer start")
        BookTingDetailActivity.callShowProgress(activity, false)
    }

    override fun onBufferingStop() {
        Logger.logDebug("buffer end")
        BookTingDetailActivity.callHideProgress(activity)
    }

    override fun onPlayProgress(currPos: Int, duration: Int) {
        try {
            // Progress ticks while not playing are dropped, so the labels keep their last values.
            if (!BookTingDetailActivity.getPlayerManager(activity).isPlaying) {
                return
            }
            val bookId = BookTingDetailActivity.getBookId(activity)
            // A missing play helper throws here and lands in the catch below, which skips the
            // update.
            val playHelper = BookTingDetailActivity.getPlayHelper(activity) ?: throw NullPointerException()
            // only update the UI for the track shown on this screen
            if (!bookId.contentEquals(playHelper.tingId)) {
                return
            }
            (activity.findCachedView(ResId.tv_ting_detail_cur_progress) as TextView).text = CommonUtils.formatDuration(currPos.toLong())
            (activity.findCachedView(ResId.tv_ting_detail_duration) as TextView).text = CommonUtils.formatDuration(duration.toLong())

            (activity.findCachedView(ResId.mpb_ting_detail) as MHorProgressBar).setDurProgress(currPos)
            (activity.findCachedView(ResId.mpb_ting_detail) as MHorProgressBar).setMaxProgress(duration)

            // save progress at most every 10 seconds
            val curTime = System.currentTimeMillis()
            // More than 10000 ms must pass. With the last save at 5000, a tick at 15000 saves
            // nothing. A tick at 15001 saves, and 15001 becomes the new reference.
            if (curTime - BookTingDetailActivity.getTimerEndTime(activity) > 10000) {
                BookTingDetailActivity.callSaveProgress(activity)
                BookTingDetailActivity.setTimerEndTimeOf(activity, curTime)
            }
            // The current position is stored through setChapterIndex on every accepted tick, not
            // only when progress is saved.
            BookTingDetailActivity.setChapterIndex(activity, currPos)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onBufferProgress(progress: Int) {
    }

    override fun onPlayStart() {
        try {
            Logger.logDebug("start")
            BookTingDetailActivity.callHideProgress(activity)
            BookTingDetailActivity.callSaveProgress(activity)
            BookTingDetailActivity.callUpdateChapterName(activity)
            (activity.findCachedView(ResId.iv_ting_detail_play) as ImageView).setImageResource(ResDrawable.icon_ting_book_pause)
            BookTingDetailActivity.callUpdateDownloadText(activity)
            BookTingDetailActivity.callUpdatePrevNextIcons(activity)

            // The start event goes through LocalBroadcastManager, so only receivers registered in
            // this app's process get it.
            val intent = Intent("com.pelritec.ting.xmly.start")
            LocalBroadcastManager.getInstance(activity.appContext).sendBroadcast(intent)
            // resume from a saved position once, then clear it
            if (BookTingDetailActivity.getSavedPagePosition(activity) > 0) {
                BookTingDetailActivity.getPlayerManager(activity).seekTo(BookTingDetailActivity.getSavedPagePosition(activity))
                BookTingDetailActivity.setSavedPagePosition(activity, 0)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPlayPause() {
        Logger.logDebug("pause")
        BookTingDetailActivity.callSendPauseBroadcast(activity)
    }

    override fun onSoundPlayComplete() {
        Logger.logDebug("onSoundPlayComplete")
    }

    override fun onSoundPrepared() {
        Logger.logDebug("onSoundPrepared")
    }

    override fun onPlayStop() {
        Logger.logDebug("stop")
        BookTingDetailActivity.callShowPlayIcon(activity)
    }

    override fun onError(exception: XmPlayerException?): Boolean {
        if (exception != null) {
            Logger.logDebug("onError " + exception.message)
        }
        // Every error returns false after its message, if any, is logged.
        return false
    }
}
