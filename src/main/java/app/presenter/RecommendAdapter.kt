package app.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import app.book.remote.RechargeNetModel
import app.config2.ChapterRankCache
import app.config2.RedPacketManager
import app.logging.Logger
import app.mvp.view.ReaderPageView
import app.reader.view.ReaderContentView
import app.ui.popup.SharePopupWindow
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.bean.BookInfoBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadTaskBean
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RecommendAdapter : BasePresenter<ReaderPageView>(), ReaderContentView {

    internal var bookId = 0
    internal var chapterId = 0
    internal var fromShelf: Boolean = false
    internal var firstPage: Boolean = false

    internal var readHistory: ReadHistoryBean? = null
    private var lastReadTime: Long = 0


    private var readTask: ReadTaskBean? = null

    private var chapterPoints: chapterPointsGetBean? = null
    private var adLoader: RedPacketManager? = null
    private var coverImg: String = ""
    private var bookTitle = ""
    private var bookAuthor = ""
    private var bookAlias: String = ""
    private var isDetailAddShelf: Int = 0 //书籍详情是否加入书架
    private var isDetailRecommend: Int = 0
    private var loadedChapters = mutableListOf<Int>()
    internal var readMode: Int = 1
    private var bookDetail: BookDeatilInfo? = null// 书籍详情
    private var hasLoaded: Boolean = false
    private var durChapterPage: Int = 0

    private var user: UserBean? = null    //用户数据

    private var enabled: Boolean = true
    internal var chapterIndex = 0
    internal var lineCount: Int = 5
    internal var linesPerPageAlt = 5
    private var chapterList: List<ChapterListBean> = ArrayList()
    private val disposables = CompositeDisposable()

    // 重新延时发送加载点位的消息
    override fun restartPointsTimer() {
        try {
            // This does nothing until handleIntent has created the handler.
            if (timerHandler == null) {
                return
            }
            // Dropping the pending message first keeps only one MSG_LOAD_POINTS queued, so
            // repeated calls push the load back by DELAY_MILLIS (1000 ms) instead of stacking.
            timerHandler!!.removeMessages(MSG_LOAD_POINTS)
            timerHandler!!.sendEmptyMessageDelayed(MSG_LOAD_POINTS, DELAY_MILLIS)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setPageTurn(index: Int, isPrev: Boolean) {
        try {
            val readHistoryBean = readHistory!!
            val bookInfoBean = readHistoryBean.bookInfoBean
            val chapterList = bookInfoBean.chapterlist
            val context = mView.mContext
            val rechargeNetModel = RechargeNetModel(context)
            val fullChapterList = rechargeNetModel.batchBuyChapters(chapterList[index].durChapterIndex)
            // Chapter content is requested only after batchBuyChapters emits, so loading follows
            // the purchase call.
            val subscribe = fullChapterList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadChapterContent(index, chapterList[index].durChapterUrl, 0)
                }
            disposables.add(subscribe)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    fun preloadChapter(chapterIndex: Int, chapters: List<ChapterListBean>) {
        try {
            // Preloading runs only when setChapters returns false. A negative index is skipped.
            if (!setChapters(chapterIndex, chapters)) {
                if (chapterIndex >= 0) {
                    if (!chapters[chapterIndex].hasCache) {
                        // loadedChapters records uncached chapters that were requested, and a
                        // cached chapter is taken off it.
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
        // Scans forward until a chapter whose type is "content" or empty. Stepping stops at index
        // 0 or the last index, which is returned whatever its type. For types [volume, volume,
        // content] from 0 it returns 2. An out-of-range index is logged and returned as reached.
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
        try {
            // -1 means the page line count is derived from lineCount. With lineCount 5: case 1
            // gives 10/3 = 3; case 2 gives 3 - 1 = 2, which is even and kept; case 3 gives 2, then
            // 1 when not on the first page. Any other value leaves linesPerPageAlt as it was.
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


    override fun initView(
        activity: Activity,
        viewGroup: ViewGroup
    ) {
        try {
            val context = mView.mContext
            val sharePopupWindow = SharePopupWindow(context)
            sharePopupWindow.setActivity(activity)
            sharePopupWindow.setSource("reader")
            // The alias is preferred as the share description, and the author is used when it is
            // empty.
            var desc = if (TextUtils.isEmpty(bookAlias)) bookAuthor else bookAlias
            sharePopupWindow.setShareInfo(bookTitle, desc, bookId, coverImg)
            // 17 is Gravity.CENTER, so the popup is centred on the view.
            sharePopupWindow.showAtLocation(viewGroup, 17, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun handleIntent(intent: Intent) {
        try {
            bookId = intent.getIntExtra("tag_book_id", 0)
            chapterId = intent.getIntExtra("tag_book_chapter_id", 0)
            isDetailAddShelf = intent.getIntExtra("detail_add_shelf", 0)
            isDetailRecommend = intent.getIntExtra("detail_recommend", 0)
            Logger.logDebug("newChapterId $chapterId" + " ，bookId $bookId" + " ，isDetailAddShelf $isDetailAddShelf")
            parseDeepLink(intent)
            // The handler must exist before restartPointsTimer can schedule anything.
            timerHandler = PresenterHandler(this)
            loadIntentExtras(intent)
            val books: BookShelfBean?
            if (intent.hasExtra("key_book")) {
                fromShelf = true
                books = intent.getParcelableExtra("key_book")
                readHistory = ReadHistoryBean(books)
                readHistory!!.tag = books!!.tag
                val tag = books.tag
                // A "recommend" tag takes the shelf bookId. Other tags prefer the history's
                // bookId, fall back to the shelf one when it is 0, and turn sharing off.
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
                    // noteUrl falls back to the bookId as text. The history branch below parses it
                    // back with toInt().
                    readHistory!!.noteUrl = "${books.bookId}"
                }
                // An existing chapter list or a "loc_ser_book" tag loads with false. Otherwise
                // this is treated as a first page and loads with true.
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
                    // A noteUrl that is not an integer throws here and ends setup in the outer
                    // catch.
                    bookId = readHistory!!.noteUrl.toInt()
                    readHistory!!.bookInfoBean = BookInfoBean()
                    if (readHistory!!.durChapter <= 0) {
                        chapterId = readHistory!!.durChapterId
                    } else {
                        chapterIndex = readHistory!!.durChapter
                    }
                    // chapterIndex ends as durChapter on both paths. durChapterId is taken only
                    // when durChapter <= 0.
                    chapterIndex = readHistory!!.durChapter
                    coverImg = readHistory!!.coverImg
                    bookAuthor = readHistory!!.author
                    loadChapterList(bookId, true)
                }
            }

            // If the intent had neither book extra, readHistory is null here, and the rest of
            // setup is skipped through the catch.
            durChapterPage = readHistory!!.durChapterPage
            requestServerStatus2()
            restoreFinishedTaskTypes()
            subscribeReadTask()
            subscribeMultiUser()
            loadBookDetail()
            onDetach()
            adLoader = RedPacketManager.getInstance()
            ChapterRankCache.getInstance(mView.mContext)
            // When sharing was turned off, the bookmark tip is shown instead of the share entry.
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

    companion object {
        private var MSG_LOAD_POINTS = 10
        private var DELAY_MILLIS: Long = 1000
        /**
         * This lives in the companion, so it is shared by every instance, and the last
         * handleIntent call replaces it.
         */
        var timerHandler: PresenterHandler? = null
        private var DEFAULT_LINE_COUNT = 20
        private var MAX_PRELOAD = 4
    }
}
