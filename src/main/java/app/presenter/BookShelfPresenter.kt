/*
 * Runs the reading screen. It works out which book and chapter to open from the launching intent.
 * It fetches chapter text from the local or server path, splits the text into pages with ad pages
 * mixed in, and reports reading, purchase and ad events, mostly as broadcasts. bindActivity has to
 * run first, because it sets the activity reference, the API model and the event reporter that
 * handleIntent and most requests dereference. Chapter loading runs through loadChapters,
 * loadChapterContent and prepareChapter, and currentIndices, loadedChapters and preparingIndices
 * record which indices are in flight, so an arriving chapter either renders into a bound
 * BookContentView or only fills the cache. A static PresenterHandler drives a one-second read-time
 * tick and the delayed red-packet steps of handlePointsResult, and the network subscriptions are
 * collected in one CompositeDisposable.
 */
package app.presenter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import app.book.remote.BookShelfRepository
import app.book.remote.ReadApiModel
import app.config2.AdFreeChecker
import app.config2.AdManager
import app.config2.VideoAdController
import app.logging.CommonUtils
import app.logging.DeviceInfo
import app.logging.FileUtil
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.SessionStore
import app.mvp.view.ReaderPageView
import app.reader.view.ReaderContentView
import app.res.StringRes
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.AdPositionBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadTaskBean
import com.pelritec.readbook.receiver.ReadReceiver
import com.pelritec.readbook.widget.contentview.BookContentView
import ad.banner.BannerAdManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.json.JSONArray
import app.book.remote.BookRepository
import app.config2.EventTracker
import app.config2.RedPacketManager
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.bean.UnLoginReadBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import android.text.TextUtils
import android.view.ViewGroup
import app.book.remote.UserNetModel
import app.config2.EventReporter
import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.bean.UserBean
import app.config2.ReadTextConfig
import app.config2.ReadTextConfig as ReadSettingManager
import com.pelritec.readbook.bean.BookContentServerBean
import com.pelritec.readbook.bean.BatchBuyChapterBean
import java.io.Serializable
import kotlin.jvm.internal.Ref
import android.os.Message
import app.book.remote.RechargeNetModel
import com.pelritec.readbook.bean.chapterPointsPostBean
import java.util.HashMap
import com.pelritec.readbook.view.activity.LastPagerActivity
import app.core.R
import com.pelritec.readbook.bean.BookInfoBean
import com.pelritec.readbook.bean.BookShelfBean
import io.reactivex.Observable
import app.config2.ChapterRankCache
import app.ui.popup.SharePopupWindow

// Reader timing, ad configuration and read-time reporting of BookShelfPresenter.
// Reader presenter: loads chapter content, tracks chapter preparation and drives the video and banner ads.
class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {

    /**
     * Companion state is static, so every presenter instance shares it: the one timerHandler, the
     * tick counters adElapsedMillis and lastTickTime, and currentMode all outlive a single reader
     * screen. showSettingPanel clears only timerHandler and lastTickTime.
     */
    companion object {
        /**
         * handleIntent replaces it with a handler for the newest presenter, and showSettingPanel
         * sets it to null. tickReadTimer re-posts through it with ?., so nulling it ends the
         * one-second loop once the tick already queued has run.
         */
        var timerHandler: PresenterHandler? = null
        /**
         * The what of the read-time tick. tickReadTimer posts it to itself every DELAY_MILLIS, and
         * restartPointsTimer and showSelection remove it.
         */
        private const val MSG_LOAD_POINTS = 10
        /**
         * Milliseconds spent on the current page, which in effect stops growing at
         * adIntervalMillis. tickReadTimer zeroes it whenever the page or the chapter changes.
         */
        private var adElapsedMillis = 0L
        /**
         * Its value 20 is the what of handlePointsResult's 3-second message, which the handler
         * matches through getMsgRedPacket.
         */
        private const val DEFAULT_LINE_COUNT = 20
        /**
         * The what (40) of the delayed page refresh that resumeReading posts; the handler matches
         * it through getMsgShowPage.
         */
        private var msgRefresh = 40

        /**
         * Tick period: one message per second, and each counted tick adds this much to both
         * adElapsedMillis and lastTickTime.
         */
        private const val DELAY_MILLIS = 1000L
        /**
         * Its value 4 serves as a video mode: setFlipMode and isPageCached route mode 4 to
         * adControllerC with the adVideo placement type.
         */
        private const val MAX_PRELOAD = 4
        /**
         * Reading time accrued since the last report. Reaching readTimeReportMillis triggers
         * reportReadTime and a reset to 0.
         */
        private var lastTickTime: Long = 0L
        private var readTimeReportMillis = 30 * 1000L
        /**
         * A page earns at most 15 seconds: once adElapsedMillis reaches this value, further ticks
         * on the same page add nothing to lastTickTime.
         */
        private var adIntervalMillis = 15 * 1000L

        @JvmField
        var maxCount = 20
        @JvmField
        var intervalMillis = 1000L
        @JvmField
        var stepCount = 4
        // 红包类型：1 大红包，2 中红包，其他为小红包
        @JvmField
        var redPacketBig = 1
        @JvmField
        var redPacketMid = 2
        /**
         * Video modes for setFlipMode. currentMode holds the last mode passed there, and
         * AppConstants reports it to the listeners.
         */
        @JvmField var MODE_VIDEO_BOT = 1
        @JvmField var MODE_CHAPTER_POINTS = 3
        @JvmField var currentMode = MODE_VIDEO_BOT
        var RED_PACKAGE_TYPE_MID = 2
        private var RED_PACKAGE_TYPE_BIG: Int = 1
        private var MODE_THREE: Int = 3

        private var MSG_START = 10
        private var MSG_RED_PACKET = 30
        /**
         * The mode handlePointsResult loads, with shouldLoad false, when the server offers points
         * but no chapters. AppConstants reports it as the red packet's mode.
         */
        private var chapterPointsType = 2
        private var secondaryPointsType = 4
        private var primaryPointsType = 2

        /**
         * 常量定义
         */
        fun getMsgShowPage(): Int {
            // These getters resolve to fixed ids: this one to 40 (msgRefresh), getMsgRedPacket to
            // 20 and getMsgLoadPoints to 30. These are the values the handler's branches compare
            // msg.what with.
            return getTypeTwo()
        }

        fun getMsgRedPacket(): Int {
            return getTypeThree()
        }

        fun getMsgLoadPoints(): Int {
            return getTypeFour()
        }

        /**
         * Resolved values: getMsgType8 is 0, getMsgType4 is 1, getMsgType5 is 2, getMsgType6 is 3,
         * getMsgType7 is 4, getMsgType9 is 1, getMsgType10 is 1 and getMsgType11 is 2.
         */
        fun getMsgType8(): Int {
            return getModeZero()
        }

        fun getMsgType4(): Int {
            return getModeOne()
        }

        fun getMsgType5(): Int {
            return getModeTwo()
        }

        fun getMsgType6(): Int {
            return getModeThree()
        }

        fun getMsgType7(): Int {
            return getModeFour()
        }

        fun getMsgType9(): Int {
            return getDefaultMode()
        }

        fun getMsgType10(): Int {
            return getStateOne()
        }

        fun getMsgType11(): Int {
            return getStateTwo()
        }

        /**
         * Handler() with no Looper argument binds to the Looper of the thread that constructs it,
         * here the thread running handleIntent. The presenter is held weakly. Once it is
         * collected, get()!! throws and the catch only logs, so stale messages have no effect.
         */
        class PresenterHandler(presenter: BookShelfPresenter) : Handler() {
            private var presenterRef = WeakReference(presenter)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        // Tick: runs tickReadTimer, which posts the next tick itself.
                        getTypeOne() -> {
                            loadPoints(presenterRef.get()!!)
                        }
                        // The 3-second step (what 20). arg1 is stored as readMode first, so the
                        // view's setLineSpacing receives the new mode together with arg2, the
                        // chapters count from the reply.
                        getMsgRedPacket() -> {
                            setReadMode(presenterRef.get()!!, msg.arg1)
                            val arg2 = msg.arg2
                            getViewOf(presenterRef.get()!!).setLineSpacing(getIaOf(presenterRef.get()!!), arg2)
                        }
                        // The 6-second step (what 30): passes arg1 and arg2 to the view and leaves
                        // readMode alone.
                        getMsgLoadPoints() -> {
                            val arg2 = msg.arg2
                            getViewOf(presenterRef.get()!!).setLineSpacing(msg.arg1, arg2)
                        }
                        // What 40: redraws the reader after resumeReading's 500 ms delay.
                        getMsgShowPage() -> {
                            getViewOf(presenterRef.get()!!).refreshReader()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        // The ids the handler dispatches on: the read-time tick (tickReadTimer re-posts it), the
        // page refresh resumeReading posts, and the two delayed steps of handlePointsResult.
        // The modes and states the message ids above name.
        fun getModeZero(): Int = 0

        fun getModeOne(): Int = MODE_VIDEO_BOT

        fun getModeTwo(): Int = RED_PACKAGE_TYPE_MID

        fun getModeThree(): Int = MODE_CHAPTER_POINTS

        fun getModeFour(): Int = MAX_PRELOAD

        fun getDefaultMode(): Int = MODE_VIDEO_BOT

        fun getStateOne(): Int = 1

        fun getStateTwo(): Int = 2

        fun getTypeOne(): Int {
            return MSG_LOAD_POINTS
        }

        fun getTypeTwo(): Int {
            return msgRefresh
        }

        // The 3 s step of handlePointsResult sets the read mode (2, or 4 for a packet to claim,
        // the mode the small red packet's click reads); the 6 s step only tells the view.
        fun getTypeThree(): Int {
            return DEFAULT_LINE_COUNT
        }

        fun getTypeFour(): Int {
            return MSG_RED_PACKET
        }

        fun loadPoints(presenter: BookShelfPresenter) {
            presenter.tickReadTimer()
        }

        fun setReadMode(presenter: BookShelfPresenter, mode: Int) {
            presenter.readMode = mode
        }

        fun getViewOf(presenter: BookShelfPresenter): ReaderPageView {
            return presenter.view
        }

        fun getIaOf(presenter: BookShelfPresenter): Int {
            return presenter.readMode
        }

        // Accessors the consumers and listeners of this presenter call from Java.
        @JvmStatic
        fun getView(presenter: BookShelfPresenter): ReaderPageView {
            return presenter.view
        }

        @JvmStatic
        fun getBookView(presenter: BookShelfPresenter): ReaderPageView {
            return presenter.view
        }

        @JvmStatic
        fun getBannerView(presenter: BookShelfPresenter): ReaderPageView {
            return presenter.view
        }

        @JvmStatic
        fun getReadHistory(presenter: BookShelfPresenter): ReadHistoryBean? {
            return presenter.readHistory
        }

        @JvmStatic
        fun getReadHistoryBean(presenter: BookShelfPresenter): ReadHistoryBean? {
            return presenter.readHistory
        }

        @JvmStatic
        fun setChapterList(presenter: BookShelfPresenter, chapters: MutableList<ChapterListBean>) {
            presenter.chapterList = chapters
        }

        @JvmStatic
        fun setReadTask(presenter: BookShelfPresenter, readTask: ReadTaskBean) {
            presenter.readTask = readTask
        }

        /**
         * Runs selectNextTask again over readTask and finishedTaskTypes, so call it after
         * setReadTask.
         */
        @JvmStatic
        fun updateReadTaskView(presenter: BookShelfPresenter) {
            presenter.selectNextTask()
        }

        @JvmStatic
        fun setReadTime(presenter: BookShelfPresenter, readTime: Long) {
            presenter.readDuration = readTime
        }

        @JvmStatic
        fun postReadTime(presenter: BookShelfPresenter, type: Int, coins: Int) {
            presenter.reportCoinTime(type, coins)
        }

        /**
         * Passes the elapsed reading time to awardReadTime, which pays out readTaskData once the
         * time reaches its award_time.
         */
        @JvmStatic
        fun addReadTime(presenter: BookShelfPresenter, readTime: Int) {
            presenter.awardReadTime(readTime)
        }

        /**
         * Runs reloadChapters, which resets pageCursor and pageOffset, restarts the tick and loads
         * the mode-3 video with shouldLoad false.
         */
        @JvmStatic
        fun refreshReadTime(presenter: BookShelfPresenter) {
            presenter.reloadChapters()
        }

        @JvmStatic
        fun setChapterPointsGet(presenter: BookShelfPresenter, chapterPoints: chapterPointsGetBean) {
            presenter.chapterPoints = chapterPoints
        }

        /**
         * Enables adLoader again through onPagesReady once the chapter points configuration is in.
         */
        @JvmStatic
        fun onChapterPointsLoaded(presenter: BookShelfPresenter) {
            presenter.onPagesReady()
        }

        @JvmStatic
        fun saveChapterPointsPost(presenter: BookShelfPresenter, chapterPointsPost: chapterPointsPostBean) {
            presenter.chapterPointsPost = chapterPointsPost
        }

        /**
         * Hands a chapter points reply to handlePointsResult, which sets readMode and schedules
         * the handler's two delayed steps.
         */
        @JvmStatic
        fun handleChapterPointsPost(presenter: BookShelfPresenter, chapterPointsPost: chapterPointsPostBean) {
            presenter.handlePointsResult(chapterPointsPost)
        }

        /**
         * fromShelf feeds isAdAllowed and makes saveChapterContent mark the book's shelf field
         * yes.
         */
        @JvmStatic
        fun setShelfAdded(presenter: BookShelfPresenter, added: Boolean) {
            presenter.fromShelf = added
        }

        @JvmStatic
        fun isShelfAdded(presenter: BookShelfPresenter): Boolean {
            return presenter.fromShelf
        }

        @JvmStatic
        fun onAlreadyInShelf(presenter: BookShelfPresenter) {
            presenter.fromShelf = true
        }

        /**
         * Broadcasts the shelf bean (historyAction, key_book) after the book has been added.
         */
        @JvmStatic
        fun onShelfAdded(presenter: BookShelfPresenter) {
            presenter.sendBookBroadcast()
        }

        @JvmStatic
        fun setUser(presenter: BookShelfPresenter, user: UserBean) {
            presenter.user = user
        }

        @JvmStatic
        fun getEventTracker(presenter: BookShelfPresenter): EventTracker? {
            return presenter.eventTracker
        }

        /**
         * adEnabled gates showBannerAd; until it is set true, the banner container stays empty.
         */
        @JvmStatic
        fun setBannerReady(presenter: BookShelfPresenter, ready: Boolean) {
            presenter.adEnabled = ready
        }

        // The reward video's results (ShelfAdListener): the red packet's video reports its
        // points, the exit dialog's its beans; the ad-free video holds the ads off for its
        // seconds from its start.
        @JvmStatic
        fun updatePoints(presenter: BookShelfPresenter, success: Boolean, points: Int) {
            presenter.sendResultBroadcast(success, points)
        }

        @JvmStatic
        fun addTaskPoints(presenter: BookShelfPresenter, points: Int) {
            presenter.reportQuitVideoClick(points)
        }

        /**
         * needReset makes the next resetAdState also drop the paginated chapters and the ad-free
         * window.
         */
        @JvmStatic
        fun setAdFree(presenter: BookShelfPresenter, adFree: Boolean) {
            presenter.needReset = adFree
        }

        /**
         * With setAdFreeDuration this defines the ad-free window that checkOpenAdTimeout tests:
         * lastReadTime is in epoch milliseconds and loadedCount is in seconds.
         */
        @JvmStatic
        fun setAdFreeStart(presenter: BookShelfPresenter, start: Long) {
            presenter.lastReadTime = start
        }

        @JvmStatic
        fun setAdFreeDuration(presenter: BookShelfPresenter, seconds: Int) {
            presenter.loadedCount = seconds
        }

        @JvmStatic
        fun getAdFreeDuration(presenter: BookShelfPresenter): Int {
            return presenter.loadedCount
        }

        /**
         * Turns every ad flag off and destroys the banner through resetAdState.
         */
        @JvmStatic
        fun clearAdFree(presenter: BookShelfPresenter) {
            presenter.resetAdState()
        }
    }

    /**
     * The page and chapter seen on the previous tick. A difference on the next tick restarts the
     * per-page ad timer.
     */
    private var lastPageIndex = 0
    private var lastChapterIndex = 0
    /**
     * Seconds read, growing by 30 with each reportReadTime call; getReadTime returns it.
     */
    private var readDuration = 0L
    private var readDuration2 = 0
    private var needReset = false
    private var fromShelf = false
    private var adController: BannerAdManager2? = null
    /**
     * Seconds read without a stored key since the last reloadChapters; sendUnLoginReadBroadcast
     * sends it as the duration.
     */
    private var pageOffset = 0
    /**
     * Running count broadcast by reportReadTime when no key is stored. Each 30-second report adds
     * 1 plus CommonUtils.randomInt(5).
     */
    private var haiDouCount = 0
    /**
     * Set on every open that requests the catalogue with the network test (loadChapterList with
     * true). paginateChapter, and calcPageLineCount in mode 3, size pages differently when it is
     * set.
     */
    private var firstPage = false
    private var readTask: ReadTaskBean? = null
    private var positionReader: AdPositionBean.PositionsBean.ReaderBean? = null
    /**
     * Ad configuration from loadAdPositionConfig. When no file is stored, it is a default with
     * points, chapterPoints and lottery all off.
     */
    private var adPosition: AdPositionBean? = null
    private var videoAdController: VideoAdController? = null
    /**
     * The ad-free window: its start time here and its length in seconds below. The ad-free video's
     * accessors set both, and resetAdState clears them when needReset is set.
     */
    private var lastReadTime = 0L
    private var loadedCount = 0
    /**
     * Held weakly so the presenter does not keep a finished activity alive. Most uses dereference
     * it with !! inside a try, so a cleared reference ends that call in the catch.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var chapterPointsApi: ReadApiModel? = null
    private var bookId = 0
    private var extraList: MutableList<String> = ArrayList()
    /**
     * bannerEnabled comes from the bottom entry of the ad configuration; resetAdState switches all
     * three slot flags off.
     */
    private var bannerEnabled = true
    private var canShowAdMiddle = true
    private var canShowAdBottom = true
    /**
     * A catalogue kept apart from readHistory's list. setScreenSize and resumeReader index it, and
     * saveChapterContent copies hasCache into it when it is non-empty, so its indices must match
     * readHistory's list.
     */
    private var chapterList: MutableList<ChapterListBean> = mutableListOf()
    /**
     * Position, in readHistory's chapter list, of the chapter being read. showPage,
     * updatePageRange and setTouchMode move it.
     */
    @JvmField
    var chapterIndex: Int = 0

    /**
     * Tells the shelf receiver to drop the book (key_rm_book); showChapterLoadError reaches it
     * when the server reports the book taken off.
     */
    fun sendRemoveBookBroadcast(bookId: Int) {
        try {
            val intent = Intent(ReadReceiver.getAction())
            intent.putExtra("key_rm_book", bookId)
            activityRef!!.get()!!.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A count of 0 is reported as a failure (type 2) and any other count as a success (type 1);
     * the count itself goes as a string in hicount.
     */
    fun reportQuitVideoClick(count: Int) {
        try {
            var type = 1
            var name = view.getAppContext().getString(StringRes.success)
            if (count == 0) {
                type = 2
                name = view.getAppContext().getString(StringRes.fail)
            }
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_quit_video_popup_click")
            intent.putExtra("type", type.toString())
            intent.putExtra("name", name)
            intent.putExtra("hicount", count.toString())
            view.getAppContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * tickReadTimer calls this after every 30 seconds of accrued reading, passing the chapter's
     * durChapterIndex. Without a stored key (isNightMode false) it counts locally only: pageOffset
     * grows by 30, the coin count is broadcast, and nothing goes to the server. With a key it
     * posts 30 seconds for bookId and the chapter, and a bookId of 0 skips the post.
     */
    fun reportReadTime(chapter: Int) {
        try {
            readDuration += 30
            if (!isNightMode()) {
                haiDouCount += 1 + CommonUtils.randomInt(5)
                pageOffset += 30
                Logger.logDebug("currentHaiDou $haiDouCount")
                reportCoinTime(1, haiDouCount)
                return
            }
            readDuration2 = 30
            if (bookId == 0 || readDuration2 == 0) {
                return
            }
            val map: MutableMap<String, String> = HashMap()
            map["book_id"] = bookId.toString()
            map["chapter"] = chapter.toString()
            map["duration"] = readDuration2.toString()
            val readTimeObs = chapterPointsApi!!.postReadTime(map)
            val subscriber = ReadTimeSubscriber(this)
            val disposable = readTimeObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Sends the view the current chapter, the chapter count and the page within the chapter, all
     * from readHistory; a missing history ends in the catch.
     */
    override fun hideLoading() {
        try {
            val history = readHistory!!
            val durChapter = history.getDurChapter()
            val chapters = history.getBookInfoBean().chapterlist
            view.setPageColor(durChapter, chapters.size, history.getDurChapterPage())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showError() {
        val intent = Intent("com.pelritec.um.not.params")
        intent.putExtra("tag_book_name", "reader_cata_click")
        view.getAppContext().sendBroadcast(intent)
    }

    /**
     * One tick per second through the handler. Reading time accrues only while adElapsedMillis is
     * under 15 s, and that timer restarts at each page or chapter change, so each page contributes
     * at most 15 seconds. Turning a page every 10 s reaches the 30-second report after three
     * pages, while staying on one page for a minute adds only 15 s.
     */
    fun tickReadTimer() {
        try {
            if (lastChapterIndex != this.chapterIndex || lastPageIndex != pageIndex) {
                adElapsedMillis = 0L
            }

            lastPageIndex = pageIndex
            lastChapterIndex = this.chapterIndex

            if (adElapsedMillis < adIntervalMillis) {
                var hasAdConfig = false
                if (adPosition != null && adPosition!!.config != null) {
                    hasAdConfig = !adPosition!!.config.points.contentEquals("off")
                } else if (!"zhangshang".contentEquals("zhangshang")) {
                    hasAdConfig = true
                }
                adElapsedMillis += DELAY_MILLIS
                lastTickTime += DELAY_MILLIS

                // When adPosition's config has points other than "off", the view gets the seconds
                // accrued so far, for example setTextSize(12) at 12000 ms, and only while the
                // network is up.
                if (hasAdConfig) {
                    val activity = activityRef!!.get()
                    val hasNetwork = isNetworkConnected(activity)
                    if (hasNetwork) {
                        view.setTextSize((lastTickTime / 1000).toInt())
                    }
                }
            }

            // After every 30 s of accrued time, reports against the current chapter's
            // durChapterIndex and starts counting again. An index outside the chapter list throws
            // here, the re-post below is skipped, and the loop stops.
            if (lastTickTime >= readTimeReportMillis) {
                val hist = readHistory!!
                val bookInfo = hist.getBookInfoBean()
                val chapter = bookInfo.chapterlist[this.chapterIndex]
                reportReadTime(chapter.getDurChapterIndex())
                Logger.logDebug("send read Time")
                lastTickTime = 0L
            }

            // Arms the next tick. restartPointsTimer removes pending ticks first, so the loop
            // never runs twice.
            timerHandler?.sendEmptyMessageDelayed(MSG_LOAD_POINTS, DELAY_MILLIS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Called from bindActivity. For a user AdFreeChecker reports as ad-free, every ad flag is
     * switched off before the banner would be requested.
     */
    fun disableAdsForMember() {
        try {
            val context = view.getAppContext()
            val adFreeChecker = AdFreeChecker.getInstance(context)
            if (adFreeChecker.isAdFree()) {
                resetAdState()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Reads the ad configuration that FileUtil stored under ad_pos_l.txt and sets the reader's
     * slots from it. Each list stops at its first matching entry that is on. A feeds entry that is
     * off sets BookContentView.adDisabled and the matching AdManager flag, and the scan goes on.
     */
    fun loadAdPositionConfig() {
        try {
            val obj = FileUtil.loadObject(activityRef!!.get()!!, "ad_pos_l.txt")
            if (obj != null) {
                adPosition = obj as AdPositionBean

                positionReader = adPosition!!.positions.reader

                val reader = positionReader
                if (reader != null) {
                    val bottomList = reader.bottom
                    // The first banner entry decides bannerEnabled, on or off.
                    if (bottomList != null && bottomList.size > 0) {
                        for (i in 0 until bottomList.size) {
                            val bottomBean = bottomList[i]
                            if (bottomBean.getType().contentEquals("banner")) {
                                val bottomOpen = bottomBean.reader_bottom_status.contentEquals("on")
                                bannerEnabled = bottomOpen
                                break
                            }
                        }
                    }

                    // The middle and end lists read the same reader_bottom_status field as the
                    // bottom list. In the middle list, an entry that is on also sets the feed
                    // spacing in BookContentView.adInterval.
                    val middleList = reader.middle
                    if (middleList != null && middleList.size > 0) {
                        for (i in 0 until middleList.size) {
                            val middleBean = middleList[i]
                            if (middleBean.getType().contentEquals("feeds")) {
                                if (middleBean.reader_bottom_status.contentEquals("on")) {
                                    BookContentView.adInterval = middleBean.ad_interval
                                    canShowAdMiddle = true
                                    break
                                }
                                BookContentView.adDisabled = true
                                AdManager.setInsideLoading(true)
                            }
                        }
                    }

                    val endList = reader.end
                    if (endList != null && endList.size > 0) {
                        for (i in 0 until endList.size) {
                            val endBean = endList[i]
                            if (endBean.getType().contentEquals("feeds")) {
                                if (endBean.reader_bottom_status.contentEquals("on")) {
                                    canShowAdBottom = true
                                    break
                                }
                                BookContentView.adDisabled = true
                                AdManager.setEndLoading(true)
                            }
                        }
                    }
                }
            } else {
                // No stored config: a default with points, chapterPoints and lottery off.
                // getAdPosition then has a value, tickReadTimer does not pass the seconds to the
                // view, and handlePointsResult stops at its chapterPoints check whenever its first
                // check does not apply.
                adPosition = AdPositionBean()
                val configBean = AdPositionBean.ConfigBean()
                configBean.points = "off"
                configBean.chapterPoints = "off"
                configBean.lottery = "off"
                adPosition!!.config = configBean
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Event ids already reported once, loaded from SessionStore. showLoading, setScreenSize,
     * markText and saveProgress test and extend the list to send a first-time flag, and they
     * dereference it with !!, so bindActivity must have run.
     */
    fun loadPackageList() {
        val context = view.getAppContext()
        val sessionStore = SessionStore.getInstance(context)
        channelList = sessionStore.getReadFirstEvents()
    }

    /**
     * Ads come back only after the ad-free window ends. Example: with loadedCount 300 the
     * threshold is 300000 ms, so 200 s after lastReadTime the check returns, while 301 s after it
     * re-enables the ad flags and rebinds unless AdFreeChecker still reports ad-free. With
     * lastReadTime 0 the elapsed time is the whole epoch, so the window counts as over.
     */
    fun checkOpenAdTimeout() {
        try {
            val currentTime = System.currentTimeMillis()
            val elapsed = currentTime - lastReadTime
            val threshold = (loadedCount * 1000).toLong()
            if (elapsed <= threshold) {
                Logger.logDebug("check open ad not ok")
                return
            }
            val context = view.getAppContext()
            val adFreeChecker = AdFreeChecker.getInstance(context)
            if (!adFreeChecker.isAdFree()) {
                resetAdFlagsAndShowAd()
                Logger.logDebug("open all close read ad")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Applies the saved brightness (share_read_book_light, defaulting to the device brightness) to
     * the window. The value is scaled from 0–255 to the 0–1 range that screenBrightness takes, so
     * 128 becomes about 0.50.
     */
    override fun pauseReading() {
        try {
            val activity = activityRef!!.get()!!
            val defaultLight = DeviceInfo.getScreenBrightness(activity)
            val lightLevel = ReadBookPrefs.getInt2(activity, "share_read_book_light", defaultLight)
            val layoutParams = activity.window.attributes
            val alpha = 1.0f * lightLevel / 255.0f
            layoutParams.screenBrightness = alpha
            activity.window.setAttributes(layoutParams)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Asks BookShelfRepository for this book's status, and BookShelfStatusConsumer gets the reply
     * on the main thread. Does nothing once the activity is gone.
     */
    fun requestServerStatus2() {
        try {
            val activity = activityRef!!.get() ?: return
            val repo = BookShelfRepository(activity)
            val statusObs = repo.fetchStatus(bookId)
            val subscriber = BookShelfStatusConsumer(this)
            val disposable = statusObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Refreshes 500 ms later through the shared handler; nothing is posted while timerHandler is
     * null.
     */
    override fun resumeReading() {
        timerHandler?.sendEmptyMessageDelayed(msgRefresh, 500L)
    }

    /**
     * The needReset branch belongs to the ad-free video. It drops the paginated chapters (adCache,
     * chapterAdCount), so the next render splits them again, and closes the window that
     * checkOpenAdTimeout reads. The flags below are cleared in every case, and the view shows its
     * loading state whether or not there was a banner to destroy.
     */
    fun resetAdState() {
        try {
            if (needReset) {
                needReset = false
                adCache.clear()
                chapterAdCount.clear()
                lastReadTime = 0L
                loadedCount = 0
            }

            bannerEnabled = false
            canShowAdMiddle = false
            canShowAdBottom = false
            BookContentView.adDisabled = true
            BookContentView.adOff = true

            val controller = adController
            if (controller == null) {
                view.showReaderLoading()
                return
            }
            controller.destroy()
            view.showReaderLoading()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Returns readMode: −1, 1 or 3 from handlePointsResult, or the arg1 stored by the handler's
     * 3-second step.
     */
    override fun getChapterIndex(): Int {
        return readMode
    }

    /**
     * Page within the current chapter, set by showPage and updateChapterContent.
     */
    var pageIndex = 0
    /**
     * The saved page to reopen at. paginateChapter uses it up, counting it down to 0 as it builds
     * the first pages.
     */
    var durChapterPage: Int = 0
    var bookDetail: BookDeatilInfo? = null
    var coverImg = ""
    var bookTitle = ""                 // 书名
    var bookAuthor = ""
    // Indices of chapters whose content is being loaded
    var currentIndices = mutableListOf<Int>()
    /**
     * Neighbour chapters requested only to be cached: saveChapterContent removes an arriving index
     * from here instead of rendering it into its view.
     */
    var loadedChapters = mutableListOf<Int>()
    var middleAdEnabled = true
    var endAdEnabled = true

    var readHistory: ReadHistoryBean? = null

    // 广告
    var adLoader: RedPacketManager? = null
    var pageListener = RedPacketCallback(this)
    /**
     * Set through setCurrentPage; 3, the default, is reported as the small red packet.
     */
    var redPacketType = 3

    // 阅读任务
    var readTaskData: ReadTaskBean.DataBean? = null
    /**
     * Task types finished today. awardReadTime persists them under share_read_time_task as the day
     * followed by the types, separated by |, and restoreFinishedTaskTypes reads them back.
     */
    var finishedTaskTypes: MutableList<String> = ArrayList()

    var chapterPoints: chapterPointsGetBean? = null

    /**
     * Holds the presenter's network subscriptions. clearDisposables, reached through stopAutoPage,
     * disposes them all and leaves the container usable.
     */
    var disposables = CompositeDisposable()

    /**
     * The stored value is formatDate's day followed by the finished types, separated by |. On the
     * same day, the types after the first field are added; on another day the value is cleared, so
     * the tasks reset daily. Example: "today|a|b" restores a and b.
     */
    fun restoreFinishedTaskTypes() {
        try {
            val aString = ReadBookPrefs.getString3(view.getAppContext(), "share_read_time_task", "")
            if (aString != null) {
                val list = aString.split("|")
                if (list.isNotEmpty()) {
                    val today = CommonUtils.formatDate(System.currentTimeMillis())
                    if (list[0].contentEquals(today)) {
                        for (i in 1 until list.size) {
                            finishedTaskTypes.add(list[i])
                        }
                    } else {
                        ReadBookPrefs.putString(view.getAppContext(), "share_read_time_task", "")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // 选择下一个任务
    fun selectNextTask() {
        // The first task with task_id 20 or 11 whose type is not finished today becomes
        // readTaskData. When none remains, readTaskData keeps its previous value.
        try {
            if (readTask == null) {
                return
            }
            val data = readTask!!.data

            for (i in data.indices) {
                val bean = data[i]!!
                if (bean.task_id == 20 || bean.task_id == 11) {
                    if (!finishedTaskTypes.contains(bean.type)) {
                        readTaskData = bean
                        return
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Skips the request when the activity is gone or finishing; ReadTaskObserver receives the task
     * list.
     */
    fun loadReadTasks() {
        try {
            if (activityRef!!.get() == null) {
                return
            }
            if (!isActivityValid(activityRef!!.get())) {
                return
            }
            val disposable = chapterPointsApi!!.getReadTasks()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReadTaskObserver(this))
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun loadMultiUser() {
        try {
            val disposable = chapterPointsApi!!.getMultiUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReadTimeObserver(this))
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * True for a book the user has on the shelf by any route: opened from the shelf, marked shelf
     * yes in its info, tagged recommend, or opened with detail_add_shelf 1. It decides whether the
     * content and shelf broadcasts are sent, and it is exposed as isInBookShelf and
     * hasPendingLoad.
     */
    fun isAdAllowed(): Boolean {
        try {
            var shelf: String? = ""
            if (readHistory != null) {
                if (readHistory!!.bookInfoBean != null && readHistory!!.bookInfoBean.shelf != null) {
                    shelf = readHistory!!.bookInfoBean.shelf
                }
            }
            val isRecommend = if (readHistory != null) readHistory!!.tag.contentEquals("recommend") else false
            val yes = if (shelf != null) shelf.contentEquals("yes") else false
            return fromShelf || yes || isRecommend || isDetailAddShelf == 1
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    fun loadBookDetail() {
        val disposable = BookRepository(view.getAppContext()).getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookDetailConsumer(this))
        disposables.add(disposable)
    }

    var isDetailAddShelf = 0

    /**
     * Sends the shelf entry built from readHistory and the presenter's title, author and cover;
     * receivers read it under key_book.
     */
    fun sendBookBroadcast() {
        try {
            val newData = buildBookShelfBean()
            val intent =
                    Intent(com.pelritec.readbook.receiver.ReadReceiver.historyAction).apply {
                this.putExtra("key_book", newData)
            }
            activityRef!!.get()!!.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Fills in the current chapter name, cover and author, then broadcasts the history. An empty
     * catalogue or an empty noteUrl sends nothing.
     */
    fun sendHistoryBroadcast() {
        try {
            val chapterlist = readHistory!!.bookInfoBean.chapterlist
            if (chapterlist == null || chapterlist.isEmpty()) {
                return
            }
            if (readHistory!!.noteUrl.isEmpty()) return
            readHistory!!.chapterName = chapterlist[chapterIndex].durChapterName // 当前章节
            readHistory!!.coverImg = coverImg // 封面
            readHistory!!.author = bookAuthor // 作者

            val intent =
                    Intent(com.pelritec.readbook.receiver.ReadReceiver.historyAction).apply {
                this.putExtra("key_history_book", readHistory)
            }
            activityRef!!.get()!!.sendBroadcast(intent)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The reading record for the state without a stored key. duration is pageOffset, the seconds
     * counted by reportReadTime since the last reloadChapters, sent with the current chapter's URL
     * and today's formatDate.
     */
    fun sendUnLoginReadBroadcast() {
        try {
            if (isNightMode()) return
            val chapterlist = readHistory!!.bookInfoBean.chapterlist
            if (chapterlist == null || chapterlist.isEmpty()) {
                return
            }
            val unLoginReadBean = UnLoginReadBean()
            unLoginReadBean.bookId = bookId.toString()
            unLoginReadBean.chapterId = chapterlist[chapterIndex].durChapterUrl
            unLoginReadBean.duration = pageOffset
            unLoginReadBean.endtime = System.currentTimeMillis()
            unLoginReadBean.points = points
            unLoginReadBean.date = CommonUtils.formatDate(System.currentTimeMillis())

            val intent =
                    Intent(com.pelritec.readbook.receiver.ReadReceiver.historyAction).apply {
                this.putExtra("key_unlogin_data", unLoginReadBean)
            }
            activityRef!!.get()!!.sendBroadcast(intent)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Loads the current chapter and up to three neighbours: the content chapter found from
     * chapterIndex−1 and the two found after chapterIndex. When the current chapter is an unbought
     * VIP chapter it goes straight to startReading2 with no fetch; otherwise it is fetched and
     * marked in currentIndices. Neighbours also go into loadedChapters, so their arrival only
     * caches them.
     */
    fun loadChapters() {
        try {
            val chapterlist = readHistory!!.bookInfoBean.chapterlist

            // 1. 加載當前章節
            if (setChapters(chapterIndex, chapterlist)) {
                startReading2()
            } else {
                getContentRequestKey(
                    chapterIndex, chapterlist[chapterIndex].durChapterUrl, durChapterPage
                )
                addPendingChapter(chapterIndex)
            }

            // 2. 加載前一章
            if (chapterIndex - 1 >= 0) {
                val aIndex = findContentChapter(chapterIndex - 1, chapterlist)
                if (aIndex in chapterlist.indices && !setChapters(aIndex, chapterlist)) {
                    getContentRequestKey(
                        aIndex, readHistory!!.bookInfoBean.chapterlist[aIndex].durChapterUrl, durChapterPage
                    )
                    addPendingChapter(aIndex)
                    loadedChapters.add(aIndex)
                }
            }

            // 3. 加載後一章
            var nextIndex = findContentChapter(chapterIndex + 1, chapterlist)
            // At the last chapter, findContentChapter is called with the list size, catches the
            // index error and returns the size, so this check fails and nothing is requested. The
            // same holds for the second chapter after.
            if (nextIndex < chapterlist.size && !setChapters(nextIndex, chapterlist)) {
                getContentRequestKey(
                    nextIndex, readHistory!!.bookInfoBean.chapterlist[nextIndex].durChapterUrl, durChapterPage
                )
                addPendingChapter(nextIndex)
                loadedChapters.add(nextIndex)
            }

            // 4. 加載後兩章
            nextIndex = findContentChapter(nextIndex + 1, chapterlist)
            if (nextIndex < chapterlist.size && !setChapters(nextIndex, chapterlist)) {
                getContentRequestKey(
                    nextIndex, readHistory!!.bookInfoBean.chapterlist[nextIndex].durChapterUrl, durChapterPage
                )
                addPendingChapter(nextIndex)
                loadedChapters.add(nextIndex)
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Catalogue request without the network test, handled by ChapterListConsumer. The overload
     * taking an id and a network flag goes to CatalogConsumer instead.
     */
    fun loadChapterList() {
        val disposable = chapterPointsApi!!.getChapterList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterListConsumer(this))
        disposables.add(disposable)
    }

    /**
     * Turns the ad flags back on, clears BookContentView's showing and clicked state, and runs
     * bindActivity again, which reloads the ad configuration and checks the ad-free status again.
     */
    fun resetReaderState() {
        try {
            bannerEnabled = true
            middleAdEnabled = true
            endAdEnabled = true
            BookContentView.adShowing = false
            BookContentView.adClicked = false
            bindActivity(activityRef!!.get()!!)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    var points = 0
    /**
     * The book name from readHistory when it has one, else the title taken from the intent.
     */
    override fun getCurrentText(): String {
        val wordNum = if (readHistory != null && readHistory!!.bookName != null && readHistory!!.bookName.length > 0) {
            readHistory!!.bookName
        } else {
            bookTitle
        }
        return wordNum
    }

    /**
     * Picks the event name by redPacketType. count 3 and the server's points are added only once
     * chapterPoints has been loaded.
     */
    fun sendRedPacketClickEvent() {
        try {
            var eventName = "redpackage_small_receive_click"
            val type = redPacketType
            if (type == redPacketBig) {
                eventName = "redpackage_big_receive_click"
            } else if (type == redPacketMid) {
                eventName = "redpackage_mid_receive_click"
            }
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", eventName)
            if (chapterPoints == null) {
                view.getAppContext().sendBroadcast(intent)
                return
            }
            intent.putExtra("count", 3)
            intent.putExtra("hicount", chapterPoints!!.data.points)
            view.getAppContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun prepareNextPage() {
        loadContent()
    }

    /**
     * Non-null after bindActivity, since loadAdPositionConfig sets it in both branches unless it
     * throws.
     */
    override fun getAdPosition(): AdPositionBean {
        return adPosition!!
    }

    /**
     * Runs only when a key is stored (isNightMode true). It posts chapter points with chapter −1,
     * duration 0 and no points flag, unless adLoader reports today's reward as taken. Errors are
     * dropped without logging.
     */
    override fun showBookmarkTip() {
        try {
            if (!isNightMode()) return
            adLoader!!.setListener(pageListener)
            startReward(-1, 0L, false)
        } catch (e: Exception) {
        }
    }

    override fun finishReading() {
        try {
            if (adController == null) {
                return
            }
            adController!!.destroy()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Set through setBannerReady; showBannerAd does nothing until it is true.
     */
    private var adEnabled = false
    private var isChapterStart = false
    /**
     * One reward video controller per mode group, created by setFlipMode on first use and reused:
     * A for mode 1, C for modes 3 and 4, and B for any other mode.
     */
    private var adControllerA: VideoAdController? = null
    private var adControllerB: VideoAdController? = null
    private var adControllerC: VideoAdController? = null
    /**
     * Filled by loadPackageList during bindActivity.
     */
    private var channelList: MutableList<String>? = null
    /**
     * The EventReporter from bindActivity; the purchase, chapter-read and book-open reports go
     * through it.
     */
    private var purchaseCallback: EventReporter? = null
    // Indices of upcoming chapters being prepared
    private val preparingIndices: MutableList<Int> = ArrayList()
    /**
     * One listener shared by all three video controllers, so results arrive in the same place
     * whichever mode played.
     */
    private val statusCallback = ShelfAdListener(this)

    override fun setSelection(startIndex: Int, targetChapterIndex: Int) {
        // Marks chapters from startIndex up to the one with targetChapterIndex as bought
        try {
            if (readHistory == null) {
                return
            }
            val history = readHistory!!
            val chapterlist = history.bookInfoBean.chapterlist
            val size = chapterlist.size
            // Walks forward from startIndex, marking each chapter bought, and stops after the one
            // whose durChapterIndex equals targetChapterIndex. Example: startIndex 10 and a target
            // held by position 12 mark 10, 11 and 12; a target never met marks every chapter to
            // the end.
            var result = startIndex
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
        return this.chapterIndex
    }

    /**
     * Report for the batch-buy popup. The first show ever (event 11 absent from channelList) is
     * flagged and remembered both in memory and in SessionStore, so later shows report false.
     */
    override fun showLoading() {
        try {
            val channels = channelList!!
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
    /**
     * Stores the catalogue from chapterIndex through BookShelfRepository. The result goes to
     * ChapterListSavedConsumer, and errors are ignored without logging.
     */
    fun preloadChapters(
        chapterIndex: Int,
        listBean: List<ChapterListBean>
    ) {
        try {
            val s = BookShelfRepository(mView.mContext).updateChapters(chapterIndex, listBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    ChapterListSavedConsumer.INSTANCE
                )
            disposables.add(s)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Fetches one chapter by URL on the local path. nextChapterIndex is handed to
     * LocalContentConsumer unchanged: loadChapters and updateChapterContent pass a page there,
     * while prepareNextChapter and preloadChapter pass 0. The checks run in order (unbought VIP,
     * empty URL, gone activity), so an unbought chapter is never fetched.
     */
    fun loadChapterContent(
        currentIndex: Int,
        chapterUrl: String,
        nextChapterIndex: Int
    ) {
        try {
            val history = readHistory!!
            val chapterlist = history.bookInfoBean.chapterlist

            // When setChapters reports true, the index leaves currentIndices and nothing is
            // fetched.
            if (setChapters(currentIndex, chapterlist)) {
                currentIndices.remove(currentIndex)
                return
            }

            Logger.logDebug("local loadLocalContent $currentIndex  $chapterUrl")

            // An empty URL prepares the chapter at currentIndex from the server.
            if (TextUtils.isEmpty(chapterUrl)) {
                prepareChapter(currentIndex)
                return
            }

            if (activityRef!!.get() == null) {
                return
            }

            val s = chapterPointsApi!!.fetchBookContent(activityRef!!.get()!!, chapterUrl, currentIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LocalContentConsumer(this, nextChapterIndex)
                )
            disposables.add(s)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * type 1 is the chapter-open report that startReading2 sends; its first occurrence ever is
     * flagged through channelList and SessionStore. type 2 also sends the reader_chapter
     * notification. chapterIndex indexes chapterList, so an empty catalogue there returns first.
     */
    override fun setScreenSize(
        type: Int,
        chapterIndex: Int
    ) {
        try {
            if (chapterList.size <= 0) {
                return
            }
            val chapter = chapterList[chapterIndex]
            val durChapterIndex = chapter.durChapterIndex
            var firstRead = false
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

    /**
     * Stores the mode in the static currentMode before loading, so listeners reading
     * AppConstants.getCurrentMode see the mode whose video this call prepares. shouldLoad goes to
     * loadVideoAd unchanged; handlePointsResult and reloadChapters pass false.
     */
    override fun setFlipMode(
        flipMode: Int,
        shouldLoad: Boolean
    ) {
        try {
            currentMode = flipMode

            when {
                currentMode == MODE_VIDEO_BOT -> {
                    if (adControllerA == null) {
                        adControllerA = VideoAdController(activityRef!!.get()!!)
                    }
                    adControllerA!!.apply {
                        setAdListener(statusCallback)
                        setPlacementType(VideoAdController.chBotType())
                        loadVideoAd("chBotVideo", "YOUR_VIDEO_AD_ID", shouldLoad)
                    }
                }
                // Any mode other than 1, 3 and 4, for example 2 (chapterPointsType) from
                // handlePointsResult.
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

                        // Mode 4 takes the adVideo placement type, and mode 3 takes the other one.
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

    /**
     * Fetches the user, and BookShelfUserConsumer gets the reply. handleIntent runs it at open,
     * and finishPurchase and onShelfLoaded run it after a purchase or the ad-free video.
     */
    override fun onDetach() {
        try {
            val s = UserNetModel(mView.mContext).fetchUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BookShelfUserConsumer(this)
                )
            disposables.add(s)
        } catch (e: Exception) {

        }
    }

    /**
     * Lets RedPacketManager decide whether to show a red packet for the chapter; errors are
     * dropped.
     */
    override fun checkRedPacket(chapterIndex: Int, leftByChapterButton: Boolean) {
        try {
            adLoader!!.tryShowRedPacket(activityRef!!.get()!!, chapterIndex, leftByChapterButton)
        } catch (ignored: Exception) {
        }
    }

    // The in-class calls of the merged parts under the names they use.
    private fun resetAdFlagsAndShowAd() = resetReaderState()

    private fun isActivityValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing

    private fun getContentRequestKey(index: Int, chapterUrl: String, pageIndex: Int) =
        loadChapterContent(index, chapterUrl, pageIndex)

    private fun loadContent() = loadChapters()

    private fun startReward(chapterId: Int, extra: Long, point: Boolean) = saveChapter(chapterId, extra, point)

    fun prepareChapter(index: Int, chapters: List<ChapterListBean>) = prepareNextChapter(index, chapters)

    /**
     * Prepares a chapter ahead of the reader. It skips a chapter that is an unbought VIP one,
     * already loading as a current chapter, or already being prepared, and an index past the end
     * does nothing. A cached chapter is not fetched and leaves preparingIndices.
     */
    fun prepareNextChapter(nextIndex: Int, chapters: List<ChapterListBean>) {
        try {
            if (setChapters(nextIndex, chapters)) {
                return
            }
            if (currentIndices.contains(nextIndex)) {
                Logger.logDebug("preparing current index $nextIndex, return")
                return
            }
            if (preparingIndices.contains(nextIndex)) {
                Logger.logDebug("prepare next index $nextIndex, return")
                return
            }
            if (nextIndex < chapters.size) {
                if (!chapters[nextIndex].hasCache) {
                    preparingIndices.add(nextIndex)
                    val durChapterUrl = chapters[nextIndex].durChapterUrl
                    loadChapterContent(nextIndex, durChapterUrl, 0)
                } else {
                    preparingIndices.remove(nextIndex)
                    Logger.logDebug("exist next chapter $nextIndex,not catch")
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * isChapterStart is true when the history's saved page is 0; handleIntent calls this only when
     * bookId is 0.
     */
    fun updateChapterStart(bean: ReadHistoryBean?) {
        if (bean != null) {
            try {
                isChapterStart = bean.durChapterPage == 0
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    /**
     * Needs adEnabled and a banner from bindActivity; with adEnabled true but no controller, the
     * !! throws and the catch logs it.
     */
    fun showBannerAd(viewGroup: ViewGroup) {
        try {
            if (!adEnabled) {
                return
            }
            adController!!.showAd(viewGroup)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * False until saveChapterContent has requested the neighbours of a chapter chosen in the
     * catalogue; setTouchMode resets it for each new choice.
     */
    var chapterClicked = false
    private var user: UserBean? = null
    /**
     * lineCount at the last pagination; a change makes updateChapterContent split chapters again.
     */
    private var lastLinesPerPage:Int = 0
    /**
     * Line count of an ad page, from calcPageLineCount; paginateChapter also stores it per chapter
     * in chapterAdCount.
     */
    private var linesPerPageAlt = 5

    /**
     * Chapter index mapping
     */
    private var chapterIndexMap: MutableMap<Int, Int> = HashMap()
    /**
     * Chapter Views
     */
    private var mChapterViews: MutableMap<Int, BookContentView> = HashMap()

    /**
     * Paginated lines per chapter
     */
    private var adCache: MutableMap<Int, List<JSONArray>> = HashMap()
    /**
     * Per chapter, the line count of its ad pages; showPage flags a page as an ad page when its
     * length matches.
     */
    private var chapterAdCount: MutableMap<Int, Int> = HashMap()

    /**
     * Cache the loaded chapter content
     */
    fun saveChapterContent(bean: BookContentServerBean, index: Int) {
        // Merges a server chapter into readHistory: the book id, title and shelf state go to the
        // book, and the content, id and hasCache flag go to the chapter at index. durChapter and
        // chapterName take chapterIndex, the chapter being read, rather than index.
        try {
            val data = bean.data
            val chapter = data.chapter
            Logger.logDebug("cache chapterIndex " + index + " chapterId " + chapter.chapter)

            readHistory!!.bookInfoBean.bookId = bean.data.book_id
            readHistory!!.bookInfoBean.noteUrl = bean.data.book_id.toString()
            readHistory!!.bookInfoBean.name = bean.data.book_title
            readHistory!!.bookName = bean.data.book_title
            readHistory!!.durChapter = chapterIndex
            readHistory!!.chapterName =
                readHistory!!.bookInfoBean.chapterlist[chapterIndex].durChapterName

            // A book opened from the shelf stays marked on it whatever the server's shelf field
            // says.
            if (fromShelf) {
                readHistory!!.bookInfoBean.shelf = "yes"
            } else {
                readHistory!!.bookInfoBean.shelf = bean.data.shelf
            }
            readHistory!!.noteUrl = readHistory!!.bookInfoBean.bookId.toString()
            val chapterlist = readHistory!!.bookInfoBean.chapterlist
            val bookChapter = chapterlist[index]
            bookChapter.durChapterIndex = bean.data.chapter.chapter
            bookChapter.durChapterUrl = bean.data.chapter.chapter.toString()
            bookChapter.hasCache = true
            bookChapter.noteUrl = bean.data.book_id.toString()
            if (chapterList.size > 0) chapterList[index].hasCache = true
            bookChapter.bookContentBean.durCapterContent = bean.data.chapter.content
            bookChapter.bookContentBean.durChapterIndex = bean.data.chapter.chapter
            bookChapter.bookContentBean.durChapterUrl = chapterlist[index].durChapterUrl
            // Only a book on the shelf has its chapter content broadcast to the receiver.
            if (isAdAllowed()) {
                val intent = Intent(ReadReceiver.historyAction)
                intent.putExtra("key_book_content", bookChapter.bookContentBean as Serializable)
                activityRef!!.get()!!.sendBroadcast(intent)
            }
            // The current chapter has arrived and no view is bound yet, so reading starts.
            // startReading2 runs at most once, so later arrivals do nothing here.
            if (index == chapterIndex && mChapterViews[index] == null) {
                //如果当前章节的数据就读完了，就可以视情况展示了
                Logger.logDebug("start ")
                startReading2()
            }
            // A view is waiting for this chapter. A neighbour preload only leaves loadedChapters.
            // Any other arrival renders into the view at the page that chapterIndexMap remembered
            // (0 if none) and prepares the next chapter unless it is an unbought VIP one.
            if (mChapterViews[index] != null) {
                if (loadedChapters.contains(clickChapterIndex)) {
                    loadedChapters.remove(clickChapterIndex)
                }
                if (loadedChapters.contains(index)) {
                    Logger.logDebug("prepare next chapter data success")
                    loadedChapters.remove(index)
                } else {
                    var tIndex = 0
                    if (chapterIndexMap.containsKey(index)) {
                        tIndex = chapterIndexMap[index]!!
                    }
                    Logger.logDebug("mChapterIndex $index $tIndex")
                    updateChapterContent(mChapterViews[index]!!, index, tIndex)
                    val chapterIndex3 = index + 1
                    if (!setChapters(chapterIndex3, chapterlist)) {
                        prepareChapter(chapterIndex3, chapterlist)
                    }
                }
                // Ends the catalogue-click state, so the neighbour preload below runs only when
                // the arriving chapter had no view bound.
                clickChapterIndex = -1
            }
            // A chapter picked from the catalogue is handled once per pick: the two chapters after
            // it are prepared and the two before it preloaded. Example: a pick of 8 prepares 9 and
            // 10 and preloads 7 and 6.
            if (!chapterClicked && clickChapterIndex != -1) {
                chapterClicked = true
                //点击了某个章节以后，把前面的和后面的也进行相关的预加载
                val chapterIndex1 = clickChapterIndex + 1
                val chapterIndex2 = clickChapterIndex + 2
                prepareChapter(chapterIndex1, chapterlist)
                prepareChapter(chapterIndex2, chapterlist)
                val chapterIndex3 = clickChapterIndex - 1
                val chapterIndex4 = clickChapterIndex - 2
                preloadChapter(chapterIndex3, chapterlist)
                preloadChapter(chapterIndex4, chapterlist)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     *
     * @param bookContentView 当前要初始化的
     * @param index           当前章节
     * @param pageIndex        索引
     */
    fun updateChapterContent(
        bookContentView: BookContentView,
        index: Int,
        pageIndex: Int
    ) {
        // Binds a view to chapter index and renders it. The page and view are remembered first, so
        // a fetch started here can render into them when saveChapterContent runs. Page −1 shows
        // the chapter's first page and −2 its last.
        try {
            // Boxed so that ContentSubscriber gets the page through the same holder.
            val pageIndexRef = Ref.IntRef()
            pageIndexRef.element = pageIndex
            chapterIndexMap[index] = pageIndexRef.element
            mChapterViews[index] = bookContentView
            val chapterlist = readHistory!!.bookInfoBean.chapterlist
            if (readHistory == null || chapterlist.size <= 0) {
                bookContentView.showEmpty()
                return
            }
            val bookChapter = readHistory!!.bookInfoBean.chapterlist[index]
            val bookContentBean = bookChapter.bookContentBean
            val durCapterContent = bookContentBean.durCapterContent
            if (durCapterContent != null) {
                //缓存
                if (bookContentBean.lineSize == ReadTextConfig.getInstance(view.getAppContext()).textSize && bookContentBean.lineContent.size > 0 && lineCount == lastLinesPerPage && adCache.containsKey(
                        index
                    )
                ) {
                    // The cached split is still valid: same text size, lines present, same
                    // lineCount as the last split, and pages in adCache.
                    showPage(pageIndexRef.element, bookContentView, index)
                    return
                }
                lastLinesPerPage = lineCount
                //判断当前是向下加载还是向上加载，向下加载其实就是当前章节下一章，向上加载其实就是当前章节的上一章
                if (pageIndexRef.element == -1) {
                    // Reading forward into this chapter: the next chapter is prepared, unless this
                    // one is an unbought VIP chapter.
                    if (!setChapters(index, chapterlist)) dispatchChapterList(index + 1)
                } else if (pageIndexRef.element == -2) {
                    if (!setChapters(index, chapterlist)) preloadChapter(
                        index,
                        readHistory!!.bookInfoBean.chapterlist
                    )
                }
                this.pageIndex = pageIndexRef.element
                // Recorded before splitting, so the cache test above matches on the next bind.
                bookContentBean.lineSize = ReadTextConfig.getInstance(view.getAppContext()).textSize
                // Lines are split on the computation scheduler and delivered on the main thread to
                // ContentSubscriber, which also gets the page holder and the view.
                createChapterObservable(durCapterContent).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        ContentSubscriber(this, bookContentBean, bookContentView, index, pageIndexRef)
                    )
            } else {
                // No content yet, so the content chapter from index is found. An unbought VIP
                // chapter gets the VIP chapter view with the user. Otherwise the chapter leaves
                // loadedChapters, so its arrival renders, is marked loading once, and is fetched.
                val tempIndex = findContentChapter(index, chapterlist)
                val setView = setChapters(tempIndex, chapterlist)
                if (setView) {
                    bookContentView.showVipChapter(
                        tempIndex,
                        chapterlist,
                        isNightMode(),
                        user
                    )
                    currentIndices.remove(tempIndex)
                } else {
                    loadedChapters.remove(tempIndex)
                    if (currentIndices.contains(tempIndex)) {
                        Logger.logDebug("preparing current index $tempIndex, return")
                        return
                    }
                    if (!currentIndices.contains(tempIndex)) {
                        currentIndices.add(tempIndex)
                    }
                    val bookChapterForPosition = chapterlist[tempIndex]
                    val chapterURL = bookChapterForPosition.durChapterUrl
                    loadChapterContent(tempIndex, chapterURL, pageIndex)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * 判断章节是否需要购买
     *
     * @param chapterio   章节
     * @param chapterList 章节列表
     * @return 是否为未购买的VIP章节
     */
    override fun setChapters(
        chapterio: Int,
        chapterList: List<ChapterListBean>
    ): Boolean {
        // A negative index counts as not needing purchase. An index at or past the end is not
        // checked and throws IndexOutOfBoundsException to the caller, so callers test the size
        // first or rely on their own catch.
        if (chapterio < 0) return false
        val chapter = chapterList[chapterio]
        return chapter.isVip && !chapter.isBuy
    }

    /**
     * 将章节内容按行分页
     *
     * @param bookContentBean 书籍内容
     */
    fun paginateChapter(
        bookContentBean: BookContentBean,
        view: BookContentView,
        chapterIndex: Int
    ) {
        // Splits the chapter's lines into pages stored as JSONArrays in adCache. Ad pages hold
        // linesPerPageAlt lines, the first page lineCount−1, and other pages lineCount, or
        // lineCount+1 in the cases below. Example: lineCount 20, line mode 2 and pageLineCount −1
        // give linesPerPageAlt 12; with adPageOffset 0, adPageInterval 3, ads shown and firstPage
        // false, the pages hold 19, 20, 20, 12, 20, 20, 12… lines.
        try {
            val adCacheList:MutableList<JSONArray> = ArrayList()
            val context = mView.appContext
            // Line mode from preferences, 2 by default. It picks the ad-page formula in
            // calcPageLineCount and, when it is 1, lengthens non-first pages by one line.
            var bookAdShowLine:Int = ReadBookPrefs.getInt2(context, "share_read_book_line_mult", 2)
            view.resetPages()
            calcPageLineCount(bookAdShowLine)
            Logger.logDebug("check chapter $chapterIndex  ,line count${bookContentBean.lineContent.size}")
            var pageCount = 0
            var i:Int = 0
            chapterAdCount[chapterIndex] = linesPerPageAlt
            while (i < bookContentBean.lineContent.size) {
                var adShowLine= pageCount + BookContentView.adPageOffset
                val adShow = !BookContentView.adClosed && !view.isAdHidden()
                var adline = lineCount + i
                // An adShowLine of 0 never gets an ad, so with adPageOffset 0 the first page is
                // always text; an adPageInterval of 0 puts an ad on every later page.
                if (adShowLine != 0 && (BookContentView.adPageInterval == 0 || adShowLine % BookContentView.adPageInterval == 0) && adShow) {
                    adline = linesPerPageAlt + i
                } else if (pageCount == 0) {
                    //第一页减一
                    adline -= 1
                } else {
                    // firstPage adds a line unless ReadTextConfig's isMiddleKind is set; without
                    // firstPage, a line is added only in line mode 1.
                    if (firstPage) {
                        val manager = ReadSettingManager.getInstance(mView.appContext)
                        if (!manager.isMiddleKind) {
                            adline += 1
                        }
                    } else {
                        if (bookAdShowLine == 1) {
                            adline += 1
                        }
                    }
                }
                // The last page takes whatever lines remain.
                if (adline > bookContentBean.lineContent.size) {
                    adline = bookContentBean.lineContent.size
                }
                var subList = bookContentBean.lineContent.subList(i, adline)
                var jsonArray = JSONArray()
                for (key in subList) {
                    jsonArray.put(key)
                }
                adCacheList.add(jsonArray)
                // While a saved page remains, pageCount stays 0, so each such page takes the
                // first-page form and the ad count starts after them. Example: with lineCount 20
                // and adPageOffset 0, durChapterPage 2 makes the first three pages 19 lines each
                // and leaves durChapterPage at 0.
                if (durChapterPage > 0) --durChapterPage else ++pageCount
                i = adline
            }
            // A view with an end page gets an empty last page, and showPage never flags the last
            // page as an ad page.
            if (view.hasEndPage()) {
                adCacheList.add(JSONArray())
            }
            Logger.logDebug("check chapter page count $pageCount  ${view.hasEndPage()}")
            adCache[chapterIndex] = adCacheList
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * False for a book opened from the shelf unless its tag is recommend. handleIntent then shows
     * the bookmark tip instead of the share entry, and isReaderVisible reports it.
     */
    var enabled = true
    /**
     * Written by autoBuy and by loadChapter's useCoupon argument; isChapterLocked returns false
     * while it is off.
     */
    private var hasLoaded = false


    /**
     * Shows one cached page. −1 maps to the first page and −2 to the last without moving the
     * reading position. Any other page is clamped to the last one and becomes the current chapter
     * and page in the presenter and in readHistory. A chapter missing from adCache throws into the
     * catch, which is why renderPage checks for it first.
     */
    fun showPage(page: Int, contentView: BookContentView?, chapterIndex: Int) {
        try {
            val adPages = adCache[chapterIndex]!!
            var currentPage = page
            val maxPage = adPages.size - 1
            var isAdPage = false

            if (currentPage == -1) {
                currentPage = 0
            } else if (currentPage == -2) {
                currentPage = maxPage
            } else {
                if (currentPage >= maxPage) {
                    currentPage = maxPage
                }

                view.setBrightness(chapterIndex)
                this.chapterIndex = chapterIndex
                pageIndex = currentPage
                readHistory!!.setDurChapter(this.chapterIndex)
                readHistory!!.setDurChapterId(
                    readHistory!!.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterIndex()
                )
            }
            val pageContent = adCache[chapterIndex]!![currentPage]

            if (contentView != null) {
                // An ad page is any page but the last whose line count equals the chapter's
                // ad-page size. Example: with chapterAdCount 12, a 12-line page 3 of 7 is shown as
                // an ad page.
                if (currentPage != maxPage && chapterAdCount.containsKey(chapterIndex)) {
                    if (pageContent.length() == chapterAdCount[chapterIndex]) {
                        isAdPage = true
                    }
                }
                val chapterName = readHistory!!.getBookInfoBean().getChapterlist().get(chapterIndex).durChapterName
                contentView.showContent(
                    chapterName, pageContent, chapterIndex,
                    readHistory!!.getBookInfoBean().getChapterlist().size,
                    currentPage, maxPage + 1, isAdPage
                )
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Called as the reader turns pages; stores the chapter and page in readHistory for the next
     * open.
     */
    override fun updatePageRange(page: Int, pageIdx: Int) {
        try {
            chapterIndex = page
            readHistory!!.setDurChapter(page)
            readHistory!!.setDurChapterPage(pageIdx)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Any failure, including an index outside the list, gives the fallback title.
     */
    override fun getChapterTitle(index: Int): String {
        return try {
            if (readHistory == null) {
                "无章节"
            } else {
                if (readHistory!!.getBookInfoBean() != null) {
                    readHistory!!.getBookInfoBean().getChapterlist().get(index).durChapterName
                } else {
                    "无章节"
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            "无章节"
        }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Reports the red packet video's outcome; hicount carries the count only once chapterPoints
     * has loaded.
     */
    fun sendResultBroadcast(result: Boolean, count: Int) {
        try {
            var statusCode = 1
            var message: String = view.getContext().getString(StringRes.success)

            if (!result) {
                statusCode = 2
                message = view.getContext().getString(StringRes.fail)
            }

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "redpackage_popup_video_click")
            intent.putExtra("type", statusCode.toString())
            intent.putExtra("name", message)

            if (chapterPoints != null) {
                intent.putExtra("count", 3)
                intent.putExtra("hicount", count)
            }

            view.getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Requests points for a chapter read through, unless RedPacketManager has today's reward
     * marked done. point adds points=1 to the form, and ChapterPointsPostConsumer receives the
     * reply.
     */
    override fun saveChapter(chapterId: Int, extra: Long, point: Boolean) {
        try {
            if (adLoader!!.isRewardedToday()) {
                Logger.logDebug("get All Read Red Packet Or Give Up")
            } else {
                val params = HashMap<String, String>()
                params["book_id"] = bookId.toString()
                params["chapter"] = chapterId.toString()
                params["duration"] = extra.toString()
                if (point) {
                    params["points"] = "1"
                }

                val call = chapterPointsApi!!.postChapterPoints(params)
                call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChapterPointsPostConsumer(this))
                    .run { disposables.add(this) }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Reads chapters and points from the reply into readMode. Chapters 0 with points −1 gives −1
     * and marks today done; chapters above 0 with points 0 gives 1; chapters 0 with points above 0
     * gives 3 and loads the mode-2 video with shouldLoad false. Any other pair keeps 1 and leaves
     * today's status alone.
     */
    fun handlePointsResult(result: chapterPointsPostBean) {
        try {
            val version = result.getData().getChapters()
            val level = result.getData().getPoints()
            val wasEnabled = adLoader!!.isEnabled()
            readMode = 1

            if (version == 0 && level == -1) {
                readMode = -1
                adLoader!!.setTodayStatus(true)
            } else if (version > 0 && level == 0) {
                readMode = 1
                adLoader!!.setTodayStatus(false)
            } else if (version == 0 && level > 0) {
                readMode = 3
                adLoader!!.setTodayStatus(false)
                setFlipMode(chapterPointsType, false)
            }

            // Nothing is shown when the red packet was already enabled and the mode is 1, or when
            // the config has chapterPoints off. Otherwise the view gets the mode at once, plus two
            // delayed steps for modes 1 and 3. Example: chapters 0 with points 5 give readMode 3
            // and the view is told (3, 0); at 3 s the handler sets readMode to 4, and at 6 s the
            // view is told (6, 0).
            if (wasEnabled && readMode == 1) {
                Logger.logDebug("close read red packet chapter page")
            } else if (adPosition != null && adPosition!!.getConfig() != null &&
                adPosition!!.getConfig().getChapterPoints().contentEquals("off")
            ) {
                Logger.logDebug("read red packet chapter page off")
            } else {
                // adLoader stays disabled until onPagesReady enables it again.
                if (wasEnabled) {
                    adLoader!!.setEnabled(false)
                }

                view.setLineSpacing(readMode, version)

                if (readMode == 1 || readMode == 3) {
                    val msgType1 = if (readMode == 3) 6 else 5
                    val msgType2 = if (readMode == 3) 4 else 2
                    sendDelayedMessage(msgType2, version, DEFAULT_LINE_COUNT, 3000L)
                    sendDelayedMessage(msgType1, version, MSG_RED_PACKET, 6000L)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * arg1 carries the mode, arg2 the chapters count, and what the handler branch (20 or 30).
     */
    fun sendDelayedMessage(msgType1: Int, version: Int, what: Int, delayMillis: Long) {
        try {
            val msg = Message()
            msg.arg1 = msgType1
            msg.arg2 = version
            msg.what = what
            timerHandler?.sendMessageDelayed(msg, delayMillis)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Buys one chapter by its durChapterIndex with the given coin balance and a coupon flag of 1
     * or 0. useCoupon is also written to hasLoaded, the flag that autoBuy and isChapterLocked
     * read. ChapterPurchaseSubscriber gets the reply with the position, chapter id, start position
     * and chapter.
     */
    override fun loadChapter(
        chapterIndex: Int, chapterData: ChapterListBean,
        coinBalance: Int, useCoupon: Boolean, totalNum: Int,
        chapterId: Int, startPos: Int
    ) {
        try {
            hasLoaded = useCoupon
            RechargeNetModel(view.getContext()).getChapterPurchase(
                chapterData.durChapterIndex, coinBalance, if (useCoupon) 1 else 0
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterPurchaseSubscriber(
                    this, chapterIndex, coinBalance, chapterId, startPos, chapterData
                ))
                .run { disposables.add(this) }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Splits the price between coupons and coins: coupons pay up to the price and coins pay the
     * rest. Example: 30 coupons and a price of 50 report 30 coupons and 20 coins, while 60 coupons
     * report 50 and 0. The first purchase ever (event 30) is flagged.
     */
    override fun markText(position: Int, couponBalance: Int, retryCount: Int, chapterId: String) {
        try {
            var couponCount = couponBalance
            var enabled = true
            val coinCount: Int

            if (couponCount >= retryCount) {
                couponCount = retryCount
                coinCount = 0
            } else {
                coinCount = retryCount - couponBalance
            }

            if (channelList!!.contains(30.toString())) {
                enabled = false
            } else {
                channelList!!.add(30.toString())
                SessionStore.getInstance(view.getContext()).appendEvent(30.toString())
            }

            purchaseCallback!!.reportPurchase(enabled, coinCount, couponCount, position, chapterId)

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "chapter_purchase")
            intent.putExtra("type", position.toString())
            intent.putExtra("coin", coinCount)
            intent.putExtra("coupon", couponCount)
            view.getContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The last chapter points reply; isAutoReading reads its last_stage.
     */
    private var chapterPointsPost: chapterPointsPostBean? = null
    private var readState: Int = 0
    /**
     * Guards startReading2, so the book opens once per presenter.
     */
    private var started: Boolean = false
    /**
     * The chapter id the intent asked to open at, exposed as targetChapterIndex.
     */
    private var chapterId: Int = 0
    private var pendingPage: Int = 0
    /**
     * From detail_recommend; 1 makes getLastHistory tag the history recommend.
     */
    private var isDetailRecommend: Int = 0
    private var released: Boolean = false
    private var taskCount: Int = 0
    private var bookAlias: String = ""
    private var firstLoad: Boolean = true
    private var firstShow: Boolean = true
    private var firstRequest: Boolean = true
    private var loadPage: Int = 1
    private var canLoad: Boolean = true
    private var readerListener: RedPacketCallback = RedPacketCallback(this)
    private var readerCallback: ShelfAdListener = ShelfAdListener(this)
    private var readerObserver: BannerAdListener = BannerAdListener(this)

    // True when coins plus coupons exceed the price of the chapter
    override fun isChapterLocked(chapterIndex: Int): Boolean {
        // False without a user or while hasLoaded is off. The difference must be positive: 30
        // coins and 20 coupons against a price of 50 give 0, so the result is false.
        return try {
            if (user == null) return false
            if (!hasLoaded) return false
            val balance = user!!.data.coin + user!!.data.coupon
            val price = readHistory!!.bookInfoBean.chapterlist[chapterIndex].price.toInt()
            balance - price > 0
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
    }

    /**
     * Menu report; menu type 2 uses the other menu label.
     */
    fun setPageBrightness(menuType: Int) {
        try {
            var menuName = view.getAppContext().getString(R.string.huchu)
            if (menuType == 2) {
                menuName = view.getAppContext().getString(R.string.yincang)
            }
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_menu")
            intent.putExtra("name", menuName)
            intent.putExtra("type", menuType.toString())
            view.getAppContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun isAutoReading(): Boolean {
        chapterPointsPost?.let {
            val stage = it.data.last_stage
            return stage == 1
        }
        return false
    }

    /**
     * Removes pending handler messages whose what equals spacing, so 10 stops the tick;
     * setFontSize reaches it.
     */
    fun setLineSpacing(spacing: Int) {
        try {
            val handler = timerHandler ?: return
            handler.removeMessages(spacing)
        } catch (e: Exception) {
        }
    }

    /**
     * Leaving the reader drops the shared handler, so the tick stops, and zeroes the counter when
     * there was a handler. finalDate is stamped before the shelf, unlogged-reading and history
     * broadcasts read it, and the page caches are freed last.
     */
    override fun showSettingPanel() {
        try {
            if (timerHandler != null) {
                timerHandler = null
                lastTickTime = 0
            }

            if (readHistory == null) return
            readHistory?.finalDate = System.currentTimeMillis()
            if (isAdAllowed()) {
                sendBookBroadcast()
            }
            sendUnLoginReadBroadcast()
            sendHistoryBroadcast()
            adCache.clear()
            chapterAdCount.clear()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Asks for the server status of this device's IMEI; ServerStatusConsumer2 gets the reply.
     */
    override fun hidePanel() {
        try {
            val imei =
                DeviceInfo.getImei(view.getAppContext())
            val events = RechargeNetModel(view.getAppContext()).fetchServerStatus(imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServerStatusConsumer2.INSTANCE)
            disposables.add(events)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPagesReady() {
        try {
            adLoader!!.setEnabled(true)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Uses the same mode routing as setFlipMode; a controller not created yet reports not ready.
     */
    override fun isPageCached(mode: Int): Boolean {
        if (mode == MODE_VIDEO_BOT) {
            adControllerA?.let {
                return it.isReady()
            }
            return false
        } else if (mode == MODE_CHAPTER_POINTS || mode == MAX_PRELOAD) {
            adControllerC?.let {
                return it.isReady()
            }
            return false
        } else {
            adControllerB?.let {
                return it.isReady()
            }
            return false
        }
    }

    override fun getCurrentPage(): Int {
        return bookId
    }

    /**
     * Stores the red packet size that sendRedPacketClickEvent reports.
     */
    override fun setCurrentPage(page: Int) {
        redPacketType = page
    }

    /**
     * Fetches the chapter points configuration for ChapterPointsGetConsumer; errors are ignored.
     */
    override fun onReaderStart() {
        try {
            val posts = chapterPointsApi!!.fetchChapterPointsGet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterPointsGetConsumer(this))
            disposables.add(posts)
        } catch (e: Exception) {
        }
    }
    
    private fun addPendingChapter(index: Int) {
        try {
            if (!currentIndices.contains(index)) {
                currentIndices.add(index)
            }
            return
        } catch (e: Exception) {
            Logger.logError(e)
            return
        }
    }

    /**
     * Tags the history recommend for books opened with detail_recommend 1, which also makes
     * isAdAllowed true.
     */
    override fun getLastHistory(): ReadHistoryBean? {
        if (readHistory != null && isDetailRecommend == 1) {
            readHistory?.tag = "recommend"
        }
        return readHistory
    }

    // Reward reading time
    private fun awardReadTime(readTime: Int) {
        // Pays out readTaskData once readTime reaches its award_time. The view gets the points and
        // award_time / 60 (600 gives 10), and the type is added to today's finished list in memory
        // and in share_read_time_task, starting a new value with today's formatDate when the
        // stored one is empty. selectNextTask then picks the following task.
        try {
            val bean = readTaskData ?: return
            if (readTime < bean.award_time) return
            val points = readTaskData!!
            val time = points.award_time / 60
            view.setPageSize(readTaskData!!.points, time)
            finishedTaskTypes.add(readTaskData!!.type)
            val value = readTaskData!!.type
            var p1 =
                ReadBookPrefs.getString3(view.getAppContext(), "share_read_time_task", "")
            p1 = if (TextUtils.isEmpty(p1)) {
                val str =
                    CommonUtils.formatDate(System.currentTimeMillis())
                StringBuilder().append(str).append("|").append(value).toString()
            } else {
                StringBuilder().append(p1).append("|").append(value).toString()
            }
            ReadBookPrefs.putString(view.getAppContext(), "share_read_time_task", p1)
            selectNextTask()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    
    /**
     * Report for the purchase view: the first show ever (event 10) is flagged, then
     * reader_purchase_show is sent.
     */
    override fun saveProgress() {
        try {
            var firstOpen = true
            if (channelList!!.contains(10.toString())) {
                firstOpen = false
            } else {
                channelList!!.add(10.toString())
                SessionStore.getInstance(view.getAppContext()).appendEvent(10.toString())
            }
            purchaseCallback!!.reportBookOpen(10, firstOpen, bookId)
            reportNotification("reader_purchase_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun dispatchChapterList(data: Int) {
        try {
            var chapters = readHistory!!.bookInfoBean.chapterlist
            prepareChapter(data, chapters)
            return
        } catch (e: Exception) {
            Logger.logError(e)
            return
        }
    }

    // Open last page activity
    override fun onBookLoaded() {
        // Opens LastPagerActivity with the book's id, title, cover and alias, using the author
        // when the alias is empty. tag_book_status is true when bookDetail's serial_status differs
        // from the literal compared here, and false when no detail has loaded.
        try {
            var alias = bookAlias
            if (TextUtils.isEmpty(alias)) {
                alias = bookAuthor
            }
            val intent = Intent(view.getAppContext(), LastPagerActivity::class.java)
            intent.putExtra("tag_book_id", bookId)
            intent.putExtra("tag_book_name", bookTitle)
            intent.putExtra("tag_book_des", alias)
            intent.putExtra("tag_book_img", coverImg)
            var done = false
            bookDetail?.let {
                val serialStatus = it.data.serial_status
                done = !serialStatus.contentEquals("连载")
            }
            intent.putExtra("tag_book_status", done)
            view.getAppContext().startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Server path for one chapter. An index past the end only leaves currentIndices. Otherwise the
     * first content chapter from index is requested by its durChapterIndex, and
     * ServerContentConsumer receives it along with the list position dIndex.
     */
    fun prepareChapter(index: Int) {
        try {
            Logger.logDebug("prepare chapterindex $index")

            if (index >= readHistory!!.bookInfoBean.chapterlist.size) {
                Logger.logDebug("$index big chapter index")
                currentIndices.remove(index)
                return
            }

            var items = readHistory!!.bookInfoBean.chapterlist
            var dIndex = findContentChapter(index, items)
            Logger.logDebug("load prepare chapterindex $dIndex")
            val durChapterIndex = readHistory!!.bookInfoBean.chapterlist[dIndex].durChapterIndex
            if (activityRef!!.get() == null) return

            chapterPointsApi!!.fetchBookContentServer(dIndex, bookId, durChapterIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServerContentConsumer(this))
                .also { disposables.add(it) }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    private var pageCursor: Int = 0
    /**
     * Catalogue position chosen by setTouchMode, −1 when none is pending; saveChapterContent
     * resets it.
     */
    private var clickChapterIndex: Int = -1
    /**
     * Lines per text page, set by setVolumeKey; changing it invalidates the cached pages.
     */
    var lineCount: Int = 5
    /**
     * Red packet state from handlePointsResult and the handler; hasNextPage is true for 3 and 4.
     */
    var readMode: Int = 1
    private var pageLoaded: Boolean = false
    private var shelfAction: Int = 0
    private val adListener = BannerAdListener(this)
    private var eventTracker: EventTracker? = null


    // 重新加载章节
    private fun reloadChapters() {
        // Starts a new reading stretch: the unlogged-seconds counter goes back to 0, the tick
        // restarts through hideMenus, and the mode-3 video is loaded with shouldLoad false.
        try {
            pageCursor = 0

            pageOffset = 0

            hideMenus()

            setFlipMode(MODE_CHAPTER_POINTS, false)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }


    /**
     * Runs once per presenter. When there is a history the view moves to its next page, then
     * reloadChapters runs and the chapter-open report is sent for chapterIndex.
     */
    fun startReading2() {
        try {
            if (started) {
                return
            }
            started = true

            if (readHistory != null) {
                (view as ReaderPageView).nextPage()
            }

            reloadChapters()

            setScreenSize(1, chapterIndex)

        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }


    override fun hasNextPage(): Boolean {
        return readMode == 3 || readMode == 4
    }


    /**
     * Pauses the tick by removing pending tick messages; restartPointsTimer resumes it.
     */
    override fun showSelection() {
        try {
            if (timerHandler == null) {
                return
            }

            timerHandler!!.removeMessages(MSG_LOAD_POINTS)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * event false reports a next click and true a previous click, with second sent as the chapter
     * id.
     */
    override fun setMenuVisible(second: Int, event: Boolean) {
        try {
            val bookName = if (!event) "reader_next_click" else "reader_prev_click"
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", bookName)
            intent.putExtra("bookid", bookId.toString())
            intent.putExtra("chapterid", second.toString())
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    // 加载章节列表
    fun loadChapterList(id: Int, network: Boolean) {
        // With network true, the request needs a connection; without one the view shows its
        // settings and nothing is requested. CatalogConsumer gets the catalogue along with the
        // same id and flag.
        try {
            if (activityRef!!.get() == null) {
                return
            }
            if (network) {
                if (!isNetworkConnected(activityRef!!.get())) {
                    (view as ReaderPageView).showSettings()
                    return
                }
            }

            var dis =
                chapterPointsApi!!.fetchChapterList(id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                ).subscribe(
                        CatalogConsumer(this, network, id))
            disposables.add(dis)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * Reached as addToBookShelf. Without a connection the view shows an empty tip; otherwise the
     * bean from buildBookShelfBean goes through BookShelfRepository.removeBook, and
     * AddShelfConsumer gets the reply.
     */
    override fun saveBookmark() {
        try {
            if (!isNetworkConnected((view as ReaderPageView).getAppContext())) {
                (view as ReaderPageView).showReaderTip("")
                return
            }

            val data = buildBookShelfBean()

            val dis = BookShelfRepository((view as ReaderPageView).getAppContext())
                .removeBook(data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                   AddShelfConsumer(this))
            disposables.add(dis)

        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * Type 2 names the line account string and any other type the local one; secs is sent as
     * hicount.
     */
    private fun reportCoinTime(times: Int, secs: Int) {

        try {
            var bookName = (view as ReaderPageView).getAppContext().getString(R.string.local_account)

            if (times == 2) {
                bookName = (view as ReaderPageView).getAppContext().getString(R.string.line_account)
            }

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_coin_30s")
            intent.putExtra("type", times.toString())
            intent.putExtra("name", bookName)
            intent.putExtra("hicount", secs)
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }


    /**
     * A chapter picked from the catalogue becomes current, and chapterClicked is reset so
     * saveChapterContent preloads its neighbours once.
     */
    override fun setTouchMode(i: Int) {
        try {
            chapterClicked = false
            clickChapterIndex = i
            chapterIndex = i

            Logger.logDebug("mClickChapterIndex $clickChapterIndex")
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * Type 2 reports the day label and any other type the night label.
     */
    override fun setEncoding(it: Int) {
        try {
            var bookName = (view as ReaderPageView).getAppContext().getString(R.string.book_yewan)

            if (it == 2) {
                bookName = (view as ReaderPageView).getAppContext().getString(R.string.book_baitian)
            }

            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_night_click")
            intent.putExtra("type", it.toString())
            intent.putExtra("name", bookName)
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun startReading() {
        released = true
    }

    private fun reportNotification(bookName: String) {
        try {
            val intent = Intent("com.pelritec.um.not.params")
            intent.putExtra("tag_book_name", bookName)
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * A null text is split as an empty string.
     */
    fun createChapterObservable(text: String?): Observable<List<String>> =
        Observable.create(PageSplitter<String>(this, text ?: ""))

    override fun setVolumeKey(count:Int) {
        lineCount = count
        Logger.logDebug( "setPageLineCount $lineCount")
    }

    override fun clearSelection() {
        val intent = Intent("com.pelritec.um.not.params")
        intent.putExtra("tag_book_name", "reader_share_click")
        (view as ReaderPageView).getAppContext().sendBroadcast(intent)
    }


    /**
     * Copies the history into a shelf bean. noteUrl ends as bookId, and the tag loc_ser_book is
     * what handleIntent checks to load the catalogue without the network test. On failure the
     * partly filled bean is returned.
     */
    private fun buildBookShelfBean(): BookShelfBean {
        val data = BookShelfBean()

        try {
            val list = readHistory!!.bookInfoBean.chapterlist

            data.bookInfoBean = readHistory!!.bookInfoBean
            data.durChapterPage = readHistory!!.durChapterPage
            data.durChapter = readHistory!!.durChapter
            data.durChapterName = list[readHistory!!.durChapter].durChapterName
            data.finalDate = readHistory!!.finalDate
            data.noteUrl = readHistory!!.noteUrl
            data.tag = "loc_ser_book"
            data.noteUrl = bookId.toString()
            data.bookTitle = bookTitle
            data.bookAuthor = bookAuthor
            data.coverImg = coverImg
            data.bookId = bookId
        } catch (ex: Exception) {
            Logger.logError(ex)
        }

        return data
    }

    /**
     * Quit-popup report with the current chapter's URL; an index outside chapterList ends in the
     * catch.
     */
    fun resumeReader() {
        try {
            if (chapterList != null) {
                val chapterid: ChapterListBean = chapterList[chapterIndex]
                val durChapterUrl = chapterid.durChapterUrl
                val intent = Intent("com.pelritec.um.params")
                intent.putExtra("tag_book_name", "reader_quit_popup_click")
                intent.putExtra("bookid", bookId.toString())
                intent.putExtra("chapterid", durChapterUrl.toString())
                (view as ReaderPageView).getAppContext().sendBroadcast(intent)
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    fun pauseReader() {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_back_click")
            intent.putExtra("bookid", bookId.toString())
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * True when SessionStore holds a non-empty key. reportReadTime, sendUnLoginReadBroadcast and
     * showBookmarkTip branch on it. Needs a live activity, or the !! throws to the caller.
     */
    override fun isNightMode(): Boolean {
        val preferences = SessionStore.getInstance(activityRef!!.get()!!)
        return !TextUtils.isEmpty(preferences.getEnKey())
    }

    /**
     * Opening by id alone creates a fresh history with an empty book info and requests the
     * catalogue with the network test. The extras are read in the order cover, title, author,
     * alias, and the first missing one silently stops the rest. A key_book or key_history_book
     * extra later replaces this history.
     */
    private fun loadIntentExtras(intent : Intent) {
        try {
            if (bookId > 0) {
                firstPage = true
                readHistory = ReadHistoryBean()
                readHistory?.coverImg = coverImg
                readHistory?.bookInfoBean = BookInfoBean()
                readHistory?.noteUrl = bookId.toString()
                loadChapterList(bookId, true)

                try {
                    coverImg = intent.getStringExtra("tag_book_img")!!
                    bookTitle = intent.getStringExtra("tag_book_name")!!
                    bookAuthor = intent.getStringExtra("tag_book_author")!!
                    bookAlias = intent.getStringExtra("tag_book_des")!!
                } catch (ex: Exception) {
                }
            }

            if (shelfAction == 1) {
                (view as ReaderPageView).setNightMode(false)
            }

        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun jumpToChapter(chapter: Int) {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_chapter_click")
            intent.putExtra("bookid", bookId.toString())
            intent.putExtra("chapterid", chapter.toString())
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }


    override fun setReaderTheme(chapter: Int) {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_chapter_bar")
            intent.putExtra("bookid", bookId.toString())
            intent.putExtra("chapterid", chapter.toString())
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }


    // 解析Deeplink参数
    private fun parseDeepLink(intent: Intent) {
        try {

            val action = intent.action

            if (TextUtils.isEmpty(action)) {
                return
            }

            if (action!!.contentEquals(Intent.ACTION_VIEW)) {
                val data = intent.data

                if (data != null) {
                    val bookUrl = data.getQueryParameter("id")

                    bookId = bookUrl!!.toInt()

                    Logger.logDebug("deeplink bookid $bookId")
                }
            }

        } catch (ex: Exception) {
            Logger.logError(ex)
        }

    }

    override fun getReadTime(): Long {
        return readDuration
    }

    protected var loadedPreload: Boolean = false
    /**
     * Must run before handleIntent and most other calls, since it sets the activity reference, the
     * API model and the event reporter they dereference with !!. The ad configuration is read
     * before the ad-free check, so that resetAdState can still switch off slots the config turned
     * on. The banner is created at most once per presenter.
     */
    override fun bindActivity(activity: Activity) {

        try {

            activityRef = WeakReference(activity)
            eventTracker = EventTracker.getInstance((view as ReaderPageView).getAppContext())
            chapterPointsApi = ReadApiModel(activityRef!!.get()!!)

            purchaseCallback = EventReporter.getInstance(activityRef!!.get()!!)
            loadAdPositionConfig()
            loadPackageList()
            disableAdsForMember()

            if ("default_channel".contentEquals("default_channel")) {
                bannerEnabled = false
            }

            if (bannerEnabled && isNetworkConnected(activityRef!!.get()!!)) {
                if (adController == null) {
                    adController = BannerAdManager2()
                    adController?.setAdListener(adListener)
                    adController?.loadBanner(activity, "BANNER_AD_SLOT_ID")
                    eventTracker!!.trackEvent("ad_request__reader_banner")
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }


    // 重新延时发送加载点位的消息
    fun restartPointsTimer() {
        // Removing before posting keeps one tick pending at a time; with no handler it does
        // nothing.
        try {
            if (timerHandler == null) {
                return
            }
            timerHandler!!.removeMessages(MSG_LOAD_POINTS)
            timerHandler!!.sendEmptyMessageDelayed(MSG_LOAD_POINTS, DELAY_MILLIS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setPageTurn(index: Int, isPrev: Boolean) {
        try {
            // The chapter's durChapterIndex selects the batches; the catalogue, index and
            // direction go to BatchBuyConsumer with them.
            val readHistoryBean = readHistory!!
            val bookInfoBean = readHistoryBean.bookInfoBean
            val chapterList = bookInfoBean.chapterlist
            val context = mView.mContext
            val rechargeNetModel = RechargeNetModel(context)
            val fullChapterList = rechargeNetModel.batchBuyChapters(chapterList[index].durChapterIndex)
            // The batches on sale from this chapter go to the view, which offers them (or, with
            // auto-buy, buys the first the balance covers).
            val chapterListRef = Ref.ObjectRef<List<ChapterListBean>>()
            chapterListRef.element = chapterList
            val subscribe = fullChapterList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BatchBuyConsumer<BatchBuyChapterBean>(this, chapterListRef, index, isPrev))
            disposables.add(subscribe)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Backward counterpart of prepareNextChapter. An uncached chapter at a non-negative index is
     * added to loadedChapters, so it is only cached on arrival, and fetched from page 0; a cached
     * one leaves loadedChapters. Unbought VIP chapters are skipped.
     */
    fun preloadChapter(chapterIndex: Int, chapters: List<ChapterListBean>) {
        try {
            if (!setChapters(chapterIndex, chapters)) {
                if (chapterIndex >= 0) {
                    if (!chapters[chapterIndex].hasCache) {
                        loadedChapters.add(chapterIndex)
                        val url = chapters[chapterIndex].durChapterUrl
                        loadChapterContent(chapterIndex, url, 0)
                    } else {
                        loadedChapters.remove(chapterIndex)
                        Logger.logDebug("exist pre chapter $chapterIndex,not catch")
                    }
                }
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // 从 startIndex 起向后查找正文章节
    fun findContentChapter(startIndex: Int, chapters: MutableList<ChapterListBean>): Int {
        // A type of "content" or an empty type counts as a content chapter. A non-content chapter
        // steps forward, and the search stops when the new index is the last one (or not above 0),
        // returning that index either way; an index outside the list is logged and returned
        // unchanged. Example with 10 chapters: from 3 with 3 non-content and 4 content gives 4;
        // from 8 with 8 and 9 non-content gives 9; from 10 gives 10.
        var chapterIndex = startIndex
        while (true) {
            var isContentChapter = false
            try {
                val type = chapters[chapterIndex].type
                isContentChapter = type.contentEquals("content") || type.isEmpty()
                if (!isContentChapter) {
                    chapterIndex++
                }
                if (!isContentChapter) {
                    if (chapterIndex > 0 && chapterIndex < chapters.size - 1) {
                        continue
                    }
                    break
                }
                break
            } catch (e: Exception) {
                Logger.logError(e)
            }
            break
        }
        return chapterIndex
    }

    /**
     * 计算每页显示的行数
     */
    fun calcPageLineCount(nativePageLineCount: Int) {
        // The ad-page line count comes from lineCount and the line mode only when
        // BookContentView.pageLineCount is −1; any other value is taken as is. Example with
        // lineCount 20: mode 1 gives 13; mode 2 gives 12, and an odd result loses one more, so 22
        // also gives 12; mode 3 gives 12, or 11 unless firstPage. Other modes keep the previous
        // value, 5 at first.
        try {
            if (BookContentView.pageLineCount == -1) {
                when (nativePageLineCount) {
                    1 -> linesPerPageAlt = lineCount * 2 / 3
                    2 -> {
                        linesPerPageAlt = lineCount * 2 / 3 - 1
                        if (linesPerPageAlt % 2 != 0) {
                            linesPerPageAlt -= 1
                        }
                    }
                    3 -> {
                        linesPerPageAlt = lineCount * 2 / 3 - 1
                        if (!firstPage) {
                            linesPerPageAlt -= 1
                        }
                    }
                }
                Logger.logDebug("nativePageLineCount if $linesPerPageAlt")
            } else {
                linesPerPageAlt = BookContentView.pageLineCount
                Logger.logDebug("nativePageLineCount else $linesPerPageAlt")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    /**
     * Opens the share popup for the book over viewGroup, describing the book with the alias or,
     * when that is empty, the author.
     */
    override fun initView(
        activity: Activity,
        viewGroup: ViewGroup
    ) {
        try {
            val context = mView.mContext
            val sharePopupWindow = SharePopupWindow(context)
            sharePopupWindow.setActivity(activity)
            sharePopupWindow.setSource("reader")
            var desc = if (TextUtils.isEmpty(bookAlias)) bookAuthor else bookAlias
            sharePopupWindow.setShareInfo(bookTitle, desc, bookId, coverImg)
            sharePopupWindow.showAtLocation(viewGroup, 17, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Decides what to open. Ids come from the extras, then a deep link may replace bookId, and a
     * new static handler takes over for this presenter. The book comes from key_book (a shelf
     * entry), from key_history_book (a history entry) or, failing both, from the id alone through
     * loadIntentExtras. bindActivity must have run first.
     */
    override fun handleIntent(intent: Intent) {
        try {
            bookId = intent.getIntExtra("tag_book_id", 0)
            chapterId = intent.getIntExtra("tag_book_chapter_id", 0)
            isDetailAddShelf = intent.getIntExtra("detail_add_shelf", 0)
            isDetailRecommend = intent.getIntExtra("detail_recommend", 0)
            Logger.logDebug("newChapterId $chapterId" + " ，bookId $bookId" + " ，isDetailAddShelf $isDetailAddShelf")
            parseDeepLink(intent)
            timerHandler = PresenterHandler(this)
            loadIntentExtras(intent)
            val books: BookShelfBean?
            if (intent.hasExtra("key_book")) {
                // From the shelf: a recommend entry uses the bean's bookId. Any other entry uses
                // its book info's id, falling back to the bean's, and turns the share entry off
                // (enabled false).
                fromShelf = true
                books = intent.getParcelableExtra("key_book")
                readHistory = ReadHistoryBean(books)
                readHistory!!.tag = books!!.tag
                val tag = books.tag
                val isBookType = tag.contentEquals("recommend")
                if (isBookType) {
                    bookId = books.bookId
                } else {
                    enabled = false
                    bookId = readHistory!!.bookInfoBean.bookId
                    if (bookId == 0) bookId = books.bookId
                }
                bookAuthor = books.bookAuthor
                bookTitle = books.bookTitle
                coverImg = books.coverImg

                chapterIndex = books.durChapter
                val empty: Boolean = readHistory!!.noteUrl.isEmpty()
                if (empty) {
                    readHistory!!.noteUrl = "${books.bookId}"
                }
                // A stored catalogue or a loc_ser_book tag loads the catalogue without the network
                // test; otherwise this is a first open that requires a connection.
                if (readHistory!!.bookInfoBean.chapterlist != null && readHistory!!.bookInfoBean.chapterlist.size != 0) {
                    loadChapterList(bookId, false)
                } else {
                    val tagSer = books.tag
                    val isLocSerSource = tagSer.contentEquals("loc_ser_book")
                    if (isLocSerSource) {
                        this.loadChapterList(bookId, false)
                    } else {
                        firstPage = true
                        loadChapterList(bookId, true)
                    }
                }
            } else if (intent.hasExtra("key_history_book")) {
                // A history whose book info has an id reuses its chapter list. Otherwise the book
                // id is parsed from noteUrl, and a non-numeric value throws and skips everything
                // below.
                this.readHistory = intent.getParcelableExtra("key_history_book")
                if (readHistory!!.bookInfoBean != null && readHistory!!.bookInfoBean.bookId > 0) {
                    bookId = readHistory!!.bookInfoBean.bookId
                    coverImg = readHistory!!.coverImg
                    bookAuthor = readHistory!!.author
                    chapterIndex = readHistory!!.durChapter
                    chapterList = readHistory!!.bookInfoBean.chapterlist
                    loadChapterList(bookId, false)
                } else {
                    firstPage = true
                    bookId = readHistory!!.noteUrl.toInt()
                    readHistory!!.bookInfoBean = BookInfoBean()
                    if (readHistory!!.durChapter <= 0) {
                        chapterId = readHistory!!.durChapterId
                    } else {
                        chapterIndex = readHistory!!.durChapter
                    }
                    chapterIndex = readHistory!!.durChapter
                    coverImg = readHistory!!.coverImg
                    bookAuthor = readHistory!!.author
                    loadChapterList(bookId, true)
                }
            }

            // With no positive bookId and neither extra present, readHistory is still null, so the
            // !! throws and none of the requests below run.
            durChapterPage = readHistory!!.durChapterPage
            // Start-up requests: server status, today's finished tasks, read tasks, multi-user
            // info, book detail and, through onDetach, the user.
            requestServerStatus2()
            restoreFinishedTaskTypes()
            subscribeReadTask()
            subscribeMultiUser()
            loadBookDetail()
            onDetach()
            adLoader = RedPacketManager.getInstance()
            ChapterRankCache.getInstance(mView.mContext)
            if (enabled) {
                mView.showReaderShare(coverImg, bookTitle, bookAuthor)
            } else {
                showBookmarkTip()
            }
            if (bookId == 0) {
                updateChapterState(readHistory!!)
            }
            Logger.logDebug("isFirstPage $firstPage")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // ReaderContentView methods whose bodies stand above under other names: each one below is the
    // override that method carried, with the same parameter types.
    override fun hideMenus() {
        restartPointsTimer()
    }

    override fun bindContentView(contentView: BookContentView, index: Int, page: Int) {
        updateChapterContent(contentView, index, page)
    }

    override fun stopAutoPage() {
        // Disposes every collected subscription; replies still in flight are dropped.
        clearDisposables()
    }

    override fun setTypeface(menuId: Int) {
        setPageBrightness(menuId)
    }

    override fun goToPrevChapter() {
        resumeReader()
    }

    override fun loadPages() {
        loadChapterList()
    }

    override fun attachToContainer(contentView: ViewGroup) {
        showBannerAd(contentView)
    }

    override fun setFontSize(size: Int) {
        setLineSpacing(size)
    }

    /**
     * The form ReadBookBannerListener calls: the activity and a container, which is initView.
     */
    fun attachToContainer(activity: Activity, container: ViewGroup) {
        initView(activity, container)
    }

    // Members the reader screen's listeners call on this presenter, under the names they use.
    fun getBookHistoryBean(): ReadHistoryBean? = readHistory

    fun getCurrentChapterIndex(): Int = chapterIndex

    /** ChapterPrevListener's report of a chapter button: prev true for the previous chapter. */
    fun jumpToChapter(chapter: Int, prev: Boolean) = setMenuVisible(chapter, prev)

    fun isInBookShelf(): Boolean = isAdAllowed()

    fun addToBookShelf() = saveBookmark()

    /** Leaving a book that is on the shelf: the banner goes; the screen saves the history. */
    fun exitReading() = finishReading()

    /** Chapter points for a chapter, as ReadChapterListener asks for them. */
    fun loadChapter(chapterId: Int, duration: Long, points: Boolean) = saveChapter(chapterId, duration, points)

    /** The exit dialog's video: the reward video of that mode, loaded and shown. */
    fun applyReadSetting(mode: Int, show: Boolean) = setFlipMode(mode, show)

    /** The exit dialog's exit button: the quit-popup click report. */
    fun onReadMenuShow() = resumeReader()

    // Members the presenter's consumers call, under the names they use.
    val readerView: ReaderPageView
        get() = view

    /** The book detail's auto-buy switch, which lets a chapter the balance covers be bought at once. */
    var autoBuy: Boolean
        get() = hasLoaded
        set(value) {
            hasLoaded = value
        }

    var bookDetailInfo: BookDeatilInfo?
        get() = bookDetail
        set(value) {
            bookDetail = value
        }

    val readerSetting: ReadTextConfig
        get() = ReadTextConfig.getInstance(view.getAppContext())

    var coverImage: String
        get() = coverImg
        set(value) {
            coverImg = value
        }

    var authorName: String
        get() = bookAuthor
        set(value) {
            bookAuthor = value
        }

    val eventReporter: EventReporter?
        get() = purchaseCallback

    /** The share entry is offered (not for a book opened from the shelf). */
    val isReaderVisible: Boolean
        get() = enabled

    /**
     * Setting copies the given list into a new mutable list; getting returns the live catalogue.
     */
    var catalogList: List<ChapterListBean>
        get() = chapterList
        set(value) {
            chapterList = value.toMutableList()
        }

    /** The chapter (its durChapterIndex) the book was asked to open at. */
    val targetChapterIndex: Int
        get() = chapterId

    /** The book whose catalogue or chapter the server reported taken off. */
    val requestedPageIndex: Int
        get() = bookId

    /**
     * These three expose the live collections, so consumers that add or remove keys change the
     * presenter's own bookkeeping.
     */
    val contentViews: MutableMap<Int, BookContentView>
        get() = mChapterViews

    val loadingKeys: MutableList<Int>
        get() = currentIndices

    val pendingLocalKeys: MutableList<Int>
        get() = loadedChapters

    /** A book on the shelf keeps its catalogue in the local store. */
    val hasPendingLoad: Boolean
        get() = isAdAllowed()

    /**
     * Copies the list so that findContentChapter can take a MutableList; the copy holds the same
     * chapter objects.
     */
    fun findChapterIndex(index: Int, chapters: List<ChapterListBean>): Int =
        findContentChapter(index, chapters.toMutableList())

    fun isValidIndex(index: Int, chapters: List<ChapterListBean>): Boolean = index in chapters.indices

    fun isCurrentChapter(index: Int): Boolean = index == chapterIndex

    /** A book taken off the shelves leaves the reader's shelf too. */
    fun showChapterLoadError(bookId: Int) = sendRemoveBookBroadcast(bookId)

    /** A first open: the chapter and its neighbours are loaded; the first to arrive opens the book. */
    fun showStartPage() = loadChapters()

    /** The current chapter is in (or was already): the book opens at it. */
    fun loadCurrentChapterContent() = startReading2()

    /** The current chapter came from the server: the position shown follows it. */
    fun loadCurrentChapter() = hideLoading()

    fun saveServerContent(bean: BookContentServerBean, index: Int) = saveChapterContent(bean, index)

    fun loadServerContent(index: Int) = prepareChapter(index)

    fun applyContent(bean: BookContentBean, contentView: BookContentView?, index: Int) =
        paginateChapter(bean, contentView!!, index)

    /** Shows a page of a chapter split into pages already, or splits the chapter first. */
    fun renderPage(contentView: BookContentView?, index: Int, page: Int) {
        // Pages already split are shown directly. Otherwise the view is bound and the chapter
        // split, and a null view shows nothing.
        if (adCache.containsKey(index)) {
            showPage(page, contentView, index)
        } else if (contentView != null) {
            updateChapterContent(contentView, index, page)
        }
    }

    /** The chapter red packet's request, for a chapter read through. */
    fun postRedPacket(chapterId: Int, seconds: Long, points: Boolean) = saveChapter(chapterId, seconds, points)

    /** A purchase went through: the chapters up to the one the server names are bought. */
    fun recordPurchase(chapterIndex: Int, lastChapterId: Int) = setSelection(chapterIndex, lastChapterId)

    /** The purchase report: type 1 one chapter, 2 a batch ("first@_@last"), 3 an auto-buy. */
    fun loadChapter(type: Int, coupon: Int, price: Int, chapters: String) = markText(type, coupon, price, chapters)

    /** After a purchase the user (and the balance) is fetched again. */
    fun finishPurchase() = onDetach()

    /** The ad-free video paid out: the user, whose ad-free end the store keeps, is fetched again. */
    fun onShelfLoaded() = onDetach()

    private fun subscribeReadTask() = loadReadTasks()

    private fun subscribeMultiUser() = loadMultiUser()

    private fun updateChapterState(bean: ReadHistoryBean) = updateChapterStart(bean)

    /**
     * The reader's modes and styles as its listeners read them: the video modes setFlipMode loads
     * (1 the buy view's video, which earns ad-free time, 2 the red packet's, 3 the reading task's,
     * 4 the exit dialog's)
     * and the day (2) and night (1) styles setEncoding reports.
     */
    object AppConstants {
        @JvmStatic
        fun getFlipMode(): Int = MODE_VIDEO_BOT

        @JvmStatic
        fun getRedPacketType(): Int = chapterPointsType

        @JvmStatic
        fun getTaskType(): Int = MODE_CHAPTER_POINTS

        @JvmStatic
        fun getTaskVideoType(): Int = MODE_CHAPTER_POINTS

        // Mode 4 (MAX_PRELOAD), the same value getModeTask returns.
        @JvmStatic
        fun g(): Int = MAX_PRELOAD

        @JvmStatic
        fun getDayStyle(): Int = 2

        @JvmStatic
        fun getNightStyle(): Int = 1

        // The mode of the reward video being shown, and ShelfAdListener's names for the modes:
        // the ad-free video, the red packet's (points), the reading task's, the exit dialog's.
        @JvmStatic
        fun getCurrentMode(): Int = currentMode

        @JvmStatic
        fun getModeAdFree(): Int = MODE_VIDEO_BOT

        @JvmStatic
        fun getModePoints(): Int = chapterPointsType

        @JvmStatic
        fun getModeShare(): Int = MODE_CHAPTER_POINTS

        @JvmStatic
        fun getModeTask(): Int = MAX_PRELOAD
    }
}
