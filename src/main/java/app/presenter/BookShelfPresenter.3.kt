package app.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import ad.banner.BannerAdManager2
import app.book.remote.BookShelfRepository
import app.book.remote.ReadApiModel
import app.book.remote.UserNetModel
import app.config2.EventReporter
import app.config2.RedPacketManager
import app.config2.VideoAdController
import app.logging.Logger
import app.logging.SessionStore
import app.mvp.view.ReaderPageView
import app.reader.view.ReaderContentView
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.UserBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

// Reader presenter: loads chapter content, tracks chapter preparation and drives the video and banner ads.
class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {

    var chapterIndex = 0
    var adController: BannerAdManager2? = null
    private var adEnabled = false
    private var isChapterStart = false

    private var adLoader: RedPacketManager? = null
    private var adControllerA: VideoAdController? = null
    private var adControllerB: VideoAdController? = null
    private var adControllerC: VideoAdController? = null
    private var activityRef: WeakReference<Activity>? = null
    private var chapterPointsApi: ReadApiModel? = null
    private var readHistory: ReadHistoryBean? = null

    private var channelList: MutableList<String>? = null
    private var purchaseCallback: EventReporter? = null
    private var bookId = 0

    // Indices of chapters whose content is being loaded
    private val loadingIndices: MutableList<Int> = ArrayList()
    // Indices of upcoming chapters being prepared
    private val preparingIndices: MutableList<Int> = ArrayList()
    private val chapterList: MutableList<ChapterListBean> = ArrayList()
    private val statusCallback = VideoAdCallback(this)

    /**
     * Chapters from startIndex onward are marked bought until one whose durChapterIndex equals
     * targetChapterIndex. If none matches, every chapter to the end of the list is marked. A bad
     * startIndex throws, and the error is only logged.
     */
    override fun setSelection(startIndex: Int, targetChapterIndex: Int) {
        // Marks chapters from startIndex up to the one with targetChapterIndex as bought
        try {
            if (readHistory == null) {
                return
            }
            val history = readHistory!!
            val chapterlist = history.bookInfoBean.chapterlist
            val size = chapterlist.size
            var result = startIndex
            // For example, startIndex 2 and a target matching the chapter at position 4 marks
            // positions 2, 3 and 4.
            while (result < size) {
                if (!chapterlist[result].isBuy) {
                    chapterlist[result].isBuy = true
                }

                Logger.logDebug("setBuyBookIndex  " + result + " " + chapterlist[result].durChapterIndex)
                if (chapterlist[result].durChapterIndex == targetChapterIndex) {
                    return
                }
                ++result
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setBookPath(eventType: String) {
        val intent = Intent("com.pelritec.um.not.params")
        intent.putExtra("tag_book_name", eventType)
        mView.mContext.sendBroadcast(intent)
    }

    override fun getTotalPages(): Int {
        // Returns the chapterIndex property.
        return this.chapterIndex
    }

    override fun showLoading() {
        try {
            val channels = channelList!!
            // channelList holds event ids as strings. Only the first time "11" appears is it
            // stored in SessionStore and reported as a first show. A null channelList throws, and
            // the error is only logged.
            val firstShow = !channels.contains(11.toString())
            if (firstShow) {
                channels.add(11.toString())
                SessionStore.getInstance(mView.mContext).appendEvent(11.toString())
            }

            purchaseCallback!!.reportBookOpen(11, firstShow, bookId)
            reportNotification("bulk_buy_popover_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private val disposables = CompositeDisposable()

    fun preloadChapters(
        chapterIndex: Int,
        listBean: List<ChapterListBean>
    ) {
        try {
            val s = BookShelfRepository(mView.mContext).updateChapters(chapterIndex, listBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    ChapterListSavedConsumer
                )
            disposables.add(s)
        } catch (ignored: Exception) {
        }
    }

    fun loadChapterContent(
        currentIndex: Int,
        chapterUrl: String,
        nextChapterIndex: Int
    ) {
        try {
            val history = readHistory!!
            val chapterlist = history.bookInfoBean.chapterlist

            // When setChapters reports true, the index leaves loadingIndices and nothing is
            // fetched.
            if (setChapters(currentIndex, chapterlist)) {
                loadingIndices.remove(currentIndex)
                return
            }

            Logger.logDebug("local loadLocalContent $currentIndex  $chapterUrl")

            // An empty URL prepares the chapter at the chapterIndex property, not currentIndex.
            if (TextUtils.isEmpty(chapterUrl)) {
                prepareChapter(chapterIndex)
                return
            }

            // A cleared activity reference ends the load without fetching.
            if (activityRef!!.get() == null) {
                return
            }

            // Content is fetched on the io scheduler and delivered on the main thread. The
            // subscription is kept in disposables.
            val s = chapterPointsApi!!.fetchBookContent(activityRef!!.get()!!, chapterUrl, currentIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LocalContentConsumer<Map<Int, BookContentBean>>(this, nextChapterIndex)
                )
            disposables.add(s)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setScreenSize(
        type: Int,
        chapterIndex: Int
    ) {
        try {
            // An empty chapterList means no report is sent.
            if (chapterList.size <= 0) {
                return
            }
            val chapter = chapterList[chapterIndex]
            val durChapterIndex = chapter.durChapterIndex
            var firstRead = false
            // First-read tracking applies only to type 1. Type 2 also sends the reader_chapter
            // notification.
            if (type == 1) {
                val channels = channelList!!
                if (!channels.contains(type.toString())) {
                    channels.add(type.toString())
                    SessionStore.getInstance(mView.mContext).appendEvent(type.toString())
                    firstRead = true
                }
            }

            val reporter = purchaseCallback!!
            reporter.reportChapterRead(type, bookId, durChapterIndex, firstRead)
            if (type == 2) {
                reportNotification("reader_chapter")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setFlipMode(
        flipMode: Int,
        shouldLoad: Boolean
    ) {
        try {
            // currentMode lives in the companion object, so a mode set here is seen by every
            // presenter instance.
            currentMode = flipMode

            // Branches are checked in order. Mode 1 uses controller A, any mode other than 3 or 4
            // uses controller B, and modes 3 and 4 use controller C.
            when {
                currentMode == MODE_VIDEO_BOT -> {
                    if (adControllerA == null) {
                        // Each controller is created once and then reused. If the activity is
                        // gone, this throws and the error is only logged.
                        adControllerA = VideoAdController(activityRef!!.get()!!)
                    }
                    adControllerA!!.apply {
                        setAdListener(statusCallback)
                        setPlacementType(VideoAdController.chBotType())
                        loadVideoAd("chBotVideo", "YOUR_VIDEO_AD_ID", shouldLoad)
                    }
                }
                currentMode != MODE_CHAPTER_POINTS && currentMode != MAX_PRELOAD -> {
                    if (adControllerB == null) {
                        adControllerB = VideoAdController(activityRef!!.get()!!)
                    }
                    adControllerB!!.apply {
                        setAdListener(statusCallback)
                        loadVideoAd("chapterPointsVideo", "YOUR_VIDEO_AD_ID", shouldLoad)
                        setPlacementType(VideoAdController.chapterPointsType())
                    }
                }
                else -> {
                    // Modes 3 and 4 share the adVideo controller
                    if (adControllerC == null) {
                        adControllerC = VideoAdController(activityRef!!.get()!!)
                    }
                    adControllerC!!.apply {
                        setAdListener(statusCallback)
                        loadVideoAd("adVideo", "YOUR_VIDEO_AD_ID", shouldLoad)

                        if (currentMode == MAX_PRELOAD) {
                            setPlacementType(VideoAdController.adVideoType())
                        } else {
                            setPlacementType(VideoAdController.adVideoOtherType())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDetach() {
        try {
            // The user fetch starts when the presenter detaches. Its subscription joins
            // disposables, and any exception is dropped silently.
            val s = UserNetModel(mView.mContext).fetchUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserConsumer2<UserBean>(this)
                )
            disposables.add(s)
        } catch (e: Exception) {

        }
    }

    override fun setBookmark(regularPage: Int, isLastPage: Boolean) {
        try {
            // Exceptions are dropped here, including those from a null adLoader or a cleared
            // activity.
            adLoader!!.tryShowRedPacket(activityRef!!.get()!!, regularPage, isLastPage)
        } catch (ignored: Exception) {
        }
    }

    fun prepareNextChapter(nextIndex: Int, chapters: List<ChapterListBean>) {
        try {
            if (setChapters(nextIndex, chapters)) {
                return
            }
            // These checks stop a second fetch for an index that is already loading or being
            // prepared.
            if (loadingIndices.contains(nextIndex)) {
                Logger.logDebug("preparing current index $nextIndex, return")
                return
            }
            if (preparingIndices.contains(nextIndex)) {
                Logger.logDebug("prepare next index $nextIndex, return")
                return
            }
            // An index past the end of chapters does nothing.
            if (nextIndex < chapters.size) {
                if (!chapters[nextIndex].hasCache) {
                    preparingIndices.add(nextIndex)
                    val durChapterUrl = chapters[nextIndex].durChapterUrl
                    // Passes 0 as the next chapter index.
                    loadChapterContent(nextIndex, durChapterUrl, 0)
                } else {
                    // An already cached chapter is not fetched, and any earlier prepare mark is
                    // cleared.
                    preparingIndices.remove(nextIndex)
                    Logger.logDebug("exist next chapter $nextIndex,not catch")
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun updateChapterStart(bean: ReadHistoryBean?) {
        if (bean != null) {
            try {
                // The chapter counts as started only on page 0. A null bean leaves the previous
                // value unchanged.
                isChapterStart = bean.durChapterPage == 0
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun showBannerAd(viewGroup: ViewGroup) {
        try {
            // While ads are disabled, nothing is shown. Otherwise adController must be set.
            if (!adEnabled) {
                return
            }
            adController!!.showAd(viewGroup)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        @JvmField var MODE_VIDEO_BOT = 1
        @JvmField var MSG_LOAD_POINTS = 10
        @JvmField var DELAY_MILLIS = 1000L
        @JvmField var MODE_CHAPTER_POINTS = 3
        @JvmField var MAX_PRELOAD = 4
        @JvmField var currentMode = MODE_VIDEO_BOT
        @JvmField var DEFAULT_LINE_COUNT = 20

    }
}
