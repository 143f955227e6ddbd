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

// Reader timing, ad configuration and read-time reporting of BookShelfPresenter.
// Members used here but declared in other parts:
//   fun isNightMode(): Boolean
//   fun reportCoinTime(type: Int, coins: Int)
//   fun preloadChapters(bookId: Int, chapters: List<ChapterListBean>)
//   fun resetAdFlagsAndShowAd()
class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {

    /**
     * Companion state is shared by every presenter instance, so the timer counters carry over
     * between readers.
     */
    companion object {
        private var timerHandler: Handler? = null
        private const val MSG_LOAD_POINTS = 10
        private var adElapsedMillis = 0L
        private const val DEFAULT_LINE_COUNT = 20
        private var msgRefresh = 40

        private const val DELAY_MILLIS = 1000L
        private const val MAX_PRELOAD = 4
        private var lastTickTime: Long = 0L
        private var readTimeReportMillis = 30 * 1000L
        private var adIntervalMillis = 15 * 1000L
    }

    private var lastPageIndex = 0
    private var lastChapterIndex = 0
    private var readDuration = 0L
    private var readDuration2 = 0
    private var needReset = false
    private var fromShelf = false
    private var adController: BannerAdManager2? = null
    private var pageOffset = 0
    private var haiDouCount = 0
    private var firstPage = false
    private var readTask: ReadTaskBean? = null
    private var positionReader: AdPositionBean.PositionsBean.ReaderBean? = null
    private var adPosition: AdPositionBean? = null
    private var videoAdController: VideoAdController? = null
    private var lastReadTime = 0L
    private var loadedCount = 0
    private var activityRef: WeakReference<Activity>? = null
    private var chapterPointsApi: ReadApiModel? = null
    private var readHistory: ReadHistoryBean? = null
    private var channelList: List<String>? = null
    private var bookId = 0
    private var extraList: MutableList<String> = ArrayList()
    private var bannerEnabled = true
    private var canShowAdMiddle = true
    private var canShowAdBottom = true
    private var readMode = 1
    private var chapterList: MutableList<ChapterListBean> = mutableListOf()
    private var disposables = CompositeDisposable()
    private var adCache: MutableMap<Int, List<JSONArray>> = HashMap()
    private var chapterAdCount: MutableMap<Int, Int> = HashMap()
    @JvmField
    var chapterIndex: Int = 0
    private var pageIndex: Int = 0

    fun sendRemoveBookBroadcast(bookId: Int) {
        try {
            val intent = Intent(ReadReceiver.getAction())
            intent.putExtra("key_rm_book", bookId)
            // If the activity reference or the activity is gone, the NPE is caught and logged, and
            // no broadcast is sent.
            activityRef!!.get()!!.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun reportQuitVideoClick(count: Int) {
        try {
            var type = 1
            var name = view.getAppContext().getString(StringRes.success)
            // A count of zero is reported as failure, with type 2. Any other count is reported as
            // success, with type 1.
            if (count == 0) {
                type = 2
                name = view.getAppContext().getString(StringRes.fail)
            }
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_quit_video_popup_click")
            intent.putExtra("type", type.toString())
            intent.putExtra("name", name)
            // Every extra is sent as a string.
            intent.putExtra("hicount", count.toString())
            view.getAppContext().sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each call stands for one 30-second interval, matching the default readTimeReportMillis.
     */
    fun reportReadTime(chapter: Int) {
        try {
            readDuration += 30
            // In day mode only local coins are added and reported. Nothing is sent to the server.
            if (!isNightMode()) {
                haiDouCount += CommonUtils.randomInt(1, 5)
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
            val subscriber = ReadTimeConsumer(this)
            // Runs on the io scheduler, and the result is delivered to the main thread. The
            // disposable is kept so pending requests can be cleared together.
            val disposable = readTimeObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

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

    fun loadChapters() {
        try {
            fromShelf = true
            view.setNightMode(true)
            val chapters = chapterList
            preloadChapters(this.bookId, chapters)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Runs once per DELAY_MILLIS and re-posts itself, so an exception anywhere before the re-post
     * ends the chain until MSG_LOAD_POINTS is posted again.
     */
    fun tickReadTimer() {
        try {
            // A page or chapter change restarts the ad window.
            if (lastChapterIndex != this.chapterIndex || lastPageIndex != pageIndex) {
                adElapsedMillis = 0L
            }

            lastPageIndex = pageIndex
            lastChapterIndex = this.chapterIndex

            // Reading time only accrues during the first adIntervalMillis after a page or chapter
            // change: with the defaults, 15 ticks of 1000 ms. Time spent on a page beyond that is
            // not counted.
            if (adElapsedMillis < adIntervalMillis) {
                var hasAdConfig = false
                if (adPosition != null && adPosition!!.config != null) {
                    hasAdConfig = !adPosition!!.config.points.contentEquals("off")
                } else if (!"zhangshang".contentEquals("zhangshang")) {
                    hasAdConfig = true
                }
                adElapsedMillis += DELAY_MILLIS
                lastTickTime += DELAY_MILLIS

                if (hasAdConfig) {
                    val activity = activityRef!!.get()
                    val hasNetwork = isNetworkConnected(activity)
                    if (hasNetwork) {
                        // Passes whole seconds, e.g. lastTickTime 12000 gives 12.
                        view.setTextSize((lastTickTime / 1000).toInt())
                    }
                }
            }

            // With the defaults, 30 counted ticks of 1000 ms reach 30000 and trigger one report.
            // The counter restarts from zero only after a report.
            if (lastTickTime >= readTimeReportMillis) {
                val hist = readHistory!!
                val bookInfo = hist.getBookInfoBean()
                // chapterIndex must be a valid index into chapterlist. Otherwise the exception is
                // caught and the tick is not re-posted.
                val chapter = bookInfo.chapterlist[this.chapterIndex]
                reportReadTime(chapter.getDurChapterIndex())
                Logger.logDebug("send read Time")
                lastTickTime = 0L
            }

            timerHandler?.sendEmptyMessageDelayed(MSG_LOAD_POINTS, DELAY_MILLIS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun disableAdsForMember() {
        try {
            val context = view.getAppContext()
            val adFreeChecker = AdFreeChecker.getInstance(context)
            // Ads are cleared only for ad-free users. Otherwise nothing changes.
            if (adFreeChecker.isAdFree()) {
                resetAdState()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun loadAdPositionConfig() {
        try {
            // A cast failure or a collected activity throws and is logged, leaving the previous
            // adPosition in place.
            val obj = FileUtil.loadObject(activityRef!!.get()!!, "ad_pos_l.txt")
            if (obj != null) {
                adPosition = obj as AdPositionBean

                positionReader = adPosition!!.positions.reader

                val reader = positionReader
                if (reader != null) {
                    val bottomList = reader.bottom
                    if (bottomList != null && bottomList.size > 0) {
                        for (i in 0 until bottomList.size) {
                            val bottomBean = bottomList[i]
                            // Only the first "banner" entry decides bannerEnabled.
                            if (bottomBean.getType().contentEquals("banner")) {
                                val bottomOpen = bottomBean.reader_bottom_status.contentEquals("on")
                                bannerEnabled = bottomOpen
                                break
                            }
                        }
                    }

                    val middleList = reader.middle
                    if (middleList != null && middleList.size > 0) {
                        for (i in 0 until middleList.size) {
                            val middleBean = middleList[i]
                            // The first "feeds" entry that is "on" sets the interval and stops the
                            // scan. Entries with any other status turn content ads off and the
                            // scan continues.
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
                // Without a cached file, every switch defaults to "off", so tickReadTimer sees no
                // ad config.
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

    fun loadPackageList() {
        val context = view.getAppContext()
        val sessionStore = SessionStore.getInstance(context)
        channelList = sessionStore.getReadFirstEvents()
    }

    fun checkOpenAdTimeout() {
        try {
            val currentTime = System.currentTimeMillis()
            val elapsed = currentTime - lastReadTime
            // loadedCount is read as seconds, e.g. 5 gives 5000 ms, and the elapsed time must
            // exceed it. After resetAdState, lastReadTime is 0, so the check passes at once.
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

    override fun pauseReading() {
        try {
            val activity = activityRef!!.get()!!
            val defaultLight = DeviceInfo.getScreenBrightness(activity)
            val lightLevel = ReadBookPrefs.getInt2(activity, "share_read_book_light", defaultLight)
            val layoutParams = activity.window.attributes
            // Maps the stored level, on a 0–255 scale, to the 0–1 range screenBrightness expects,
            // e.g. 128 gives about 0.502.
            val alpha = 1.0f * lightLevel / 255.0f
            layoutParams.screenBrightness = alpha
            activity.window.setAttributes(layoutParams)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun requestServerStatus2() {
        try {
            // Returns quietly if the activity has been collected.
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

    override fun resumeReading() {
        // Posts msgRefresh rather than MSG_LOAD_POINTS, after a shorter 500 ms delay.
        timerHandler?.sendEmptyMessageDelayed(msgRefresh, 500L)
    }

    fun resetAdState() {
        try {
            // Caches and counters are only cleared when needReset is set. The ad flags below are
            // always turned off.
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

            // showReaderLoading runs whether or not a banner controller exists. An existing
            // controller is destroyed first.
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

    override fun getChapterIndex(): Int {
        return readMode
    }
}
