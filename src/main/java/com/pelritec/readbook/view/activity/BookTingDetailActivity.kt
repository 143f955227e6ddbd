/*
 * A detail and player screen for one audio album, identified by a book id taken from an extra or a
 * VIEW deep link. Playback goes through the shared XmPlayerManager, and AudioCache records which
 * album was last played (tingId), its author name, its cached track lists and a timer value.
 * initData loads the track list either straight from the cache, when this album is already
 * playing, or through the presenter, which then calls back into the AudioBookView overrides such
 * as showAudioList and showBookOnShelf. The companion's static accessors let the separate listener
 * classes read and change private state and call private methods. A PlaybackHandler polls the
 * countdown every second and the download state every five seconds, and a local broadcast receiver
 * reacts to the close action.
 */
package com.pelritec.readbook.view.activity

import android.content.BroadcastReceiver
import app.config2.audio.tingId
import app.config2.audio.tingName
import app.config2.audio.position
import app.config2.audio.columnIndex
import app.config2.audio.isPlaying
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.umeng.UmengAnalytics
import app.logging.CommonUtils
import app.logging.Logger
import app.readbook.res.R
import app.config2.AudioCache
import app.reader.view.BookmarkView
import app.presenter.TrackEvents
import app.ui.util.ToastUtil
import app.mvp.view.AudioBookView
import app.readbook.listener.AlbumShareClickListener
import app.readbook.listener.AlbumTrackPlayListener
import app.readbook.listener.BookShelfAddListener
import app.readbook.listener.BookTingAddShelfListener
import app.readbook.listener.BookTingChapterListListener
import app.readbook.listener.BookTingDetailActionListener
import app.readbook.listener.BookTingDetailBackListener
import app.readbook.listener.BookTingDownloadListener
import app.readbook.listener.BookTingPlayNextListener
import app.readbook.listener.BookTingPlayPrevListener
import app.readbook.listener.BookTingPopupListener
import app.readbook.listener.PlayerConnectListener
import app.readbook.listener.PlayerSeekListener
import app.readbook.listener.TingPlayToggleListener
import app.readbook.listener.TingPlayerStatusListener
import app.ui.popup.DeletePopupWindow
import app.ui.popup.TrackPlayerPresenter

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookShelfBean
import com.ximalaya.ting.android.opensdk.model.track.TrackList
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater

import kotlinx.android.synthetic.main.activity_book_ting_detail.*

import java.lang.ref.WeakReference

/**
 * Most AudioBookView overrides wrap their body in try/catch and only log failures, so a null or
 * out-of-range value leaves the screen partly updated instead of crashing.
 */
class BookTingDetailActivity : BaseActivity<BookmarkView>(), AudioBookView {

    private var bookId = ""
    /**
     * Stays null until showAudioList or onActivityResult fills it. Methods that index its tracks
     * either return early on null or fail into their catch block.
     */
    private var trackList: TrackList? = null
    /**
     * Assigned in initData and then dereferenced with !! everywhere, so nothing that uses it may
     * run before initData.
     */
    private var playHelper: AudioCache? = null

    /**
     * Copied from bookShelfBean.durChapterPage only when that is above 0, and overwritten with
     * mChapterIndex by the close receiver.
     */
    private var playPosition = 0 //听书单集播放时间
    /**
     * Set from the catalog result in onActivityResult, then consumed and reset to -1 by
     * playCurrentTrack.
     */
    private var mClickCatalogIndex = -1 //听书选中退出播放集数

    /**
     * Decides whether back only dismisses mPopupWindow or finishes the screen.
     */
    private var mPopupShowing = false

    private var mPopupWindow: TrackPlayerPresenter? = null
    private var bookShelfBean: BookShelfBean? = null
    private var addedToShelf = false //是否在书 架
    private var removeBookPopup: DeletePopupWindow? = null
    private var downloading = false
    /**
     * nextPending and prevPending are one-shot flags: the next playCurrentTrack moves the index by
     * one and clears the flag.
     */
    private var nextPending = false
    private var prevPending = false
    /**
     * Set by the close receiver so that the next playCurrentTrack registers mPlayerStatusListener
     * again.
     */
    private var listenerPending = false
    private var progressVisible = false

    private var mAuthorName = ""

    private var mFromDeepLink = false

    /**
     * One-shot: playCurrentTrack seeks after playList and then clears it.
     */
    private var mIsNeedSeek: Boolean = false
    /**
     * Loaded from playHelper.columnIndex in loadTrackList and zeroed by clearTimer.
     * seekToSavedPosition uses it as its input.
     */
    private var mPlayIndex = 0

    /**
     * Lazy, so the player singleton is fetched only on first use, once the activity can act as a
     * Context.
     */
    private val manager: XmPlayerManager by lazy { XmPlayerManager.getInstance(getAppContext()) }

    /**
     * These static wrappers are the only way the listener classes reach this activity's private
     * members. Each one takes the activity explicitly.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: BookTingDetailActivity) = activity.presenter

        @JvmStatic
        fun getBookId(activity: BookTingDetailActivity) = activity.bookId

        @JvmStatic
        fun getTrackList(activity: BookTingDetailActivity) = activity.trackList

        @JvmStatic
        fun getPlayHelper(activity: BookTingDetailActivity) = activity.playHelper

        @JvmStatic
        fun getPlayerManager(activity: BookTingDetailActivity) = activity.manager

        @JvmStatic
        fun getBookShelfBean(activity: BookTingDetailActivity) = activity.bookShelfBean

        @JvmStatic
        fun getAuthorName(activity: BookTingDetailActivity) = activity.mAuthorName

        @JvmStatic
        fun getCurrentChapterIndex(activity: BookTingDetailActivity) = activity.currentChapterIndex()

        /**
         * Returns mPlayIndex, not playPosition; getSavedPagePosition below is the accessor for
         * playPosition.
         */
        @JvmStatic
        fun getPlayPosition(activity: BookTingDetailActivity) = activity.mPlayIndex

        @JvmStatic
        fun setPlayPosition(activity: BookTingDetailActivity, position: Int) {
            activity.mPlayIndex = position
        }

        @JvmStatic
        fun getSavedPagePosition(activity: BookTingDetailActivity) = activity.playPosition

        @JvmStatic
        fun setSavedPagePosition(activity: BookTingDetailActivity, position: Int) {
            activity.playPosition = position
        }

        @JvmStatic
        fun setChapterIndex(activity: BookTingDetailActivity, position: Int) {
            activity.mChapterIndex = position
        }

        @JvmStatic
        fun getTimerEndTime(activity: BookTingDetailActivity) = activity.mTimerEndTime

        @JvmStatic
        fun setTimerEndTimeOf(activity: BookTingDetailActivity, time: Long) {
            activity.mTimerEndTime = time
        }

        @JvmStatic
        fun getPopupWindow(activity: BookTingDetailActivity) = activity.mPopupWindow

        @JvmStatic
        fun setPopupWindow(activity: BookTingDetailActivity, popup: TrackPlayerPresenter?) {
            activity.mPopupWindow = popup
        }

        @JvmStatic
        fun setPopupShowing(activity: BookTingDetailActivity, showing: Boolean) {
            activity.mPopupShowing = showing
        }

        @JvmStatic
        fun getTrackListener(activity: BookTingDetailActivity) = activity.mAlbumTrackPlayListener

        @JvmStatic
        fun isTrackListLoaded(activity: BookTingDetailActivity) = activity.mTrackListLoaded

        @JvmStatic
        fun isAddedToShelf(activity: BookTingDetailActivity) = activity.addedToShelf

        @JvmStatic
        fun isDownloading(activity: BookTingDetailActivity) = activity.downloading

        @JvmStatic
        fun isProgressVisible(activity: BookTingDetailActivity) = activity.progressVisible

        @JvmStatic
        fun setNextPending(activity: BookTingDetailActivity, pending: Boolean) {
            activity.nextPending = pending
        }

        @JvmStatic
        fun setPrevPending(activity: BookTingDetailActivity, pending: Boolean) {
            activity.prevPending = pending
        }

        @JvmStatic
        fun setSeekPending(activity: BookTingDetailActivity, pending: Boolean) {
            activity.mIsNeedSeek = pending
        }

        @JvmStatic
        fun callHandleBack(activity: BookTingDetailActivity) = activity.handleBack()

        @JvmStatic
        fun callHideNetworkError(activity: BookTingDetailActivity) = activity.hideNetworkError()

        @JvmStatic
        fun callLoadTrackList(activity: BookTingDetailActivity) = activity.loadTrackList()

        @JvmStatic
        fun callPlayCurrentTrack(activity: BookTingDetailActivity) = activity.playCurrentTrack()

        @JvmStatic
        fun callSeekToSavedPosition(activity: BookTingDetailActivity) = activity.seekToSavedPosition()

        @JvmStatic
        fun callShowDeleteBookPopup(activity: BookTingDetailActivity) = activity.showDeleteBookPopup()

        @JvmStatic
        fun callShowProgress(activity: BookTingDetailActivity, canLoadMore: Boolean) = activity.showProgress(canLoadMore)

        @JvmStatic
        fun callHideProgress(activity: BookTingDetailActivity) = activity.hideProgress()

        @JvmStatic
        fun callStartPlayback(activity: BookTingDetailActivity) = activity.startPlayback()

        @JvmStatic
        fun callUpdatePrevNextIcons(activity: BookTingDetailActivity) = activity.updatePrevNextIcons()

        @JvmStatic
        fun callSaveProgress(activity: BookTingDetailActivity) = activity.saveProgress()

        @JvmStatic
        fun callSendPauseBroadcast(activity: BookTingDetailActivity) = activity.sendPauseBroadcast()

        @JvmStatic
        fun callShowPlayIcon(activity: BookTingDetailActivity) = activity.showPlayIcon()

        @JvmStatic
        fun callUpdateChapterName(activity: BookTingDetailActivity) = activity.updateChapterName()

        @JvmStatic
        fun callUpdateDownloadText(activity: BookTingDetailActivity) = activity.updateDownloadText()

        /**
         * Kept in the companion, so they are shared by every instance: each new PlaybackHandler
         * points ref at the newest activity, and initData overwrites handler.
         */
        private var ref: WeakReference<BookTingDetailActivity>? = null
        private var handler: PlaybackHandler? = null

        /**
         * Message codes 10 and 20. They must differ, because handleMessage and removeMessages tell
         * the two polling loops apart only by what.
         */
        private var TIMER_WHAT = 10
        private var DOWNLOAD_WHAT: Int = TIMER_WHAT + 10

        /**
         * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
         * builds it, which is the UI thread in initData.
         */
        class PlaybackHandler(activity: BookTingDetailActivity) : Handler() {

            init {
                ref = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        TIMER_WHAT -> {
                            // If the activity has been collected, the !! throws, the catch below
                            // logs it, and nothing reschedules, so that loop stops.
                            var activity: BookTingDetailActivity = ref!!.get()!!
                            activity.hideAudioLoading()
                        }

                        // Each poll calls checkDownloadProgress, which either ends polling or
                        // posts the next DOWNLOAD_WHAT five seconds later.
                        DOWNLOAD_WHAT -> {
                            var activity: BookTingDetailActivity = ref!!.get()!!
                            activity.checkDownloadProgress()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

    /**
     * Built with this at construction time. bindListeners attaches the progress and status
     * listeners to the player and the progress bar.
     */
    private var mProgressListener = PlayerSeekListener(this)

    private var mPlayerStatusListener = TingPlayerStatusListener(this)

    private var mAlbumTrackPlayListener = AlbumTrackPlayListener(this)

    private var mRemoveBookListener = BookShelfAddListener(this)

    /**
     * Set once in showAudioList and never cleared. Listeners read it through isTrackListLoaded.
     */
    private var mTrackListLoaded = false

    override fun getAppContext(): Context {
        return this
    }

    override fun createPresenter(): BookmarkView {
        return TrackEvents()
    }

    override fun setupContentView() {
        setContentView(R.layout.activity_book_ting_detail)
        statusBarColor = R.color.white
        translucentStatus = true
    }

    /**
     * Order matters: the extra id is read first so a deep link can replace it, and playHelper and
     * handler must exist before loadTrackList and loadBookInfo dereference them. loadBookInfo runs
     * after loadTrackList because its cached-album branch needs the trackList set there.
     */
    override fun initData() {
        try {
            if (intent.hasExtra("book_id")) {
                bookId = intent.getStringExtra("book_id")
            }
            handleIntent(intent)
            playHelper = AudioCache.getInstance(getAppContext())
            handler = PlaybackHandler(this)

            loadTrackList()
            loadBookInfo()
            updatePlayIcon()
            UmengAnalytics.getInstance(getAppContext()).trackEvent("player_show")
            // Registered last. Any exception earlier in this try skips the registration.
            registerCloseReceiver()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Acts only on ACTION_VIEW with a data Uri. A missing id query parameter makes the !! throw,
     * which leaves bookId and mFromDeepLink unchanged.
     */
    fun handleIntent(intent: Intent) {
        try {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }

            if (action!!.contentEquals(Intent.ACTION_VIEW)) {
                val data = intent.data
                if (data != null) {
                    val q1 = data.getQueryParameter("id")
                    bookId = q1!!
                    // getBooleanQueryParameter is false when the parameter is absent or equals
                    // "false" or "0". So author_name=0 keeps the previous author, and any other
                    // value is copied.
                    var q2 = data.getBooleanQueryParameter("author_name", false)
                    if (q2) {
                        mAuthorName = data.getQueryParameter("author_name")!!
                    }

                    Logger.logDebug("deeplink tingId " + bookId + " " + mAuthorName)
                    // Makes showAudioList start playback and load the cover as soon as the list
                    // arrives.
                    mFromDeepLink = true
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)

        }

    }

    /**
     * When this album is already playing, the cover comes from the cached trackList and the author
     * from playHelper.tingName. Otherwise both come from the extras. Without a cover_img extra,
     * cover stays empty and loadCoverImage skips it.
     */
    private fun loadBookInfo() {
        try {
            var cover = ""
            if (manager.isPlaying) {
                if (bookId.contentEquals(playHelper!!.tingId)) {
                    cover = trackList!!.coverUrlLarge
                    mAuthorName = playHelper!!.tingName
                    loadCoverImage(cover)
                    tv_ting_detail_author.text = mAuthorName
                    return
                }
            }
            if (intent.hasExtra("cover_img")) {
                cover = intent.getStringExtra("cover_img")
                mAuthorName = intent.getStringExtra("author_name")
            }

            loadCoverImage(cover)
            tv_ting_detail_author.text = mAuthorName
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Handles the catalog screen's result (request 11, result 12). The trackList is reloaded from
     * the cache and the chosen position, 0 if missing, is queued for playCurrentTrack. If the
     * player is busy the track switches at once; otherwise startPlayback decides from
     * playHelper.isPlaying.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11 && resultCode == 12 && data != null) {
            trackList = playHelper!!.getTrackList(bookId)
            mClickCatalogIndex = data.getIntExtra("position", 0)
            Logger.logDebug("mClickCatalogIndex $mClickCatalogIndex")
            if (manager.isPlaying) {
                playCurrentTrack()
            } else {
                startPlayback()
            }
        }

    }

    /**
     * The back key is consumed here so that handleBack can close the popup instead of the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The receiver is unregistered before the popup check, so this also runs when back only
     * dismisses the popup.
     */
    private fun handleBack() {
        try {
            if (mCloseReceiver != null) {
                LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(mCloseReceiver!!)
                mCloseReceiver = null

            }

            playHelper!!.removeOtherTrackLists()

            if (mPopupShowing) {
                mPopupWindow!!.dismiss()
                mPopupShowing = false
            } else {
                finish()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Restarts the countdown display only when a timer value is stored; hideAudioLoading treats
     * playHelper.position as an end time in epoch milliseconds.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (playHelper!!.position > 0) {
                hideAudioLoading()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Detaches the status listener from the player singleton, which outlives this activity.
     */
    override fun onDestroy() {
        try {
            manager.removePlayerStatusListener(mPlayerStatusListener)
        } catch (e: Exception) {
            Logger.logError(e)
        }
        super.onDestroy()
    }

    /**
     * Cached path: when this album is already playing, showAudioList runs synchronously with the
     * stored list. Otherwise a white progress overlay is shown and the presenter is asked with
     * bookId. mPlayIndex is refreshed in both cases.
     */
    private fun loadTrackList() {
        try {
            if (manager.isPlaying && bookId.contentEquals(playHelper!!.tingId)) {
                trackList = playHelper!!.getTrackList(bookId)
                showAudioList(trackList!!)
            } else {
                showProgress(true)
                presenter.renameBookmark(bookId)
            }
            mPlayIndex = (playHelper!!.columnIndex)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Marks the book as on the shelf and keeps the bean, whose durChapter then drives
     * currentChapterIndex whenever the player is idle. A durChapterPage of 0 leaves playPosition
     * as it was.
     */
    override fun showBookOnShelf(bookShelfBean: BookShelfBean) {
        try {
            addedToShelf = true
            this.bookShelfBean = bookShelfBean
            updateChapterName()
            tv_add_shelf_name.text = getString(R.string.added_self)
            updateDownloadText()
            if (bookShelfBean.durChapterPage > 0) {
                playPosition = (bookShelfBean.durChapterPage)
            }

            Logger.logDebug("mPlayPosition $playPosition")
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Uses the track at currentChapterIndex. An index past the list end throws and leaves the
     * label unchanged.
     */
    private fun updateDownloadText() {
        try {
            if (trackList == null) {
                return
            }
            val trackId = presenter.hasBookmark(trackList!!.tracks[currentChapterIndex()].dataId)
            if (trackId) {
                tv_ting_detail_down_des.text = getString(R.string.download_finish)
            } else {
                tv_ting_detail_down_des.setText(getString(R.string.download))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Step order: mark loaded, clear overlays, store and cache the list under bookId, then bind
     * the controls. Binding waits for the list because the bound listeners act on it. An empty
     * presenter state starts download polling right away.
     */
    override fun showAudioList(trackList: TrackList) {
        try {
            mTrackListLoaded = true
            hideProgress()
            hideNetworkError()
            this.trackList = trackList
            if (!TextUtils.isEmpty(trackList.albumTitle)) {
                tv_ting_detail_name.text = trackList.albumTitle
            }
            updateChapterName()
            playHelper!!.putTrackList(bookId, trackList)
            updateDownloadText()
            bindListeners()
            updatePrevNextIcons()

            if (presenter.isBookmarkEmpty()) {
                checkDownloadProgress()
            }

            if (mFromDeepLink) {
                startPlayback()
                var coverUrlLarge = this.trackList!!.coverUrlLarge

                loadCoverImage(coverUrlLarge)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The translucent overlay is used here. If the cache says audio is playing, the track switches
     * directly; otherwise the notification is built and a connect listener is attached to the
     * player. Recording tingId and tingName afterwards makes later visits take the cached paths in
     * loadTrackList and loadBookInfo.
     */
    private fun startPlayback() {
        try {
            showProgress(false)
            iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_pause)
            if (playHelper!!.isPlaying) {
                playCurrentTrack()
            } else {
                initNotification2(manager)
            }
            playHelper!!.putTrackList(bookId, trackList!!)
            playHelper!!.tingName = mAuthorName
            playHelper!!.tingId = bookId
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * An arrow shows its disabled icon only when both the player and the shelf bean say there is
     * no neighbour. Example: with 10 tracks and durChapter 9, hasNext is false, so the right arrow
     * is disabled unless the player reports a next sound.
     */
    private fun updatePrevNextIcons() {
        try {
            val hasPre = if (bookShelfBean == null) false else bookShelfBean!!.durChapter > 0
            val hasNext = if (bookShelfBean == null || trackList == null) false else bookShelfBean!!.durChapter < trackList!!.tracks.size - 1

            if (!manager.hasPreSound() && !hasPre) {
                iv_ting_detail_play_left.setImageResource(R.drawable.icon_ting_book_play_left_none)
            } else {
                iv_ting_detail_play_left.setImageResource(R.drawable.icon_ting_book_play_left)
            }

            if (!manager.hasNextSound() && !hasNext) {
                iv_ting_detail_play_right.setImageResource(R.drawable.icon_ting_book_play_right_none)
            } else {
                iv_ting_detail_play_right.setImageResource(R.drawable.icon_ting_book_play_right)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The player's index counts only when this album is the cached one, and negatives clamp to 0.
     * When the player is idle and a shelf bean exists, durChapter wins. Example: player index 3,
     * not playing, durChapter 5 gives 5.
     */
    private fun currentChapterIndex(): Int {
        var currentIndex = 0
        try {
            if (bookId.contentEquals(playHelper!!.tingId)) {
                currentIndex = manager.currentIndex
            }

            if (currentIndex <= 0) {
                currentIndex = 0
            }

            if (!manager.isPlaying && bookShelfBean != null) {
                currentIndex = bookShelfBean!!.durChapter
            }

            return currentIndex
        } catch (e: Exception) {
            Logger.logError(e)
            return currentIndex
        }
    }

    private fun updateChapterName() {
        try {
            if (trackList == null) {
                return
            }
            val trackTitle = trackList!!.tracks[currentChapterIndex()].trackTitle
            tv_ting_detail_chapter_name.text = trackTitle
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Null or empty URLs are skipped, so the current image stays.
     */
    fun loadCoverImage(imgUrl: String?) {
        try {
            if (!TextUtils.isEmpty(imgUrl)) {
                CommonUtils.loadImage(getAppContext(), 5.0f, imgUrl!!, R.drawable.default_book_icon, iv_ting_detail_icon)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Marks a download as running and schedules the first status poll five seconds later.
     */
    override fun showAudioLoading() {
        try {
            downloading = true
            tv_ting_detail_down_des.text = getString(R.string.downloading)

            ToastUtil.show(getAppContext(), getString(R.string.ting_book_10_start), Toast.LENGTH_SHORT)

            handler!!.sendEmptyMessageDelayed(DOWNLOAD_WHAT, 5000)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Stops if initData never created the handler. Done: polling stops, the success UI shows, then
     * bookId is parsed as an Int, where a non-numeric id throws into the catch after the UI has
     * already updated. Not done: any queued poll is removed before re-posting, so only one poll
     * stays pending.
     */
    private fun checkDownloadProgress() {
        try {
            if (handler == null) {
                return
            }

            var isFinish = presenter.isCacheEnabled()
            Logger.logDebug("isFinish " + isFinish)
            if (isFinish) {
                handler!!.removeMessages(DOWNLOAD_WHAT)
                onDownloadFinished()
                playHelper!!.removeTrackIds(bookId.toInt())
            } else {
                downloading = true
                tv_ting_detail_down_des.text = getString(R.string.downloading)
                handler!!.removeMessages(DOWNLOAD_WHAT)
                handler!!.sendEmptyMessageDelayed(DOWNLOAD_WHAT, 5000)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Resets the downloading flag, which isDownloading exposes to the listeners.
     */
    open fun onDownloadFinished() {
        try {
            downloading = false
            tv_ting_detail_down_des.text = getString(R.string.download_finish)
            ToastUtil.show(getAppContext(), getString(R.string.ting_book_10_success), Toast.LENGTH_SHORT)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }

    }

    /**
     * 播放暂停
     */
    private fun updatePlayIcon() {
        // The pause icon appears only when the player is playing and the cached tingId matches
        // this book. Otherwise the play icon shows.
        try {
            if (!manager.isPlaying) {
                iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_play)
            } else if (bookId.contentEquals(playHelper!!.tingId)) {
                iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_pause)
            } else {
                iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_play)
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Marks the book as added to the shelf and confirms with a toast.
     */
    override fun showAudioEmpty() {
        try {
            Logger.logDebug("add shelf success")
            addedToShelf = true
            ToastUtil.show(getAppContext(), getString(R.string.add_shelf_success), Toast.LENGTH_SHORT)
            tv_add_shelf_name.text = getString(R.string.added_self)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Countdown tick: remaining = stored end time minus now. Example: an end time 90000 ms ahead
     * shows the formatted 90 seconds and posts TIMER_WHAT again in 1000 ms, which calls back here.
     * Once remaining reaches 0 or less, or nothing is stored, the label resets and clearTimer
     * runs.
     */
    override fun hideAudioLoading() {
        try {
            var trackTime = playHelper!!.position
            var timeTrack = trackTime - System.currentTimeMillis()

            if (trackTime > 0 && timeTrack > 0) {
                tv_ting_detail_timer_name.text = CommonUtils.formatDuration(timeTrack)
                if (handler != null) {
                    handler!!.removeMessages(TIMER_WHAT)
                    handler!!.sendEmptyMessageDelayed(TIMER_WHAT, 1000)
                }
            } else {
                tv_ting_detail_timer_name.text = getString(R.string.timer)
                clearTimer()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Zeroing the cached position stops onResume from restarting the countdown. The cached column
     * index and mPlayIndex are cleared as well.
     */
    private fun clearTimer() {
        try {
            if (handler != null) {
                handler!!.removeMessages(TIMER_WHAT)
            }

            playHelper!!.position = 0
            playHelper!!.columnIndex = 0
            mPlayIndex = 0
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Despite the name, this shows the network error panel and wires its refresh button; it does
     * not end the activity.
     */
    override fun destroy() {
        try {
            hideProgress()
            tv_network_error_refresh.setOnClickListener(BookTingDetailActionListener(this))
            ll_network_error_container.visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Clears the shelf state; until showBookOnShelf runs again, updatePrevNextIcons and
     * playCurrentTrack rely on the player alone.
     */
    override fun refreshAudio() {
        try {
            tv_add_shelf_name.text = getString(R.string.add_bookself)
            addedToShelf = false
            bookShelfBean = null
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Removing before adding keeps a single registration of the status listener when showAudioList
     * runs more than once.
     */
    private fun bindListeners() {
        iv_ting_detail_play.setOnClickListener(TingPlayToggleListener(this))//播放暂停
        iv_ting_detail_play_right.setOnClickListener(BookTingPlayNextListener(this))//下一章
        iv_ting_detail_play_left.setOnClickListener(BookTingPlayPrevListener(this))//上一章
        manager.removePlayerStatusListener(mPlayerStatusListener)
        manager.addPlayerStatusListener(mPlayerStatusListener)
        mpb_ting_detail.setProgressListener(mProgressListener)

        ll_ting_detail_catalog.setOnClickListener(BookTingChapterListListener(this))
        ll_ting_detail_download.setOnClickListener(BookTingDownloadListener(this))

        ll_ting_detail_timer.setOnClickListener(BookTingPopupListener(this))
        ll_ting_detail_addshelf.setOnClickListener(BookTingAddShelfListener(this))
        iv_ting_detail_back.setOnClickListener(BookTingDetailBackListener(this))
        iv_ting_detail_share.setOnClickListener(AlbumShareClickListener(this))

    }

    /**
     * canLoadMore picks a white background (initial load) or a translucent one (playback start).
     * The loading text is set even when ll_progress is null.
     */
    private fun showProgress(canLoadMore: Boolean) {
        try {
            if (ll_progress != null) {
                ll_progress?.visibility = View.VISIBLE
                progressVisible = true
                if (canLoadMore) {
                    ll_progress?.setBackgroundColor(resources.getColor(R.color.white))
                } else {
                    ll_progress?.setBackgroundColor(resources.getColor(R.color.translucent))
                }
            }
            tv_progress_des.text = getAppContext().getString(R.string.loading)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }

    }

    /**
     * progressVisible tracks the overlay so listeners can query it through isProgressVisible.
     */
    private fun hideProgress() {
        try {
            if (ll_progress != null) {
                ll_progress.visibility = View.GONE
                progressVisible = false
            }

        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    private fun hideNetworkError() {
        try {
            ll_network_error_container.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Builds a new popup on each call and shows it centred over the window. mRemoveBookListener
     * handles its buttons.
     */
    private fun showDeleteBookPopup() {
        try {
            //弹出框
            val message = getString(R.string.detail_rm_book_des)
            removeBookPopup = DeletePopupWindow(getAppContext())
            removeBookPopup!!.setCallback(mRemoveBookListener)
            removeBookPopup!!.setDeleteDescription(message)

            //删除
            if (!TextUtils.isEmpty("")) {
                var delete = ""
                removeBookPopup!!.setButtonTexts(delete, "")
            }
            removeBookPopup!!.showAtLocation(this.window.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The index is worked out in stages: player index (negatives become 0), then shelf durChapter
     * when idle, then the one-shot next/prev shift clamped to the list, then a catalog pick
     * overriding everything. Example with 10 tracks: base 9 plus next stays 9; base 0 minus prev
     * stays 0; a pick of 4 gives 4.
     */
    private fun playCurrentTrack() {
        try {
            var currentIndex = if (manager.currentIndex >= 0) manager.currentIndex else 0
            if (!manager.isPlaying && bookShelfBean != null) {
                currentIndex = bookShelfBean!!.durChapter
                Logger.logDebug("durchapter " + currentIndex)
            }

            if (nextPending) {
                currentIndex++
                nextPending = false
                if (currentIndex > trackList!!.tracks.size - 1) {
                    currentIndex = trackList!!.tracks.size - 1
                }
            }

            if (prevPending) {
                currentIndex--
                prevPending = false
                if (currentIndex < 0) {
                    currentIndex = 0
                }
            }

            // A catalog position of -1 counts as "no pick" and keeps the index computed above.
            if (mClickCatalogIndex >= 0) {
                currentIndex = mClickCatalogIndex
                mClickCatalogIndex = -1
            }

            // The seek below runs after the list is handed to the player, so it applies to the
            // newly chosen track.
            manager.playList(trackList!!.tracks, currentIndex)

            if (mIsNeedSeek) {
                seekToSavedPosition()
                mIsNeedSeek = false
            }

            // Re-registers the status listener after a close broadcast has set listenerPending.
            if (listenerPending) {
                manager.addPlayerStatusListener(mPlayerStatusListener)
                listenerPending = false
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 跳转到保存的播放进度
     */
    private fun seekToSavedPosition() {
        // mPlayIndex goes to the presenter twice: times 15 to deleteBookmark, then unchanged to
        // scrollToBookmark. Example: 4 gives 60 and 4.
        try {
            presenter.deleteBookmark(mPlayIndex * 15)
            presenter.scrollToBookmark(mPlayIndex)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }


    /**
     * 处理关闭播放的广播
     */
    class MyReceiver(mainActivity: BookTingDetailActivity) : BroadcastReceiver() {
        /**
         * Weak reference, so the registered receiver does not keep a finished activity alive.
         */
        var activityRef: WeakReference<BookTingDetailActivity>? = null

        init {
            activityRef = WeakReference(mainActivity)
        }

        /**
         * Only the close action is handled; other actions fall through to the empty branch.
         */
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                when (action) {
                    "com.pelritec.ting.xmly.close" -> {

                        // Checked once; the later get()!! calls would throw into the catch if the
                        // activity were collected in between.
                        if (activityRef!!.get() == null) {
                            return
                        }

                        activityRef!!.get()!!.showPlayIcon()
                        activityRef!!.get()!!.sendPauseBroadcast()

                        activityRef!!.get()!!.listenerPending = true

                        // Copies the chapter index, which only the companion's setChapterIndex
                        // writes, into playPosition.
                        activityRef!!.get()!!.playPosition = activityRef!!.get()!!.mChapterIndex
                    }
                    else -> {
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger.logError(e)
            }

        }
    }


    /**
     * Non-null means registered; handleBack unregisters it and sets it back to null.
     */
    private var mCloseReceiver: MyReceiver? = null
    /**
     * Read and written only through the companion's timer accessors.
     */
    private var mTimerEndTime: Long = 0
    private var mChapterIndex = 0
    /**
     * The null check stops a second registration if this is called again while a receiver is live.
     */
    private fun registerCloseReceiver() {
        try {
            if (mCloseReceiver != null) {
                return
            }
            mCloseReceiver = MyReceiver(this)
            val filter = IntentFilter("com.pelritec.ting.xmly.close")
            LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(mCloseReceiver!!, filter)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    private fun showPlayIcon() {
        try {
            iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_play)
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Resets the icon and sends the pause action through LocalBroadcastManager, so only receivers
     * in this process get it.
     */
    private fun sendPauseBroadcast() {
        try {
            iv_ting_detail_play.setImageResource(R.drawable.icon_ting_book_play)
            val intent = Intent("com.pelritec.ting.xmly.pause")
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 保存播放进度
     */
    private fun saveProgress() {
        // Does nothing until the book is on the shelf. The player's current position goes to the
        // presenter, and the in-memory bean is updated so idle-state index lookups resume from
        // here.
        try {
            if (bookShelfBean == null) {
                return
            }

            presenter.setBookmarkAt(mAuthorName, manager.playCurrPositon, true)
            bookShelfBean!!.durChapter = manager.currentIndex
            bookShelfBean!!.durChapterPage = (manager.playCurrPositon)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Builds the player notification with this activity as its target class and starts the player
     * with it. The id passed to init is the current time in milliseconds cut to an Int.
     */
    fun initNotification2(manager: XmPlayerManager) {
        try {
            var notificationCreater = XmNotificationCreater.getInstanse(getAppContext())
            var notification = notificationCreater.initNotification(getAppContext().applicationContext, BookTingDetailActivity::class.java)

            manager.init(System.currentTimeMillis().toInt(), notification)
            manager.addOnConnectedListerner(PlayerConnectListener(this))
        } catch (e: java.lang.Exception) {
            Logger.logError(e)

        }
    }
}
