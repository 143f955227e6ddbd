package app.core.reader.presenter.impl

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import ad.banner.BannerAdManager2
import base.mvp.impl.BasePresenter
import app.config2.EventReporter
import app.config2.EventTracker
import app.config2.RedPacketManager
import app.config2.VideoAdController
import app.book.remote.ReadApiModel
import app.book.remote.RechargeNetModel
import app.reader.view.ReaderContentView
import app.mvp.view.ReaderPageView
import app.core.res.R
import app.logging.CommonUtils
import app.logging.DeviceInfo
import app.logging.ReadBookPrefs
import app.logging.SessionStore
import app.logging.Logger
import com.pelritec.readbook.bean.AdPositionBean
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadTaskBean
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import com.pelritec.readbook.bean.chapterPointsPostBean
import com.pelritec.readbook.view.activity.LastPagerActivity
import com.pelritec.readbook.widget.contentview.BookContentView
import java.lang.ref.WeakReference
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReaderPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {
    private var lastPageIndex: Int = 0
    private var lastChapterIndex: Int = 0
    private var chapterIndex: Int = 0
    private var chapterPointsPost: chapterPointsPostBean? = null
    private var readState: Int = 0
    private var readDuration: Long = 0
    private var chapterPointsGet: chapterPointsGetBean? = null
    private var started: Boolean = false
    private var chapterClicked: Boolean = false
    private var needReset: Boolean = false
    private var readDuration2: Int = 0
    private var chapterId: Int = 0
    private var fromShelf: Boolean = false
    private var adController: BannerAdManager2? = null
    private var adEnabled: Boolean = false
    private var pageOffset: Int = 0
    private var pendingPage: Int = 0
    private var firstPage: Boolean = false
    private var readTask: ReadTaskBean? = null
    private var readTaskData: ReadTaskBean.DataBean? = null
    private var positionReader: AdPositionBean.PositionsBean.ReaderBean? = null
    private var adPosition: AdPositionBean? = null
    private var redPacketManager: RedPacketManager? = null
    private var adControllerA: VideoAdController? = null
    private var adControllerB: VideoAdController? = null
    private var adControllerC: VideoAdController? = null
    private var lastReadTime: Long = 0
    private var loadedCount: Int = 0
    private var activityRef: WeakReference<Activity>? = null
    private var isDetailAddShelf: Int = 0
    private var isDetailRecommend: Int = 0
    private var adLoader2: EventTracker? = null
    private var chapterPointsApi: ReadApiModel? = null
    private var durChapterPage: Int = 0
    private var bookDetail: BookDeatilInfo? = null
    private var user: UserBean? = null
    private var hasLoaded: Boolean = false
    private var readHistory: ReadHistoryBean? = null
    private var channelList: MutableList<String>? = null
    private var purchaseCallback: EventReporter? = null
    private var bookId: Int = 0
    private var released: Boolean = false
    private var taskCount: Int = 0
    private var lineCount: Int = 5
    private var linesPerPageAlt: Int = 5
    private var coverImg: String = ""
    private var bookTitle: String = ""
    private var bookAuthor: String = ""
    private var bookAlias: String = ""
    private var clickChapterIndex: Int = -1
    private var chapterIndexMap: MutableMap<Int, Int> = HashMap()
    private var chapterViews: MutableMap<Int, BookContentView> = HashMap()
    private var currentIndices: MutableList<Int> = ArrayList()
    private var loadedChapters: MutableList<Int> = ArrayList()
    private var finishedTaskTypes: MutableList<String> = ArrayList()
    private var firstLoad: Boolean = true
    private var firstShow: Boolean = true
    private var firstRequest: Boolean = true
    private var loadPage: Int = 1
    private var canLoad: Boolean = true
    private var chapterList: MutableList<ChapterListBean> = ArrayList()
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var adCache: MutableMap<Int, List<JSONArray>> = HashMap()
    private var chapterAdCount: MutableMap<Int, Int> = HashMap()
    private var readerListener: ReaderListener = ReaderListener(this)
    private var redPackageType: Int = 3
    private var readerCallback: ReaderCallback = ReaderCallback(this)
    private var readerObserver: ReaderObserver = ReaderObserver(this)

    // True when coins plus coupons exceed the price of the chapter
    override fun isChapterLocked(chapterIndex: Int): Boolean {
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

    override fun setPageBrightness(menuType: Int) {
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
        // True only when the posted chapter-points data has last_stage equal to 1. It is false
        // when no post result is held.
        chapterPointsPost?.let {
            val stage = it.data.last_stage
            return stage == 1
        }
        return false
    }

    override fun setLineSpacing(spacing: Int) {
        try {
            // The spacing value is used as the message code whose pending messages are removed
            // from the shared handler.
            val handler = timerHandler ?: return
            handler.removeMessages(spacing)
        } catch (e: Exception) {
        }
    }

    override fun showSettingPanel() {
        try {
            // timerHandler and lastTickTime live in the companion object, so clearing them resets
            // the timer state shared by every presenter instance.
            if (timerHandler != null) {
                timerHandler = null
                lastTickTime = 0
            }

            // With no history this returns before the broadcasts, leaving the ad caches filled.
            if (readHistory == null) return
            // The end time is stamped before any broadcast is sent.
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

    override fun hidePanel() {
        try {
            val imei =
                DeviceInfo.getImei(view.getAppContext())
            val events = RechargeNetModel(view.getAppContext()).fetchServerStatus(imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServerStatusConsumer2)
            // The subscription is kept in disposables so it is released together with the
            // presenter's other requests.
            disposables.add(events)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPagesReady() {
        try {
            // A null manager throws here and is swallowed silently, not logged.
            redPacketManager!!.setEnabled(true)
        } catch (e: Exception) {
            return
        }
    }

    override fun isPageCached(mode: Int): Boolean {
        // Mode 1 checks controller A, modes 3 and 4 check C, and every other mode checks B. A
        // missing controller reports not cached.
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
        // This returns the book id, not a page number.
        return bookId
    }

    override fun setCurrentPage(page: Int) {
        // The page value is stored as the red package type.
        redPackageType = page
    }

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
            // Keeps currentIndices free of duplicates.
            if (!currentIndices.contains(index)) {
                currentIndices.add(index)
            }
            return
        } catch (e: Exception) {
            Logger.logError(e)
            return
        }
    }

    override fun getLastHistory(): ReadHistoryBean? {
        // This marks the shared history object itself, so the tag stays on it for later callers.
        if (readHistory != null && isDetailRecommend == 1) {
            readHistory?.tag = "recommend"
        }
        return readHistory
    }

    // Reward reading time
    private fun awardReadTime(readTime: Int) {
        try {
            val bean = readTaskData ?: return
            // A read time equal to award_time qualifies. Anything shorter is ignored without
            // touching the task.
            if (readTime < bean.award_time) return
            val points = readTaskData!!
            // award_time is converted to whole minutes, so 300 becomes 5 and 90 becomes 1.
            val time = points.award_time / 60
            view.setPageSize(readTaskData!!.points, time)
            finishedTaskTypes.add(readTaskData!!.type)
            val value = readTaskData!!.type
            var p1 =
                ReadBookPrefs.getString3(view.getAppContext(), "share_read_time_task", "")
            // The first entry is prefixed with today's formatted date, giving "date|A". Later
            // awards append, giving "date|A|B".
            p1 = if (TextUtils.isEmpty(p1)) {
                val str =
                    CommonUtils.formatDate(System.currentTimeMillis())
                StringBuilder().append(str).append("|").append(value).toString()
            } else {
                StringBuilder().append(p1).append("|").append(value).toString()
            }
            ReadBookPrefs.putString(view.getAppContext(), "share_read_time_task", p1)
            // The next task is chosen only after the finished type is recorded and saved.
            selectNextTask()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    
    override fun saveProgress() {
        try {
            var firstOpen = true
            // firstOpen is true only the first time "10" is seen in channelList. That first time
            // also records the event in SessionStore.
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
                // Any serial_status other than that literal marks the book as finished. Without
                // bookDetail the flag stays false.
                done = !serialStatus.contentEquals("连载")
            }
            intent.putExtra("tag_book_status", done)
            view.getAppContext().startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun prepareChapter(index: Int) {
        try {
            Logger.logDebug("prepare chapterindex $index")

            // An index past the end of the chapter list is dropped from the pending indices so it
            // is not requested again.
            if (index >= readHistory!!.bookInfoBean.chapterlist.size) {
                Logger.logDebug("$index big chapter index")
                currentIndices.remove(index)
                return
            }

            var items = readHistory!!.bookInfoBean.chapterlist
            // The requested index may be replaced by findContentChapter, and the server fetch uses
            // that result.
            var dIndex = findContentChapter(index, items)
            Logger.logDebug("load prepare chapterindex $dIndex")
            val durChapterIndex = readHistory!!.bookInfoBean.chapterlist[dIndex].durChapterIndex
            // If the activity has been collected, no content request is made. The index stays in
            // currentIndices in that case.
            if (activityRef!!.get() == null) return

            // The request runs on a background scheduler and delivers on the observing scheduler.
            // It is tracked in disposables.
            chapterPointsApi!!.fetchBookContentServer(dIndex, bookId, durChapterIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServerContentConsumer(this))
                .also { disposables.add(it) }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        /**
         * These are mutable and shared by all instances. Modes 1, 3 and 4 select the controller in
         * isPageCached.
         */
        private var lastTickTime: Long = 0
        private var timerHandler: PresenterHandler? = null
        private var MSG_LOAD_POINTS: Int = 10
        private var DEFAULT_LINE_COUNT: Int = 20
        private var MSG_RED_PACKET: Int = 30
        private var msgRefresh: Int = 40
        private var DELAY_MILLIS: Long = 1000
        private var readTimeReportMillis: Long = 30000
        private var adElapsedMillis: Long = 0
        private var adIntervalMillis: Long = 15000
        private var MODE_VIDEO_BOT: Int = 1
        private var chapterPointsType: Int = 2
        private var MODE_CHAPTER_POINTS: Int = 3
        private var MAX_PRELOAD: Int = 4
        private var currentMode: Int = 1
        private var RED_PACKAGE_TYPE_BIG: Int = 1
        private var RED_PACKAGE_TYPE_MID: Int = 2
        private var MODE_THREE: Int = 3
    }
}
