/*
 * Backs the audio album screen. renameBookmark records the album id and loads its shelf record,
 * and loadBook pages the album's tracks through the SDK into trackList via TingTrackCallback. The
 * shelf record and trackList are the state the other calls build on: currentIndex picks the
 * starting chapter from them or from the player, the download calls take ten tracks from there and
 * record their ids in AudioCache, and setBookmarkAt writes the shelf record back. Consumers and
 * callbacks in this package reach that state through the companion's static accessors. The Rx
 * subscriptions join one CompositeDisposable that destroy disposes.
 */
package app.presenter

import app.analytics.umeng.UmengAnalytics
import app.book.remote.BookShelfRepository
import app.config2.AudioCache
import app.logging.Logger
import app.mvp.view.AudioBookView
import app.reader.view.BookmarkView
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.ServerStatus
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.model.track.TrackList
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager
import com.ximalaya.ting.android.sdkdownloader.downloadutil.DownloadState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The audio album page: the album's tracks through the audio SDK (paged, 20 a page, further pages
 * loaded until the chapter kept on the shelf is among them), whether the album is on the shelf,
 * adding it there with the listening progress and removing it, downloading the next tracks, and
 * the sleep timer. Playing, pausing, skipping and seeking are the screen's, on XmPlayerManager.
 */
class TrackEvents : BasePresenter<AudioBookView>(), BookmarkView {

    /**
     * Album id as text; empty until renameBookmark, and toInt on an empty string throws
     * NumberFormatException.
     */
    private var bookUrl = ""
    /**
     * Last page of tracks asked for, starting at 1.
     */
    private var page = 1
    private var trackList: TrackList? = null
    private var bookShelfBean: BookShelfBean? = null
    private val disposables = CompositeDisposable()

    /** The album's id as a number, as the shelf and the download record key it. */
    private fun albumId(): Int = bookUrl.toInt()

    /**
     * Opens the album: the shelf's record of it first (BookShelfLocalConsumer), then its tracks.
     */
    override fun renameBookmark(callback: String) {
        try {
            // Stored before the read so that albumId() and currentIndex() refer to this album; the
            // consumer gets bookUrl to go on to the tracks.
            bookUrl = callback
            // When the shelf read fails, the error lambda only logs it and the consumer is not
            // called.
            val disposable = BookShelfRepository(view.appContext).loadBook(albumId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfLocalConsumer<BookShelfBean>(this, bookUrl), { e: Throwable -> Logger.logError(e) })
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A page of the album's tracks: the first one, or (loadMore) the one after those held; with
     * no page left the tracks held are shown as they are.
     */
    fun loadBook(bookUrl: String, loadMore: Boolean) {
        try {
            // While trackList is still null the guard below is passed and the next page is asked
            // for anyway.
            if (loadMore) {
                val list = trackList
                // With page 3 of 3 held, the held tracks are shown again instead of asking for
                // page 4.
                if (list != null && page >= list.totalPage) {
                    view.showAudioList(list)
                    return
                }
                // The page advances before the request; TingTrackCallback also receives loadMore.
                page++
            } else {
                page = 1
            }
            val params = HashMap<String, String>()
            // The parameter, not the bookUrl field, is what gets sent as album_id.
            params["album_id"] = bookUrl
            params["page"] = page.toString()
            params["count"] = "20"
            params["sort"] = "asc"
            CommonRequest.getTracks(params, TingTrackCallback(this, loadMore))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** The chapter to start from: the player's while it plays this album, else the shelf's. */
    private fun currentIndex(): Int {
        val cache = AudioCache.getInstance(view.appContext)
        val player = XmPlayerManager.getInstance(view.appContext)
        // The player's index counts only while it is playing and AudioCache's current id equals
        // this album; a paused player falls back to the shelf record.
        if (player.isPlaying && bookUrl.contentEquals(cache.getTingId())) {
            return player.currentIndex
        }
        // Gives 0 when the album has no shelf record.
        return bookShelfBean?.durChapter ?: 0
    }

    override fun hasBookmark(bookmarkId: Long): Boolean {
        // Only FINISHED counts; a waiting or running download reads as not downloaded.
        return XmDownloadManager.getInstance().getSingleTrackDownloadStatus(bookmarkId) == DownloadState.FINISHED
    }

    /**
     * Downloads the ten tracks from the current one on; the album keeps their ids until the
     * screen sees them all done.
     */
    override fun refreshBookmarks() {
        try {
            val tracks = trackList?.tracks ?: return
            // Clamped into 0 to size so that subList never throws: index 25 with 20 tracks held
            // gives from = 20, an empty batch and an empty id list.
            val from = Math.min(Math.max(currentIndex(), 0), tracks.size)
            // At most ten tracks: from 15 with 20 held takes indexes 15 to 19.
            val chosen: List<Track> = tracks.subList(from, Math.min(from + 10, tracks.size))
            val ids = ArrayList<Long>()
            for (track in chosen) {
                ids.add(track.dataId)
                XmDownloadManager.getInstance().downloadSingleTrack(track)
            }
            // isBookmarkEmpty and isCacheEnabled read this record back; an empty list reads as no
            // download.
            AudioCache.getInstance(view.appContext).putTrackIds(albumId(), ids)
            view.showAudioLoading()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** True while a download of this album has been started and not yet seen through. */
    override fun isBookmarkEmpty(): Boolean {
        return try {
            // Any failure, including an id that is not a number, reads as no download started.
            !AudioCache.getInstance(view.appContext).getTrackIds(albumId()).isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /** True once none of the album's downloading tracks is still waiting or running. */
    override fun isCacheEnabled(): Boolean {
        // With no record for the album, the download counts as done.
        val ids = AudioCache.getInstance(view.appContext).getTrackIds(albumId()) ?: return true
        for (id in ids) {
            val state = XmDownloadManager.getInstance().getSingleTrackDownloadStatus(id)
            // Every state other than these two counts as settled, so only pending tracks hold the
            // answer at false.
            if (state == DownloadState.WAITING || state == DownloadState.STARTED) {
                return false
            }
        }
        return true
    }

    /**
     * Puts the album on the shelf (kept as "loc_ting_book", the shelf's own audio books) at the
     * current track and this position in it; progressOnly updates the record without telling the
     * screen.
     */
    override fun setBookmarkAt(lockedChapters: String, index: Int, isCache: Boolean) {
        try {
            // Title, cover and intro come from the track list; before the first page arrives,
            // nothing is written.
            val list = trackList ?: return
            // The held shelf record is reused when there is one, so any field not set below keeps
            // its stored value.
            val bean = bookShelfBean ?: BookShelfBean()
            bean.bookId = albumId()
            bean.noteUrl = bookUrl
            bean.bookTitle = list.albumTitle
            bean.coverImg = list.coverUrlLarge
            bean.abstract = list.albumIntro
            bean.bookAuthor = lockedChapters
            bean.tag = "loc_ting_book"
            // The chapter comes from currentIndex, so while this album plays, the player's
            // position wins over the stored one.
            bean.durChapter = currentIndex()
            bean.durChapterPage = index
            bean.finalDate = System.currentTimeMillis()
            // Held at once, so later calls build on this record.
            bookShelfBean = bean
            val disposable = BookShelfRepository(view.appContext).addBook(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfRefreshConsumer<Int>(this, isCache))
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Takes the album off the shelf (a local record only). */
    override fun selectBookmark(index: Int) {
        try {
            // index is passed to fetchRetryStatus as given; only code 1 clears the held record and
            // refreshes the screen, and any other code leaves both unchanged.
            val disposable = BookShelfRepository(view.appContext).fetchRetryStatus(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status: ServerStatus ->
                    if (status.code == 1) {
                        bookShelfBean = null
                        view.refreshAudio()
                    }
                }, { e: Throwable -> Logger.logError(e) })
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** The album page shows no bookmark. */
    override fun setBookmarkVisible(visible: Boolean) {
    }

    /** The sleep timer's choices: off, then every 15 minutes up to an hour. */
    override fun getBookmarkNames(): List<String> {
        // Five entries: off, then 15, 30, 45 and 60 minutes, so position n means n times 15
        // minutes.
        val names = ArrayList<String>()
        names.add(view.appContext.getString(R.string.timer_off))
        for (i in 1..TIMER_STEPS) {
            names.add(view.appContext.getString(R.string.timer_minutes, i * TIMER_MINUTES))
        }
        return names
    }

    /** Sets the sleep timer to pause the player this many minutes from now (0 turns it off). */
    override fun deleteBookmark(index: Int) {
        // index is in minutes: 30 gives now plus 1,800,000 ms, and 0 or less gives 0.
        val end = if (index > 0) System.currentTimeMillis() + index * 60_000L else 0L
        // The end time is stored in AudioCache as well as given to the player.
        AudioCache.getInstance(view.appContext).setPosition(end)
        XmPlayerManager.getInstance(view.appContext).pausePlayInMillis(end)
    }

    /** The sleep timer's choice: kept, and the screen's countdown follows it. */
    override fun scrollToBookmark(prevPos: Int) {
        // The chosen position is kept in AudioCache.
        AudioCache.getInstance(view.appContext).setColumnIndex(prevPos)
        view.hideAudioLoading()
    }

    override fun reportEvent(event: String) {
        try {
            // A failing analytics call is logged and does not reach the caller.
            UmengAnalytics.getInstance(view.appContext).trackEvent(event)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Nothing on the page removes a single entry by position. */
    override fun removeBookmark(list: Int) {
    }

    override fun destroy() {
        disposables.dispose()
    }

    /** The analytics events of the audio page's buttons. */
    object Events {
        /**
         * Fixed event names that the screen passes to reportEvent.
         */
        fun playNextClicked(): String = "player_next_click"

        fun playPrevClicked(): String = "player_last_click"

        fun chapterListClicked(): String = "player_catalog_click"
    }

    companion object {
        /**
         * Four steps of 15 minutes make 60 the timer's longest choice.
         */
        private const val TIMER_STEPS = 4
        private const val TIMER_MINUTES = 15

        @JvmField
        val events = Events

        /**
         * These getters have no backing field; each read returns the same literal.
         */
        val downloadEvent: String
            get() = "player_download_click"

        val addShelfEvent: String
            get() = "player_addshelf_click"

        val listPopupEvent: String
            get() = "player_timer_click"

        // Accessors the consumers and callbacks of this presenter call from Java.
        @JvmStatic
        fun getView(presenter: TrackEvents): AudioBookView = presenter.view

        @JvmStatic
        fun getBookShelf(presenter: TrackEvents): BookShelfBean? = presenter.bookShelfBean

        /**
         * Returns the same field as getBookShelf.
         */
        @JvmStatic
        fun getBookShelfBean(presenter: TrackEvents): BookShelfBean? = presenter.bookShelfBean

        @JvmStatic
        fun setBookShelfBean(presenter: TrackEvents, bean: BookShelfBean) {
            presenter.bookShelfBean = bean
        }

        @JvmStatic
        fun getBookUrl(presenter: TrackEvents): String = presenter.bookUrl

        /**
         * Returned as the SDK's CommonTrackList<Track>, a supertype of TrackList, for callers that
         * need only the generic list.
         */
        @JvmStatic
        fun getCommonTrackList(presenter: TrackEvents): CommonTrackList<Track>? = presenter.trackList

        @JvmStatic
        fun setTrackList(presenter: TrackEvents, trackList: TrackList) {
            presenter.trackList = trackList
        }
    }
}
