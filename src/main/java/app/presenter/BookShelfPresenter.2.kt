package app.presenter

import android.content.Intent
import ad.banner.BannerAdManager2
import app.book.remote.BookRepository
import app.book.remote.ReadApiModel
import app.config2.EventTracker
import app.config2.RedPacketManager
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.mvp.view.ReaderPageView
import app.reader.view.ReaderContentView
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.AdPositionBean
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadTaskBean
import com.pelritec.readbook.bean.UnLoginReadBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {

    companion object {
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
    }

    var chapterIndex = 0               // 当前章节索引
    var pageIndex = 0
    var durChapterPage: Int = 0
    var bookDetail: BookDeatilInfo? = null
    var bookId = 0
    var coverImg = ""
    var bookTitle = ""                 // 书名
    var bookAuthor = ""
    var currentIndices = mutableListOf<Int>()
    /**
     * Neighbour chapter indices are appended on every loadChapters call and may repeat.
     */
    var loadedChapters = mutableListOf<Int>()
    var bannerEnabled = true
    var middleAdEnabled = true
    var endAdEnabled = true

    var readHistory: ReadHistoryBean? = null
    var readTask: ReadTaskBean? = null

    // 广告
    var adController: BannerAdManager2? = null
    var adPosition: AdPositionBean? = null
    var readerAdBean: AdPositionBean.PositionsBean.ReaderBean? = null
    var adLoader: RedPacketManager? = null
    var pageListener = RewardListener(this)
    var redPacketType = 3

    // 阅读任务
    var readTaskData: ReadTaskBean.DataBean? = null
    var finishedTaskTypes: MutableList<String> = ArrayList()

    var chapterPointsApi: ReadApiModel? = null
    var chapterPoints: chapterPointsGetBean? = null

    // 章节
    var chapters: MutableList<ChapterListBean> = ArrayList()

    var readMode = 1
    var fromShelf = false

    /**
     * Every subscription is added here so they can be disposed together.
     */
    var disposables = CompositeDisposable()

    /**
     * The stored value is "date|type|type…". Types are restored only when the date matches today;
     * a stale day's entry is wiped, so finished tasks reset daily.
     */
    fun restoreFinishedTaskTypes() {
        try {
            val aString = ReadBookPrefs.getString3(view.getAppContext(), "share_read_time_task", "")
            if (aString != null) {
                val list = aString.split("|")
                if (list.isNotEmpty()) {
                    val today = CommonUtils.DateFormatter.formatDate(System.currentTimeMillis())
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

    fun loadReadTasks() {
        try {
            // activityRef must already be assigned. A cleared or invalid activity stops the
            // request before subscribing.
            if (activityRef!!.get() == null) {
                return
            }
            if (!isActivityValid(activityRef!!.get())) {
                return
            }
            val disposable = chapterPointsApi!!.getReadTasks()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReadTaskConsumer(this))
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
                    .subscribe(MultiUserConsumer(this))
            disposables.add(disposable)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Ads are allowed if any source marks the book as shelved or recommended. Any exception yields
     * false.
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
            // isDetailAddShelf is 1 when the book was added to the shelf from its detail page.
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
    var adLoader2: EventTracker? = null

    var activityRef: WeakReference<android.app.Activity>? = null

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
     * Nothing is sent when there is no chapter list or noteUrl is empty. chapterIndex must be
     * within chapterlist, otherwise the exception is only logged.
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

    fun sendUnLoginReadBroadcast() {
        try {
            // Skipped whenever isNightMode() is true. showBookmarkTip runs only in the opposite
            // case.
            if (isNightMode()) return
            val chapterlist = readHistory!!.bookInfoBean.chapterlist
            if (chapterlist == null || chapterlist.isEmpty()) {
                return
            }
            val unLoginReadBean = UnLoginReadBean()
            unLoginReadBean.bookId = bookId.toString()
            unLoginReadBean.chapterId = chapterlist[chapterIndex].durChapterUrl
            // The reported duration is pageOffset, and the date uses the same formatter as the
            // daily task record.
            unLoginReadBean.duration = pageOffset
            unLoginReadBean.endtime = System.currentTimeMillis()
            unLoginReadBean.points = points
            unLoginReadBean.date = CommonUtils.DateFormatter.formatDate(System.currentTimeMillis())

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
     * Loads up to four chapters: the current one, the nearest previous, and the next two found by
     * findContentChapter. Any exception, such as chapterIndex outside chapterlist, is logged and
     * skips the rest of the steps.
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
                // The full indices check also rejects a negative result from findContentChapter.
                // The forward steps below only check against size.
                if (aIndex in chapterlist.indices && setChapters(aIndex, chapterlist)) {
                    getContentRequestKey(
                        aIndex, readHistory!!.bookInfoBean.chapterlist[aIndex].durChapterUrl, durChapterPage
                    )
                    addPendingChapter(aIndex)
                    loadedChapters.add(aIndex)
                }
            }

            // 3. 加載後一章
            var nextIndex = findContentChapter(chapterIndex + 1, chapterlist)
            if (nextIndex < chapterlist.size && setChapters(nextIndex, chapterlist)) {
                getContentRequestKey(
                    nextIndex, readHistory!!.bookInfoBean.chapterlist[nextIndex].durChapterUrl, durChapterPage
                )
                addPendingChapter(nextIndex)
                loadedChapters.add(nextIndex)
            }

            // 4. 加載後兩章
            nextIndex = findContentChapter(nextIndex + 1, chapterlist)
            if (nextIndex < chapterlist.size && setChapters(nextIndex, chapterlist)) {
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

    override fun loadChapterList() {
        val disposable = chapterPointsApi!!.getChapterList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterListConsumer(this))
        disposables.add(disposable)
    }

    fun resetReaderState() {
        try {
            bannerEnabled = true
            middleAdEnabled = true
            endAdEnabled = true
            // These are static flags on BookContentView, so the reset affects every reader view.
            BookContentView.adShowing = false
            BookContentView.adClicked = false
            bindActivity(activityRef!!.get()!!)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    var pageOffset = 0
    var points = 0
    /**
     * Prefers the history's non-empty bookName, falling back to bookTitle.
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
     * redPacketType 1 maps to the big event and 2 to the mid event. Anything else, including the
     * default 3, maps to the small event.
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
            // Without chapterPoints, only the event name is sent; count and hicount are added only
            // when points are known.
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

    override fun getAdPosition(): AdPositionBean {
        // Throws if adPosition has not been set yet.
        return adPosition!!
    }

    override fun showBookmarkTip() {
        try {
            // Rewards start only when isNightMode() is true. Failures here are swallowed without
            // logging.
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

}
