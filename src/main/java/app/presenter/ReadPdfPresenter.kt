/*
 * Drives a PDF reading screen. It takes the book from the launching intent, then either fetches
 * the book details or loads the saved shelf record, opens a local file or asks the network model
 * for one, and hands a PdfRenderer to the view. Reading time comes from a Handler tick that
 * reschedules itself. Its counters live in the companion object, so every instance shares them.
 * Once enough time builds up, it is sent through ReadApiModel for logged-in users or turned into
 * local points otherwise. Progress, shelf records and click events leave as broadcasts, and all
 * requests share one CompositeDisposable.
 */
package app.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.pdf.PdfRenderer
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.analytics.umeng.UmengAnalytics
import app.book.remote.BookRepository
import app.book.remote.BookShelfRepository
import app.book.remote.PdfNetModel
import app.book.remote.ReadApiModel
import app.book.remote.UserRepository
import app.logging.CommonUtils
import app.logging.Logger
import app.mvp.view.ReaderDisplayView
import app.reader.view.ReadHistoryView
import app.res.R
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.DownFileBean
import com.pelritec.readbook.bean.LocalPdfBean
import com.pelritec.readbook.bean.MultiUserBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadPdfBean
import com.pelritec.readbook.bean.ReadTimeBean
import com.pelritec.readbook.bean.UnLoginReadBean
import com.pelritec.readbook.receiver.ReadReceiver
import com.pelritec.readbook.view.activity.LastPagerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class ReadPdfPresenter : BasePresenter<ReaderDisplayView>(),
    ReadHistoryView {
    /**
     * Seconds of reading counted while not logged in. It grows by 30 for each report and is
     * broadcast by sendUnLoginReadData.
     */
    var duration = 0
    /**
     * Running total of points earned while not logged in. Each report adds to it rather than
     * resetting it.
     */
    var points = 0
    /**
     * Duration sent with each logged-in report. reportReadTime sets it to 30 just before the check
     * that it is non-zero.
     */
    var reportDuration = 0
    /**
     * Page the reader is on, set by onChapterSelected. tickReadTimer compares it with lastPage to
     * detect a page change.
     */
    var currentPage = 0
    var lastPage = 0
    /**
     * Created once and reused, so showEmptyHistory and refreshHistory register and unregister the
     * same instance.
     */
    private var batteryReceiver: BatteryReceiver? = null
    /**
     * Every request made here is added to this composite, so destroy cancels them all at once.
     */
    var disposables = CompositeDisposable()
    /**
     * Last bean built by buildReadHistoryBean, returned by getLastRead.
     */
    var readHistory: ReadHistoryBean? = null
    var bookId = 0
    private var coverImg = ""
    private var bookName = ""
    private var author = ""
    private var description = ""
    private var fromSource = ""
    /**
     * Chooses between server reporting and local points in reportReadTime. It is set only through
     * the companion's setLoggedIn.
     */
    private var loggedIn = false
    /**
     * Holds the raw address passed to loadPdf, before any base address is prefixed.
     */
    private var chapterName = ""// 跳转的章节名称
    /**
     * Shelf record, either set through setBookShelfBean or created on demand by
     * buildBookShelfBean. loadBookInfo reads its file path.
     */
    private var bookShelfBean: BookShelfBean? = null

    override fun getHistoryTitle(): String {
        return fromSource
    }

    /**
     * Only stores the page. The timer tick reads it on its next run.
     */
    override fun onChapterSelected(page: Int) {
        currentPage = page
    }

    /**
     * Opens LastPagerActivity with the current book's metadata and a status flag of true. Any
     * failure, such as a missing view context, is logged.
     */
    override fun clearHistory() {
        try {
            val context = mView.mContext
            val intent = Intent(context, LastPagerActivity::class.java)
            intent.putExtra("tag_book_id", bookId)
            intent.putExtra("tag_book_name", bookName)
            intent.putExtra("tag_book_des", description)
            intent.putExtra("tag_book_img", coverImg)
            intent.putExtra("tag_book_status", true)
            mView.mContext.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun getLastRead(): ReadHistoryBean? {
        return readHistory
    }

    /**
     * Broadcasts a history bean for the given page and halts the timer. The unlogged data is sent
     * only after that, so the duration and points it carries stop changing.
     */
    override fun onProgressChanged(pos: Int) {
        try {
            val intent = Intent(ReadReceiver.historyAction)
            intent.putExtra("key_history_book", buildReadHistoryBean(pos))
            mView.mContext.sendBroadcast(intent)
            stopTimer()
            sendUnLoginReadData()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Maps a click code to an event name. A code with no branch here, including TYPE_MORE, is
     * still broadcast, just without a tag_book_name extra.
     */
    override fun removeHistoryAt(value: Int) {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("bookid", "")
            when (value) {
                TYPE_BACK -> {
                    intent.putExtra("tag_book_name", "PDF_reader_back_click")
                }
                TYPE_SHARE -> {
                    intent.putExtra("tag_book_name", "PDF_reader_share_click")
                }
                TYPE_PREV -> {
                    intent.putExtra("tag_book_name", "PDF_reader_prev_click")
                }
                TYPE_NEXT -> {
                    intent.putExtra("tag_book_name", "PDF_reader_next_click")
                }
                TYPE_CHAPTER_BAR -> {
                    intent.putExtra("tag_book_name", "PDF_reader_chapter_bar")
                }
            }
            mView.mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * BATTERY_CHANGED is sticky, so the receiver gets the current battery state right after
     * registering.
     */
    override fun showEmptyHistory() {
        try {
            if (batteryReceiver == null) {
                batteryReceiver = BatteryReceiver(this)
            }
            val intentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
            mView.mContext.registerReceiver(batteryReceiver, intentFilter)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun refreshHistory() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged here.
            if (batteryReceiver != null) mView.mContext.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Converts the battery broadcast into a percentage for the view. It holds the presenter weakly
     * so the registration does not keep it alive. Once the presenter is collected, the !! throws
     * and the error is only logged.
     */
    private class BatteryReceiver(bookReadPdfPresenter: ReadPdfPresenter) : BroadcastReceiver() {
        private val ref: WeakReference<ReadPdfPresenter>
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (Intent.ACTION_BATTERY_CHANGED != intent.action) return
                var level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                // Scales the raw level to 0–100. For example, level 45 with scale 50 gives
                // 45*100/50 = 90. Missing extras give 0, and a scale of 0 throws and is logged.
                level = level * 100 / scale
                ref.get()!!.mView.setFontSize(level)
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }

        init {
            ref = WeakReference(bookReadPdfPresenter)
        }
    }

    /**
     * Sends a click event that carries the chapter number as text in the position extra.
     */
    override fun setPosition(chapter: Int) {
        try {
            val intent = Intent("com.pelritec.um.params")
            intent.putExtra("tag_book_name", "PDF_reader_backgroud_click")
            intent.putExtra("position", chapter.toString())
            mView.mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 打开章节进行的初始化动作
     */
    override fun openHistory(
        url: String,
        intent: Intent
    ) {
        // Errors thrown while setting up are swallowed without logging.
        try {
            // Must run first, because the branch below depends on the fromSource and bookId it
            // fills in.
            readInfo(intent)
            // Replaces the handler shared through the companion, so ticks follow the presenter
            // that opened most recently.
            timerHandler = TimerHandler(this)
            // Opening from a notification or without an address needs the book details fetched
            // first. Their chapterPath then becomes the PDF address.
            if ("notifi" == fromSource
                || TextUtils.isEmpty(url)
            ) {
                val context = mView.mContext
                val bookRepository = BookRepository(context)
                disposables.add(
                    bookRepository.getBookDetail(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bookDetail ->
                            try {
                                // The fetched details overwrite any metadata read from the intent.
                                bookName = bookDetail.bookName
                                coverImg = bookDetail.coverImg
                                description = bookDetail.description
                                author = bookDetail.author
                                getMultiUserO()
                                loadPdf(bookDetail.chapterPath)
                            } catch (e: Exception) {
                                Logger.logError(e)
                            }
                        }, { e ->
                            Logger.logError(e)
                        })
                )
            } else {
                val context = mView.mContext
                val bookShelfRepository = BookShelfRepository(context)
                // Otherwise the saved shelf record is loaded, and the consumer gets the original
                // address to use if needed.
                disposables.add(
                    bookShelfRepository.loadBook(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(BookShelfConsumer<BookShelfBean>(this, url), { e -> Logger.logError(e) })
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 打开书架记录的文件，没有时按地址加载
     */
    fun loadBookInfo(url: String) {
        try {
            // Uses the path stored on the shelf record, which buildBookShelfBean leaves unchanged.
            val pdfFile = File(bookShelfBean?.durChapterUrl ?: "")
            // A file that exists but cannot be read is downloaded again to the same path. A
            // missing file (a book off the shelf keeps none) falls back to the URL passed in.
            if (pdfFile.exists()) {
                //该文件有读权限
                if (pdfFile.canRead()) {
                    openPdf(pdfFile)
                } else {
                    val readPdfBean = ReadPdfBean()
                    readPdfBean.url = url
                    readPdfBean.id = bookId
                    downloadPdf(pdfFile, readPdfBean)
                }
            } else {
                loadPdf(url)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 解析传递过来的intent值
     */
    private fun readInfo(intent: Intent) {
        try {
            // Falls back to 0 when the extra is absent. A bookId of 0 also suppresses logged-in
            // time reports.
            bookId = intent.getIntExtra("tag_book_id", 0)
            if (intent.hasExtra("tag_book_img")) {
                // Absent extras keep the previous values. A present but null extra makes !! throw,
                // and the fields after it are then left unread.
                coverImg = intent.getStringExtra("tag_book_img")!!
            }
            if (intent.hasExtra("tag_book_name")) {
                bookName = intent.getStringExtra("tag_book_name")!!
            }
            if (intent.hasExtra("tag_book_author")) {
                author = intent.getStringExtra("tag_book_author")!!
            }
            if (intent.hasExtra("tag_book_des")) {
                description = intent.getStringExtra("tag_book_des")!!
            }
            if (intent.hasExtra("tag_readbook_from")) {
                fromSource = intent.getStringExtra("tag_readbook_from")!!
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 通过加载文件，启动阅读器展示
     */
    fun openPdf(pdfFile: File) {
        try {
            // Opens the file read-only. A missing or unreadable file throws, so the view gets
            // nothing and the timer does not start.
            val fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            if (fd != null) {
                val renderer = PdfRenderer(fd)
                // The view receives the renderer. This class keeps no reference to it or to the
                // descriptor.
                mView.showPdf(renderer)
                // Counting starts only once a document is actually shown.
                startTimer()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 开启定时统计任务
     */
    private fun startTimer() {
        try {
            // Does nothing before openHistory has created a handler.
            val handler = timerHandler ?: return
            // Each tick queues the next one, so clearing pending ticks first stops repeated starts
            // from stacking up parallel tick chains.
            handler.removeMessages(MSG_TIMER)
            handler.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL_MS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 停止定时统计任务
     */
    private fun stopTimer() {
        try {
            val handler = timerHandler ?: return
            // Removing the single queued tick breaks the chain, because only a running tick
            // schedules the next.
            handler.removeMessages(MSG_TIMER)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 释放资源
     */
    override fun destroy() {
        // After dispose, CompositeDisposable also disposes anything added later, so requests
        // started afterwards are cancelled at once.
        disposables.dispose()
    }

    /**
     * 定时上报阅读用时
     */
    private fun tickReadTimer() {
        try {
            // A page change restarts the per-page cap. Staying on one page counts at most
            // MAX_SESSION_MS, which is 5 ticks of 3000 ms.
            if (currentPage != lastPage) {
                sessionReadMillis = 0
            }
            lastPage = currentPage
            if (sessionReadMillis < MAX_SESSION_MS) {
                // Time is counted only while isNetworkConnected reports a connection for the
                // view's context.
                if (isNetworkConnected(mView.mContext)) {
                    sessionReadMillis += TIMER_INTERVAL_MS
                    pendingReadMillis += TIMER_INTERVAL_MS
                }
            }
            // A report needs 30000 ms pending, which is 10 counted ticks. If the reader stays on
            // one page, the cap holds pending at 15000 until the page changes and 5 more ticks are
            // counted.
            if (pendingReadMillis >= REPORT_INTERVAL_MS) {
                reportReadTime()
                Logger.logDebug("send pdf read Time")
                pendingReadMillis = 0
            }
            // Queues the next tick even after an error-free report. A throw earlier in the try
            // skips this, which ends the chain.
            timerHandler?.sendEmptyMessageDelayed(MSG_TIMER, TIMER_INTERVAL_MS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 上报阅读每次的用时间隔
     */
    fun reportReadTime() {
        try {
            // Without login, a report only adds points from CommonUtils.randomInRange(1, 5) and 30
            // seconds, then logs the running point total as a type-1 coin event.
            if (!loggedIn) {
                points += CommonUtils.randomInRange(1, 5)
                duration += 30
                Logger.logDebug("pdf currentHaiDou $points")
                reportCoinEvent(1, points)
                return
            }
            reportDuration = 30
            // Sends nothing when bookId is still 0. The result goes to ReadTimeConsumer.
            if (bookId != 0 && reportDuration != 0) {
                val params = HashMap<String, String>()
                params.put("book_id", bookId.toString())
                params.put("duration", reportDuration.toString())
                val context = mView.mContext
                val readApiModel = ReadApiModel(context)
                disposables.add(
                    readApiModel.fetchReadTime(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReadTimeConsumer<ReadTimeBean>(this))
                )
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 上报阅读获得的金币事件，type 为 2 时按线上账户统计
     */
    private fun reportCoinEvent(type: Int, hiCount: Int) {
        try {
            var accountName = mView.mContext.getString(R.string.local_account)
            // Type 2 uses the online-account name. Every other type, including the 1 used by
            // reportReadTime, uses the local-account name.
            if (type == 2) {
                accountName = mView.mContext.getString(R.string.line_account)
            }
            val params = HashMap<String, Any>()
            params["type"] = type
            params["name"] = accountName
            params["hicount"] = hiCount
            val context = mView.mContext
            // hicount carries whatever count the caller passed. From reportReadTime that is the
            // running total, not the increment.
            UmengAnalytics.getInstance(context).onEvent("reader_coin_30s", params)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 下载pdf
     */
    fun downloadPdf(pdfFile: File, pdf: ReadPdfBean) {
        try {
            val context = mView.mContext
            // The consumer receives both the bean and the target file, so it knows where the
            // download belongs.
            val readBookModel = PdfNetModel(context)
            disposables.add(
                readBookModel.downloadPdf(pdf)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PdfDownloadConsumer<DownFileBean>(this, pdf, pdfFile))
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * 加载pdf
     *
     * @param url pdf地址
     */
    fun loadPdf(url: String) {
        chapterName = url
        var pdfBean = ReadPdfBean()
        var pdf = url
        // Addresses that do not start with "http" are treated as relative and prefixed with a
        // fixed base address. Ones starting with "https" pass through unchanged.
        if (!url.startsWith("http")) {
            pdf = "https://h5.bookhost.example/$url"
        }
        pdfBean.url = pdf
        pdfBean.id = bookId
        // The bean and the resolved address go to the consumer as mutable holders instead of plain
        // values.
        val pdfBeanRef = Ref.ObjectRef<ReadPdfBean>()
        pdfBeanRef.element = pdfBean
        val nameRef = Ref.ObjectRef<String>()
        nameRef.element = pdf
        val context = mView.mContext
        val readBookModel = PdfNetModel(context)
        disposables.add(
            readBookModel.getLocalPdf(pdfBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocalPdfConsumer<LocalPdfBean>(this, pdfBeanRef, nameRef))
        )
    }

    /**
     * 到登录接口获取是否是登录书架用户
     */
    private fun getMultiUserO() {
        try {
            val context = mView.mContext
            val userRepository = UserRepository(context)
            // The user list is passed to LoginStatusConsumer. The companion's setLoggedIn is the
            // only way loggedIn changes.
            disposables.add(
                userRepository.multiUsers
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoginStatusConsumer<MultiUserBean>(this))
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * 阅读记录历史的封装
     */
    fun buildReadHistoryBean(pageNo: Int): ReadHistoryBean {
        // A new bean is built on every call and also stored, so getLastRead returns the most
        // recent one.
        val readHistoryBean = ReadHistoryBean()
        readHistory = readHistoryBean
        try {
            readHistoryBean.finalDate = System.currentTimeMillis()
            readHistoryBean.tag = "loc_pdf_book"
            readHistoryBean.noteUrl = bookId.toString()
            readHistoryBean.bookName = bookName
            readHistoryBean.author = author
            readHistoryBean.coverImg = coverImg
            readHistoryBean.chapterName = chapterName
            // The history bean stores the type as the number 2, while the shelf bean stores the
            // string "2".
            readHistoryBean.bookType = 2
            // Stores pages as 1-based, so page index 0 is saved as page 1.
            readHistoryBean.durChapterPage = pageNo + 1
        } catch (e: Exception) {
            Logger.logError(e)
        }

        return readHistoryBean
    }

    override fun seekTo(curpager: Int) {
        try {
            val context = mView.mContext
            disposables.add(
                BookShelfRepository(context).addBook(buildBookShelfBean(curpager))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RefreshConsumer<Int>(this))
            )
            // The broadcast goes out as soon as the save is subscribed, without waiting for it to
            // finish.
            val intent = Intent(ReadReceiver.historyAction)
            intent.putExtra("key_book", buildBookShelfBean(curpager))
            mView.mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 设置书籍阅读记录
     */
    fun buildBookShelfBean(pageNo: Int): BookShelfBean {
        // Reuses an existing record so fields not set below, such as the stored file path,
        // survive.
        if (bookShelfBean == null) bookShelfBean = BookShelfBean()
        try {
            bookShelfBean!!.finalDate = System.currentTimeMillis()
            bookShelfBean!!.tag = "loc_pdf_book"
            bookShelfBean!!.noteUrl = bookId.toString()
            bookShelfBean!!.bookTitle = bookName
            bookShelfBean!!.bookAuthor = author
            bookShelfBean!!.coverImg = coverImg
            bookShelfBean!!.bookId = bookId
            bookShelfBean!!.durChapterName = chapterName
            bookShelfBean!!.bookType = "2"
            // Same 1-based conversion as the history bean: an index of 4 is saved as page 5.
            bookShelfBean!!.durChapterPage = pageNo + 1
        } catch (e: Exception) {
            Logger.logError(e)
        }

        return bookShelfBean!!
    }

    /**
     * 将未登录但打开书籍的数据缓存
     */
    fun sendUnLoginReadData() {
        try {
            // Logged-in users are reported through ReadApiModel instead, so nothing is cached for
            // them.
            if (loggedIn) return
            val unLoginRead = UnLoginReadBean()
            unLoginRead.bookId = bookId.toString()
            unLoginRead.chapterId = ""
            // Sends the running totals built up by reportReadTime, not just the amounts since the
            // last send.
            unLoginRead.duration = duration
            unLoginRead.endtime = System.currentTimeMillis()
            unLoginRead.points = points
            unLoginRead.date = CommonUtils.formatDate(System.currentTimeMillis())

            val intent = Intent(ReadReceiver.historyAction)
            intent.putExtra("key_unlogin_data", unLoginRead)
            mView.mContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Counters, the handler and the settings here are mutable and shared by all presenter
     * instances.
     */
    companion object {
        var sessionReadMillis = 0L
        var pendingReadMillis = 0L
        var timerHandler: TimerHandler? = null
        var TYPE_BACK = 1
        var TYPE_SHARE = 2
        private var TYPE_MORE = 3
        private var TYPE_PREV = 4
        private var TYPE_NEXT = 5
        var TYPE_CHAPTER_BAR = 6
        private var MSG_TIMER = 10
        /**
         * Tick period, report threshold and per-page cap, in milliseconds.
         */
        var TIMER_INTERVAL_MS = 3000L
        var REPORT_INTERVAL_MS = 30000L
        var MAX_SESSION_MS = 15000L

        public fun getTypeBack(): Int {
            return TYPE_BACK
        }


        public fun getTypeChapterBar(): Int {
            return TYPE_CHAPTER_BAR
        }


        public fun getTypeNext(): Int {
            return TYPE_NEXT
        }


        public fun getTypePrev(): Int {
            return TYPE_PREV
        }

        // Accessors the consumers of this presenter call from Java.
        @JvmStatic
        fun getView(presenter: ReadPdfPresenter): ReaderDisplayView = presenter.mView

        @JvmStatic
        fun setBookShelfBean(presenter: ReadPdfPresenter, bean: BookShelfBean) {
            presenter.bookShelfBean = bean
        }

        @JvmStatic
        fun setLoggedIn(presenter: ReadPdfPresenter, loggedIn: Boolean) {
            presenter.loggedIn = loggedIn
        }

        @JvmStatic
        fun fetchMultiUsers(presenter: ReadPdfPresenter) = presenter.getMultiUserO()

        @JvmStatic
        fun openPdf(presenter: ReadPdfPresenter, file: File) = presenter.openPdf(file)

        @JvmStatic
        fun onReadTime(presenter: ReadPdfPresenter, type: Int, points: Int) = presenter.reportCoinEvent(type, points)

        /**
         * The no-argument Handler constructor binds to the looper of the thread that creates it,
         * so ticks run on the thread that called openHistory.
         */
        class TimerHandler(presenter: ReadPdfPresenter) : Handler() {
            private val ref: WeakReference<ReadPdfPresenter>?

            init {
                ref = WeakReference(presenter)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    // Ignores any message that is not a timer tick. A collected presenter makes
                    // the !! throw, which is logged, and no further tick is queued.
                    if (msg.what != MSG_TIMER) return
                    ref!!.get()!!.tickReadTimer()
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

    }
}
