package app.presenter

import android.app.Activity
import android.content.Intent
import app.config2.ReadTextConfig
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.manager.ReadSettingManager
import app.config2.RedPacketManager
import app.mvp.view.ReaderPageView
import app.reader.view.ReaderContentView
import base.mvp.impl.BasePresenter
import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.bean.BookContentServerBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.receiver.ReadReceiver
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class BookShelfPresenter : BasePresenter<ReaderPageView>(), ReaderContentView {
    var chapterIndex = 0
    var pageIndex = 0
    var chapterClicked = false
    var fromShelf = false
    var firstPage = false
    private var adLoader: RedPacketManager? = null
    private var activityRef: WeakReference<Activity>? = null
    private var durChapterPage = 0
    private var user: UserBean? = null
    private var readHistory: ReadHistoryBean? = null
    private var lastLinesPerPage:Int = 0
    private var lineCount: Int = 5
    private var linesPerPageAlt = 5
    private var clickChapterIndex = -1

    /**
     * Chapter index mapping
     */
    private var chapterIndexMap: MutableMap<Int, Int> = HashMap()
    /**
     * Chapter Views
     */
    private var mChapterViews: MutableMap<Int, BookContentView> = HashMap()
    private val currentIndices = mutableListOf<Int>()
    private val loadedChapters = mutableListOf<Int>()
    private var chapterList = mutableListOf<ChapterListBean>()

    /**
     * Paginated lines per chapter
     */
    private var adCache: MutableMap<Int, List<JSONArray>> = HashMap()
    private var chapterAdCount: MutableMap<Int, Int> = HashMap()

    /**
     * Cache the loaded chapter content
     */
    fun saveChapterContent(bean: BookContentServerBean, index: Int) {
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
            if (isAdAllowed()) {
                val intent = Intent(ReadReceiver.historyAction)
                intent.putExtra("key_book_content", bookChapter.bookContentBean as Serializable)
                activityRef!!.get()!!.sendBroadcast(intent)
            }
            // Starts reading only when the chapter that just arrived is the current one and has no
            // view bound yet.
            if (index == chapterIndex && mChapterViews[index] == null) {
                //如果当前章节的数据就读完了，就可以视情况展示了
                Logger.logDebug("start ")
                startReading2()
            }
            if (mChapterViews[index] != null) {
                if (loadedChapters.contains(clickChapterIndex)) {
                    loadedChapters.remove(clickChapterIndex)
                }
                // An index in loadedChapters was fetched ahead of time, so it is consumed here
                // without rendering.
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
                    // After rendering, the following chapter is fetched unless it is an
                    // unpurchased VIP chapter.
                    if (!setChapters(chapterIndex3, chapterlist)) {
                        prepareChapter(chapterIndex3, chapterlist)
                    }
                }
                // The clicked index is reset only once a view is bound; otherwise it stays set for
                // the neighbour preload below.
                clickChapterIndex = -1
            }
            // chapterClicked makes this neighbour preload run once: two chapters after and two
            // before the clicked one.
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
    override fun updateChapterContent(
        bookContentView: BookContentView,
        index: Int,
        pageIndex: Int
    ) {
        try {
            val pageIndexRef = Ref.IntRef()
            pageIndexRef.element = pageIndex
            // The requested page is recorded before any early return, so a later save of this
            // chapter renders at the same page.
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
                if (bookContentBean.lineSize == ReadTextConfig.getInstance().textSize && bookContentBean.lineContent.size > 0 && lineCount == lastLinesPerPage && adCache.containsKey(
                        index
                    )
                ) {
                    showPage(pageIndexRef.element, bookContentView, index)
                    return
                }
                // Recorded before repaginating, so the next call with the same line count can take
                // the cached path above.
                lastLinesPerPage = lineCount
                //判断当前是向下加载还是向上加载，向下加载其实就是当前章节下一章，向上加载其实就是当前章节的上一章
                if (pageIndexRef.element == -1) {
                    if (!setChapters(index, chapterlist)) dispatchChapterList(index + 1)
                } else if (pageIndexRef.element == -2) {
                    if (!setChapters(index, chapterlist)) preloadChapter(
                        index,
                        readHistory!!.bookInfoBean.chapterlist
                    )
                }
                this.pageIndex = pageIndexRef.element
                // Stamps the text size these lines are built for, which is half of the cache check
                // above.
                bookContentBean.lineSize = ReadTextConfig.getInstance().textSize
                // Line splitting runs off the main thread; ContentSubscriber receives the result
                // on the main thread, where the view can be touched.
                createChapterObservable(durCapterContent).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        ContentSubscriber(this, bookContentBean, bookContentView, index, pageIndexRef)
                    )
            } else {
                val tempIndex = findContentChapter(index, chapterlist)
                val setView = setChapters(tempIndex, chapterlist)
                // An unpurchased VIP chapter shows the purchase view and leaves the in-flight set,
                // because no content is fetched for it.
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
                    // currentIndices holds chapters with a content request in flight, so a second
                    // call for the same chapter returns instead of requesting it again.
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
        // Negative indices count as not locked; an index past the end throws, and callers catch
        // it.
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
        try {
            val adCacheList:MutableList<JSONArray> = ArrayList()
            val context = mView.appContext
            var bookAdShowLine:Int = ReadBookPrefs.getInt2(context, "share_read_book_line_mult", 2)
            view.resetPages()
            calcPageLineCount(bookAdShowLine)
            Logger.logDebug("check chapter $chapterIndex  ,line count${bookContentBean.lineContent.size}")
            var pageCount = 0
            var i:Int = 0
            chapterAdCount[chapterIndex] = linesPerPageAlt
            // Example with lineCount 20, linesPerPageAlt 15, offset 0, interval 3 and no ad
            // hidden: page 0 takes 19 lines, pages 1 and 2 take 20, and page 3 shows an ad and
            // takes 15.
            while (i < bookContentBean.lineContent.size) {
                var adShowLine= pageCount + BookContentView.adPageOffset
                val adShow = !BookContentView.adClosed && !view.isAdHidden()
                var adline = lineCount + i
                // An interval of 0 puts an ad on every page whose adShowLine is not 0.
                if (adShowLine != 0 && (BookContentView.adPageInterval == 0 || adShowLine % BookContentView.adPageInterval == 0) && adShow) {
                    adline = linesPerPageAlt + i
                } else if (pageCount == 0) {
                    //第一页减一
                    adline -= 1
                } else {
                    if (firstPage) {
                        val manager = ReadSettingManager.getInstance(mView.appContext)
                        if (!manager.isMiddleKind) {
                            adline += 1
                        }
                    } else {
                        // The preference defaults to 2; only a value of 1 adds one extra line to
                        // pages without an ad.
                        if (bookAdShowLine == 1) {
                            adline += 1
                        }
                    }
                }
                // The last page is cut at the chapter end, so it may hold fewer lines.
                if (adline > bookContentBean.lineContent.size) {
                    adline = bookContentBean.lineContent.size
                }
                var subList = bookContentBean.lineContent.subList(i, adline)
                var jsonArray = JSONArray()
                for (key in subList) {
                    jsonArray.put(key)
                }
                adCacheList.add(jsonArray)
                // While durChapterPage is above zero, pageCount stays at 0 and the first-page rule
                // repeats.
                if (durChapterPage > 0) --durChapterPage else ++pageCount
                i = adline
            }
            // An empty page is appended as the end page.
            if (view.hasEndPage()) {
                adCacheList.add(JSONArray())
            }
            Logger.logDebug("check chapter page count $pageCount  ${view.hasEndPage()}")
            adCache[chapterIndex] = adCacheList
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    companion object {
        var RED_PACKAGE_TYPE_MID = 2

        private var MAX_PRELOAD = 4

        private var DEFAULT_LINE_COUNT= 20

        private var DELAY_MILLIS = 1000L

        private var lastTickTime = 0L
        private var adElapsedMillis = 0L

    }
}
