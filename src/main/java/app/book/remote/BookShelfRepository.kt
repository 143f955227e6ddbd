/*
 * Builds the bookshelf screen's data: the public methods each wrap a helper in an RxJava
 * Observable, and applyResponse turns one server bookshelf page into a BookShelfListBean.
 * applyResponse copies status and paging, then calls the four fill helpers in a set order: shelf
 * books, top book, recommendations, then guess-you-like. Each helper catches and logs its own
 * exceptions, so a failure in one section leaves the others filled. Local shelf data from
 * BookShelfManager decides the page-1 merges, which depend on login state, and supplies reading
 * progress for each book. ReadHistoryCache supplies last-read dates for recommendations, and the
 * server's list is cleared only after every fill step has copied from it.
 */
package app.book.remote

import android.content.Context
import android.text.TextUtils
import app.core.common.TimeUtils
import app.logging.Logger
import app.config2.AdFreeChecker
import app.local.BookShelfManager
import app.local.ReadHistoryCache
import app.readbook.net.service.ReaderFlagG
import com.pelritec.baseutils.net.MBaseNetModel
import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.bean.BookSelfServerBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.BookShelfListBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ServerStatus
import io.reactivex.Observable
import retrofit2.Retrofit

/**
 * 书架数据模型：对上层暴露 Observable API，并把服务器返回的书架数据转换为 BookShelfListBean。
 */
class BookShelfRepository(context: Context) : MBaseNetModel(context), ReaderFlagG {

    /**
     * Observable.create runs the supplied source once per subscription, so none of these methods
     * does any work until a subscriber attaches, and subscribing twice runs the source twice.
     */
    override fun fetchStatus(bookId: Int): Observable<ServerStatus> =
        Observable.create(BookStatusCheck<ServerStatus>(this, bookId))

    override fun fetchPageStatus(pageIndex: Int): Observable<ServerStatus> =
        Observable.create(BookShelfSync<ServerStatus>(this, pageIndex))

    override fun fetchRetryStatus(bookId: Int): Observable<ServerStatus> =
        Observable.create(BookShelfRemoveLocal<ServerStatus>(this, bookId))

    override fun syncStatus(): Observable<ServerStatus> =
        Observable.create(BookShelfSyncer(this))

    override fun addBook(bookShelfBean: BookShelfBean): Observable<Int> =
        Observable.create(BookShelfSaver(this, bookShelfBean))

    override fun loadBook(bookId: Int): Observable<BookShelfBean> =
        Observable.create(BookShelfLocalLoader<BookShelfBean>(this, bookId))

    /**
     * 计算并填充"推荐"坑位列表。
     *
     * 扫描响应中的 recData,并过滤掉 [originalList] 中已存在的书。
     */
    private fun fillRecommendList(bookShelfListBean: BookShelfListBean, bookSelfServerBean: BookSelfServerBean?, originalList: List<Int>?) {
        // A null response throws at the !! below; the catch logs it and leaves recommendBeanList
        // as it was.
        try {
            if (bookSelfServerBean!!.data.recData != null) {
                val resultList = ArrayList<BookShelfBean>()
                val tempList = bookSelfServerBean.data.recData
                // A present but empty recData still replaces recommendBeanList with an empty list
                // at the assignment below.
                if (tempList != null && tempList.size > 0) {

                    for (i in tempList.indices) {
                        val recommendBeanTemp = BookShelfBean()
                        val tempData = tempList[i]
                        // Books already on the local shelf are skipped; originalList is non-null
                        // only for a logged-out page-1 load. Example: local ids [5, 9] and recData
                        // ids [5, 7] yield one recommendation, book 7.
                        if (originalList != null && originalList.contains(tempData.book_id)) {
                            continue
                        }

                        recommendBeanTemp.bookId = tempData.book_id
                        // noteUrl is the book id as text, so id 7 becomes "7".
                        recommendBeanTemp.noteUrl = tempData.book_id.toString()
                        recommendBeanTemp.bookTitle = tempData.book_title
                        recommendBeanTemp.bookType = tempData.book_type.toString()
                        recommendBeanTemp.coverImg = tempData.cover_img
                        recommendBeanTemp.serialStatus = tempData.serial_status
                        recommendBeanTemp.abstract = tempData.bk_abstract
                        if (tempData.author != null) {
                            recommendBeanTemp.bookAuthor = tempData.author.author_name
                        }
                        recommendBeanTemp.tag = "recommend"
                        // Each recommended item carries the response code of the page it came
                        // from.
                        recommendBeanTemp.code = bookSelfServerBean.code

                        // The last-read date comes from read history; a book with no history entry
                        // keeps the BookShelfBean default finalDate.
                        val bean = ReadHistoryCache.getInstance(context).findHistory(
                            tempData.book_id
                        )
                        if (bean != null) {
                            recommendBeanTemp.finalDate = bean.finalDate
                        }

                        resultList.add(recommendBeanTemp)
                    }
                }
                bookShelfListBean.recommendBeanList = resultList
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 从书架移除一本书。
     *
     * @param bookShelfBean 待删除的书籍项
     */
    override fun removeBook(bookShelfBean: BookShelfBean): Observable<ServerStatus> =
        Observable.create(BookNoteLoader<ServerStatus>(this, bookShelfBean))

    /**
     * 更新章节列表。
     * @param bookId 书籍ID
     * @param chapterList 章节列表
     */
    override fun updateChapters(bookId: Int, chapterList: List<ChapterListBean>): Observable<Int> =
        Observable.create(ChapterCacheSaver(this, chapterList, bookId))

    override fun saveContent(bookContentBean: BookContentBean): Observable<Int> =
        Observable.create(SaveBookContent<Int>(this, bookContentBean))

    /**
     * 按页加载书架列表。
     *
     * @param pageIndex 页码
     */
    override fun loadShelfPage(pageIndex: Int, pageSize: Int): Observable<BookShelfListBean> {
        return Observable.create<BookShelfListBean>(BookShelfListLoader<BookShelfListBean>(this, pageIndex, pageSize))
    }

    /**
     * 把服务器响应写入 BookShelfListBean。
     *
     * 写入状态码/消息/分页信息，并填充书架、置顶、推荐与猜你喜欢列表；
     * 首页时按登录状态合并本地书架中的书籍。
     *
     * @param pageIndex 当前页码
     * @param bookSelfServerBean 服务器返回的书架数据
     */
    fun applyResponse(bookShelfListBean: BookShelfListBean, pageIndex: Int, bookSelfServerBean: BookSelfServerBean?) {
        try {
            // Status and message are copied first, so if a later step throws, the bean still holds
            // them while the catch only logs.
            bookShelfListBean.code = bookSelfServerBean!!.code
            bookShelfListBean.msg = bookSelfServerBean.msg
            // tempList is the server's book list for this page; it is passed to fillShelfBooks and
            // cleared at the end.
            val tempList = bookSelfServerBean.data.data

            // 分页信息
            bookShelfListBean.total = bookSelfServerBean.data.total
            bookShelfListBean.current_page = bookSelfServerBean.data.current_page
            bookShelfListBean.last_page = bookSelfServerBean.data.last_page
            bookShelfListBean.per_page = bookSelfServerBean.data.per_page


            // 未登录且首页: 从 DB 填充已保存的本地书籍
            var originalList: MutableList<Int>? = null
            // Login state decides which of the two page-1 merges below runs; any page other than 1
            // skips both.
            val loggined = AdFreeChecker.getInstance(context).isLoggedIn
            var addOtherShelfBook2ShelfListBox = !loggined && pageIndex == 1
            if (addOtherShelfBook2ShelfListBox) {
                val allShelfBooks = BookShelfManager.getInstance(context).shelfBooks
                if (allShelfBooks != null && !allShelfBooks.isEmpty()) {
                    // fillShelfBooks replaces shelfBeanList whenever the server page has books, so
                    // these local books remain only when the page is empty; the ids gathered next
                    // still filter the recommendations either way.
                    bookShelfListBean.shelfBeanList = allShelfBooks

                    originalList = ArrayList()
                    for (i in allShelfBooks.indices) {
                        originalList.add(allShelfBooks.get(i).bookId)
                    }

                }
            }
            fillShelfBooks(bookShelfListBean, bookSelfServerBean, tempList)
            fillTopBook(bookShelfListBean, bookSelfServerBean)
            fillRecommendList(bookShelfListBean, bookSelfServerBean, originalList)
            fillGuessLoveList(bookShelfListBean, bookSelfServerBean)
            // 已登录且首页: 把本地书架中的 loc_ting_book 书籍合并到书架列表
            addOtherShelfBook2ShelfListBox = loggined && pageIndex == 1
            if (addOtherShelfBook2ShelfListBox) {
                val localShelfBooks = BookShelfManager.getInstance(context).shelfBooks
                if (localShelfBooks != null && !localShelfBooks.isEmpty()) {
                    val usBooks = ArrayList<BookShelfBean>()
                    for (b in localShelfBooks.indices)
                        // Only local books tagged loc_ting_book are appended. Example: the server
                        // page gives books [1, 2] and the local shelf holds book 3 tagged
                        // loc_ting_book and book 4 with another tag, giving a shelf of [1, 2, 3].
                        if (localShelfBooks[b].tag == "loc_ting_book")
                            usBooks.add(localShelfBooks[b])
                    if (bookShelfListBean.shelfBeanList != null) {
                        bookShelfListBean.shelfBeanList.addAll(usBooks)
                    } else {
                        bookShelfListBean.shelfBeanList = usBooks
                    }
                }
            }
            // Clearing runs after all fill steps have copied each field into new BookShelfBean
            // objects; moving it earlier would leave fillShelfBooks with an empty list.
            bookSelfServerBean.data.data.clear()
            tempList.clear()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 填充置顶推荐书籍 (仅当服务器返回 top 且带 rec_msg 时)。 */
    private fun fillTopBook(bookShelfListBean: BookShelfListBean, bookSelfServerBean: BookSelfServerBean?) {
        try {
            if (bookSelfServerBean!!.top != null && bookSelfServerBean.top.rec_msg != null) {
                // Unlike shelf items, the top book is not looked up in the local shelf or read
                // history, so it gets no reading progress or finalDate.
                val topBean = BookShelfBean()
                topBean.bookId = bookSelfServerBean.top.book_id
                topBean.bookTitle = bookSelfServerBean.top.book_title
                topBean.bookType = bookSelfServerBean.top.book_type.toString()
                topBean.coverImg = bookSelfServerBean.top.cover_img
                topBean.serialStatus = bookSelfServerBean.top.serial_status
                topBean.abstract = bookSelfServerBean.top.bk_abstract
                if (bookSelfServerBean.top.author != null) {
                    topBean.bookAuthor = bookSelfServerBean.top.author.author_name
                }
                // The fixed tag top and the rec_msg text set this entry apart from shelf and
                // recommendation rows.
                topBean.tag = "top"
                topBean.code = bookSelfServerBean.code
                topBean.rec_msg = bookSelfServerBean.top.rec_msg
                bookShelfListBean.topBookShelfBean = topBean
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 填充"猜你喜欢"列表；分类名写入 serialStatus，评分与人数分别写入 newChapterTitle / lastChapterTitle。 */
    private fun fillGuessLoveList(bookShelfListBean: BookShelfListBean, bookSelfServerBean: BookSelfServerBean?) {
        try {
            // A response without rec leaves guessLoveBeanList untouched; a rec whose data is null
            // or empty sets it to an empty list.
            if (bookSelfServerBean!!.rec != null) {
                val resultList = ArrayList<BookShelfBean>()
                val rec = bookSelfServerBean.rec
                if (rec.data != null && rec.data.size > 0) {
                    for (i in rec.data.indices) {
                        val guessLoveBean = BookShelfBean()
                        val tempData = rec.data[i]
                        guessLoveBean.bookId = tempData.book_id
                        guessLoveBean.bookTitle = tempData.book_title
                        guessLoveBean.bookType = tempData.book_type.toString()
                        guessLoveBean.coverImg = tempData.cover_img
                        guessLoveBean.serialStatus = tempData.serial_status
                        guessLoveBean.abstract = tempData.bk_abstract
                        guessLoveBean.newChapterTitle = tempData.score
                        guessLoveBean.lastChapterTitle = tempData.count
                        // This overwrites the serial_status set a few lines above, so serialStatus
                        // ends up holding the category name; a null category throws here, and the
                        // catch then skips the list assignment entirely.
                        guessLoveBean.serialStatus = tempData.category.cat_l2_name
                        if (tempData.author != null) {
                            guessLoveBean.bookAuthor = tempData.author.author_name
                        }
                        resultList.add(guessLoveBean)
                    }
                }
                bookShelfListBean.guessLoveBeanList = resultList
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 填充书架书籍列表。
     *
     * 本地书架已有的书沿用本地的阅读进度与标签；
     * 否则使用服务器数据，book_type 为 2 的书同时保存到本地书架。
     */
    private fun fillShelfBooks(
        bookShelfListBean: BookShelfListBean,
        bookSelfServerBean: BookSelfServerBean?,
        tempData: List<BookSelfServerBean.DataBeanX.DataBean>
    ) {
        try {
            // Nothing is assigned when the page has no books, which keeps any local list set
            // earlier for a logged-out page 1.
            if (bookSelfServerBean!!.data != null && !tempData.isEmpty()) {
                val resultList = ArrayList<BookShelfBean>()
                for (i in tempData.indices) {
                    val shelfBean = BookShelfBean()
                    shelfBean.bookId = tempData[i].book_id
                    shelfBean.bookTitle = tempData[i].book_title
                    shelfBean.bookType = tempData[i].book_type.toString()
                    shelfBean.coverImg = tempData[i].cover_img
                    shelfBean.serialStatus = tempData[i].serial_status
                    shelfBean.abstract = tempData[i].bk_abstract
                    if (tempData[i].author != null) {
                        shelfBean.bookAuthor = tempData[i].author.author_name
                    }
                    // For book_type 2, book_content fills the current chapter name, but a local
                    // copy found below replaces it.
                    if (tempData[i].book_type == 2) {
                        shelfBean.durChapterName = tempData[i].book_content
                    }
                    if (tempData[i].chapter != null) {
                        shelfBean.lastChapterID = tempData[i].chapter.last_chapter_id
                        shelfBean.lastChapterTitle = tempData[i].chapter.last_chapter_title
                        shelfBean.newChapterID = tempData[i].chapter.new_chapter_id
                        shelfBean.newChapterTitle = tempData[i].chapter.new_chapter_title
                    }
                    // A book already on the local shelf keeps its local tag, book info, chapter,
                    // page, date and chapter name, so the server supplies only catalogue fields
                    // and chapter ids.
                    val localBean = BookShelfManager.getInstance(context).getShelfBook(shelfBean.bookId)
                    if (localBean != null) {
                        if (!TextUtils.isEmpty(localBean.tag)) {
                            shelfBean.tag = localBean.tag
                        } else {
                            // A local copy with an empty tag is labelled loc_ser_book, while a
                            // server-only book with an empty tag is labelled loc_ser_zz below.
                            shelfBean.tag = "loc_ser_book"
                        }
                        shelfBean.bookInfoBean = localBean.bookInfoBean
                        shelfBean.durChapter = localBean.durChapter
                        shelfBean.durChapterPage = localBean.durChapterPage
                        shelfBean.finalDate = localBean.finalDate
                        shelfBean.durChapterName = localBean.durChapterName
                    } else {
                        shelfBean.tag = tempData[i].tag
                        if (TextUtils.isEmpty(shelfBean.tag)) {
                            shelfBean.tag = "loc_ser_zz"
                        }
                        if (tempData[i].last_chapter_time != null) {
                            // finalDate falls back to 0 when the server gives no
                            // last_chapter_time.
                            shelfBean.finalDate = TimeUtils.dateToTimestamp(tempData[i].last_chapter_time)
                        } else {
                            shelfBean.finalDate = 0L
                        }
                        // book_type 2 books not yet stored locally are saved with noteUrl set to
                        // their id, so on the next load they take the local branch above and keep
                        // their progress.
                        if (tempData[i].book_type == 2) {
                            shelfBean.noteUrl = tempData[i].book_id.toString()
                            BookShelfManager.getInstance(context).addShelfBook(shelfBean)
                        }
                    }
                    shelfBean.code = bookSelfServerBean.code
                    resultList.add(shelfBean)
                }
                bookShelfListBean.shelfBeanList = resultList
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * These functions take the repository as an explicit argument instead of being called on an
     * instance.
     */
    companion object {
        // Static bridges in the forms the Java sources of this package call.
        @JvmStatic
        fun createRetrofit(model: BookShelfRepository, url: String): Retrofit = model.createRetrofit(url)

        /**
         * This is identical to createRetrofit above; both return model.createRetrofit(url).
         */
        @JvmStatic
        fun getRetrofit(model: BookShelfRepository, url: String): Retrofit = model.createRetrofit(url)

        /**
         * This runs applyResponse on the given model with the arguments unchanged.
         */
        @JvmStatic
        fun forwardApplyResponse(model: BookShelfRepository, bookShelfListBean: BookShelfListBean, pageIndex: Int, bookSelfServerBean: BookSelfServerBean?) =
            model.applyResponse(bookShelfListBean, pageIndex, bookSelfServerBean)
    }
}
