package app.core.book.contract.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.core.R
import ad.banner.BannerAdManager2
import base.mvp.impl.BasePresenter
import app.reader.view.ReaderContentView
import app.book.remote.BookShelfRepository
import app.book.remote.ReadApiModel
import app.config2.EventReporter
import app.config2.EventTracker
import app.mvp.view.ReaderPageView
import app.logging.SessionStore
import app.logging.Logger
import com.pelritec.readbook.bean.BookInfoBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.chapterPointsPostBean
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * Presenter for the reader page. Analytics go out as broadcasts, and most methods catch and log
 * every exception so a failure never reaches the view.
 */
class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {

    private var chapterPointsPost: chapterPointsPostBean? = null
    private var readDuration: Long = 0
    var chapterList: MutableList<ChapterListBean>  = mutableListOf()
    private var pageIndex: Int = 0
    private var disposables: CompositeDisposable = CompositeDisposable()
    var chapterIndex: Int = 0
    private var started: Boolean = false
    private var pageCursor: Int = 0
    private var pageOffset: Int = 0
    var loadedChapters: MutableList<Int> = mutableListOf()
    var bookId: Int = 0
    var readHistory: ReadHistoryBean? = null
    /**
     * -1 means setTouchMode has not picked a chapter yet.
     */
    private var clickChapterIndex: Int = -1
    var fromShelf: Boolean = false
    /**
     * Lines per page, replaced through setVolumeKey.
     */
    var lineCount: Int = 5
    /**
     * hasNextPage is true only for 3 or 4.
     */
    var readMode: Int = 1
    private var loadedCount: Int = 0
    private var pageLoaded: Boolean = false
    private var firstLoad: Boolean = true
    private var shelfAction: Int = 0
    private var released: Boolean = false
    private var bannerEnabled: Boolean = true
    private var adController: BannerAdManager2? = null
    private val adListener = BannerAdListener(this)
    private var eventTracker: EventTracker? = null
    private var chapterPointsApi: ReadApiModel? = null
    private var purchaseCallback: EventReporter? = null


    // 重新加载章节
    private fun reloadChapters() {
        try {
            // Both page counters go back to zero before the flip mode changes, so the new mode
            // starts from the first page.
            pageCursor = 0

            pageOffset = 0

            hideMenus()

            setFlipMode(MODE_CHAPTER_POINTS, false)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }


    fun startReading2() {
        try {
            // This guard makes startReading2 run once per presenter. A second call returns before
            // touching the view.
            if (started) {
                return
            }
            started = true

            // With a saved history the view moves on one page before the chapters are reloaded.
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


    override fun showSelection() {
        try {
            // timerHandler lives in the companion object, so every instance shares it and it may
            // be unset. Returning early keeps the !! below from throwing.
            if (timerHandler == null) {
                return
            }

            timerHandler!!.removeMessages(MSG_LOAD_POINTS)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun setMenuVisible(second: Int, event: Boolean) {
        try {
            // false reports a next-page click and true a previous-page click. second is sent as
            // the chapter id.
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
        try {
            // activityRef is set only in bindActivity. Before that, !! throws here and the catch
            // logs it.
            if (activityRef!!.get() == null) {
                return
            }
            // When a network load is asked for while offline, the view shows settings and nothing
            // is fetched.
            if (network) {
                if (!isNetworkConnected(activityRef!!.get())) {
                    (view as ReaderPageView).showSettings()
                    return
                }
            }

            // The fetch runs on the IO scheduler, and CatalogConsumer gets the result on the main
            // thread.
            var dis =
                chapterPointsApi!!.fetchChapterList(id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                ).subscribe(
                        CatalogConsumer(this, network, id))
            // The subscription is kept in disposables so it can be disposed with the presenter.
            disposables.add(dis)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun saveBookmark() {
        try {
            // While offline only a tip with an empty message is shown, and nothing is sent.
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

    private fun reportCoinTime(times: Int, secs: Int) {

        try {
            var bookName = (view as ReaderPageView).getAppContext().getString(R.string.local_account)

            // A times of 2 selects the line_account name. Any other value keeps local_account.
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


    override fun setTouchMode(i: Int) {
        try {
            // A chapter tap sets clickChapterIndex and chapterIndex to the same value and clears
            // chapterClicked.
            chapterClicked = false
            clickChapterIndex = i
            chapterIndex = i

            Logger.logDebug("mClickChapterIndex $clickChapterIndex")
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun setEncoding(it: Int) {
        try {
            var bookName = (view as ReaderPageView).getAppContext().getString(R.string.book_yewan)

            // A value of 2 reports book_baitian. Any other value reports book_yewan.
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
        // This only sets released. No reading state is changed here.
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

    private var chapterClicked: Boolean = false
    private var firstPage: Boolean = false

    fun createChapterObservable(text: String?): Observable<List<String>> =
        Observable.create(PageSplitter(this, text))

    override fun setVolumeKey(count:Int) {
        lineCount = count
        Logger.logDebug( "setPageLineCount $lineCount")
    }

    override fun clearSelection() {
        val intent = Intent("com.pelritec.um.not.params")
        intent.putExtra("tag_book_name", "reader_share_click")
        (view as ReaderPageView).getAppContext().sendBroadcast(intent)
    }

    private var coverImg = ""
    private var bookTitle = ""
    private var bookAuthor = ""
    private var bookAlias = ""


    private fun buildBookShelfBean(): BookShelfBean {
        val data = BookShelfBean()

        try {
            // If readHistory is null or durChapter is outside chapterlist, the catch logs it and
            // the bean is returned only partly filled.
            val list = readHistory!!.bookInfoBean.chapterlist

            data.bookInfoBean = readHistory!!.bookInfoBean
            data.durChapterPage = readHistory!!.durChapterPage
            data.durChapter = readHistory!!.durChapter
            data.durChapterName = list[readHistory!!.durChapter].durChapterName
            data.finalDate = readHistory!!.finalDate
            data.noteUrl = readHistory!!.noteUrl
            data.tag = "loc_ser_book"
            // noteUrl ends up as bookId in text form, whatever the history held.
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

    override fun resumeReader() {
        try {
            if (chapterList != null) {
                // chapterIndex must lie within chapterList. An index out of range throws and is
                // logged, and no event is sent.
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

    override fun pauseReader() {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "reader_back_click")
            intent.putExtra("bookid", bookId.toString())
            (view as ReaderPageView).getAppContext().sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }

    override fun isNightMode(): Boolean {
        val preferences = SessionStore.getInstance(activityRef!!.get()!!)
        // Returns true whenever the stored en key is non-empty. activityRef must already be set.
        return !TextUtils.isEmpty(preferences.getEnKey())
    }

    private fun loadIntentExtras(intent : Intent) {
        try {
            // Only a positive bookId, such as one set by parseDeepLink, builds a fresh history and
            // starts the catalog load over the network.
            if (bookId > 0) {
                firstPage = true
                readHistory = ReadHistoryBean()
                readHistory?.coverImg = coverImg
                readHistory?.bookInfoBean = BookInfoBean()
                readHistory?.noteUrl = bookId.toString()
                loadChapterList(bookId, true)

                // Each extra is required through !!. The first missing one skips the rest, and
                // those fields keep their earlier values.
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

            // Only ACTION_VIEW intents are read. For example ?id=42 sets bookId to 42. A missing
            // or non-numeric id throws, is logged, and leaves bookId unchanged.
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
    private var activityRef: WeakReference<Activity>? = null
    override fun bindActivity(activity: Activity) {

        try {

            // The activity is held weakly so the presenter does not keep a finished activity
            // alive.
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

            // A banner is requested at most once per presenter, only when enabled and online, and
            // each request is tracked.
            if (bannerEnabled && isNetworkConnected(activityRef!!.get()!!)) {
                if (adController == null) {
                    adController = BannerAdManager2()
                    adController?.adListener = adListener
                    adController?.loadBanner(activity, "BANNER_AD_SLOT_ID")
                    eventTracker!!.trackEvent("ad_request__reader_banner")
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    companion object {
        private val MSG_LOAD_POINTS = 10
        private val DEFAULT_LINE_COUNT = 20
        private val MODE_CHAPTER_POINTS = 3
        private val MAX_PRELOAD = 4
        private val RED_PACKAGE_TYPE_MID = 2

        /**
         * 1000 ms.
         */
        private val DELAY_MILLIS = (1000 ).toLong()
        public var timerHandler: PresenterHandler? = null
    }

}
