/*
 * Shows a book's catalogue as a list, with the chapter being read selected and scrolled into view,
 * and lets the order be flipped. initData reads the intent, wires the listeners, and either shows
 * the catalogue carried in the history or fetches it by book id. setChapters stores a copy in
 * display order and refreshChapterList builds the adapter from it, so the second always follows
 * the first. The listener classes and the catalogue consumer reach the private state only through
 * the companion's static forms. reversed and the order of chapterList change together, because
 * every position in the list is translated through both.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.book.remote.ReadApiModel
import app.config2.ChapterRankCache
import app.logging.Logger
import app.readbook.listener.ChapterItemClickListener
import app.readbook.listener.ChapterListLoadConsumer
import app.readbook.listener.ChapterListLoadMoreListener
import app.readbook.listener.ChapterListOpenListener
import app.readbook.listener.ChapterListResultClickListener
import app.readbook.listener.ChapterListSortClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.ChapterListAdapter
import base.mvp.Presenter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.widget.LoadMoreListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A book's chapter list, opened for result 11 by the reader and the book's detail page with
 * key_history_book (the book and its catalogue), is_below (listed last chapter first) and
 * is_yewan_model (night colours). A picked chapter returns 12 with its position in the list as
 * shown, is_below and the book id as book_id. The catalogue is fetched when the history has none.
 */
class ChapterListActivity : BaseActivity<Presenter>() {

    /**
     * Null until a catalogue is set; while it is null, refreshing and sorting do nothing.
     */
    private var chapterList: MutableList<ChapterListBean>? = null
    private var adapter: ChapterListAdapter? = null
    /**
     * Stays 0 when neither the book info nor a numeric noteUrl yields an id.
     */
    private var bookId = 0
    /** Listed last chapter first. */
    private var reversed = false
    /**
     * Read once from the intent; it picks the adapter colours, the background and the sort icon.
     */
    private var nightMode = false
    /** The chapter being read, as an index of the catalogue in its own order. */
    private var readingChapter = 0
    /**
     * Holds the catalogue request so that onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()

    // The list loads its catalogue itself; there is no presenter behind it.
    override fun createPresenter(): Presenter = object : Presenter {}

    override fun getAppContext(): Context = this

    /**
     * Looked up through the base activity's view cache on every access.
     */
    private val listView: LoadMoreListView
        get() = findCachedView(ResId.list_chapter) as LoadMoreListView

    override fun initView() {
        setContentView(LayoutRes.activity_chapterlist)
        statusBarColor = ColorRes.white
        statusBarDarkFont = true
    }

    override fun initData() {
        try {
            // Missing extras fall back to day colours and first-chapter-first.
            nightMode = intent.getBooleanExtra("is_yewan_model", false)
            reversed = intent.getBooleanExtra("is_below", false)
            val history = intent.getParcelableExtra<ReadHistoryBean>("key_history_book")
            if (history != null) {
                // A positive id from the book info wins; otherwise noteUrl is read as a number,
                // and a non-numeric one leaves 0.
                bookId = if (history.bookInfoBean != null && history.bookInfoBean.bookId > 0) {
                    history.bookInfoBean.bookId
                } else {
                    history.noteUrl.toIntOrNull() ?: 0
                }
                // Kept in catalogue order; refreshChapterList mirrors it when the list is
                // reversed.
                readingChapter = history.durChapter
                (findCachedView(ResId.tv_chapter_book_name) as TextView).text =
                    if (history.bookName != null) history.bookName else ""
            }
            // Each listener is handed this screen and acts on it through the companion.
            listView.onItemClickListener = ChapterItemClickListener(this)
            listView.setOnLoadMoreListener(ChapterListLoadMoreListener(this))
            findCachedView(ResId.ll_chapter_paixu).setOnClickListener(ChapterListOpenListener(this))
            findCachedView(ResId.tv_network_error_refresh).setOnClickListener(ChapterListSortClickListener(this))
            findCachedView(ResId.tv_chapter_back).setOnClickListener(ChapterListResultClickListener(this))
            if (nightMode) {
                findCachedView(ResId.ll_chapter_list).setBackgroundColor(resources.getColor(ColorRes.yewan_bg_color))
            }
            // A history without a catalogue, or with an empty one, leaves the list waiting for the
            // fetch.
            val chapters = history?.bookInfoBean?.chapterlist
            if (chapters != null && chapters.isNotEmpty()) {
                setChapters(chapters)
                refreshChapterList()
            } else {
                loadChapters(bookId)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        // Disposing first keeps a late catalogue from reaching a screen that is being destroyed.
        disposables.clear()
        super.onDestroy()
    }

    /** Keeps the catalogue in the order it is shown. */
    private fun setChapters(chapters: List<ChapterListBean>) {
        // A copy, so reversing it leaves the history's catalogue in its own order.
        val list = ArrayList(chapters)
        if (reversed) {
            list.reverse()
        }
        chapterList = list
    }

    private fun refreshChapterList() {
        val chapters = chapterList ?: return
        // A new adapter is built on each refresh, so the rows always follow the current
        // chapterList.
        val listAdapter = ChapterListAdapter(this, chapters)
        listAdapter.setNightMode(nightMode)
        // Mirrors the reading index into a reversed list: with 10 chapters and readingChapter 2,
        // the row is 10 - 2 - 1 = 7.
        val position = if (reversed) chapters.size - readingChapter - 1 else readingChapter
        // A stale or negative index selects no row and scrolls nowhere.
        if (position in chapters.indices) {
            listAdapter.setSelectedPosition(position)
        }
        adapter = listAdapter
        listView.adapter = listAdapter
        if (position in chapters.indices) {
            listView.setSelection(position)
        }
        showSortOrder()
    }

    /**
     * The label and the icon always follow reversed, and the icon has a day form and a night form.
     */
    private fun showSortOrder() {
        (findCachedView(ResId.tv_chapter_paixu_name) as TextView).setText(if (reversed) StringRes.daoxu else StringRes.zhengxu)
        val icon = when {
            reversed && nightMode -> ResDrawable.icon_catalog_daoxu_yewan
            reversed -> ResDrawable.icon_catalog_daoxu_nor
            nightMode -> ResDrawable.icon_catalog_shengxu_yewan
            else -> ResDrawable.icon_catalog_shengxu_nor
        }
        (findCachedView(ResId.iv_chapter_paixu) as ImageView).setImageResource(icon)
    }

    /** Turns the list round; the order is kept per book for the next time. */
    private fun toggleSortOrder() {
        val chapters = chapterList ?: return
        // The flag and the list flip together; flipping only one would send back positions
        // mirrored the wrong way.
        reversed = !reversed
        chapters.reverse()
        // Stored under the book id as text.
        ChapterRankCache.getInstance(this).saveRank(bookId.toString(), reversed)
        // Rebuilds the adapter, which moves the selection to the reading chapter's new row.
        refreshChapterList()
    }

    private fun loadChapters(id: Int) {
        try {
            // The request runs on the io scheduler and the result arrives on the main thread,
            // where the consumer can touch the views.
            val disposable = ReadApiModel(this).fetchChapterList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChapterListLoadConsumer<List<ChapterListBean>>(this), { error ->
                    Logger.logError(error)
                    showNetworkError()
                })
            disposables.add(disposable)
        } catch (e: Exception) {
            // A failure while building the request shows the error page, just as a failed fetch
            // does.
            Logger.logError(e)
            showNetworkError()
        }
    }

    override fun showNetworkError() {
        findCachedView(ResId.ll_network_error_container).visibility = View.VISIBLE
    }

    private fun hideNetworkError() {
        findCachedView(ResId.ll_network_error_container).visibility = View.GONE
    }

    companion object {
        // The forms the chapter list's listeners call this screen in from Java.

        @JvmStatic
        fun getChapterList(activity: ChapterListActivity): List<ChapterListBean>? = activity.chapterList

        @JvmStatic
        fun setChapterList(activity: ChapterListActivity, chapters: List<ChapterListBean>) = activity.setChapters(chapters)

        /** The book whose chapters are listed (returned as book_id). */
        @JvmStatic
        fun getSelectedIndex(activity: ChapterListActivity): Int = activity.bookId

        @JvmStatic
        fun isReversedOf(activity: ChapterListActivity): Boolean = activity.reversed

        @JvmStatic
        fun runRefreshChapterList(activity: ChapterListActivity) = activity.refreshChapterList()

        @JvmStatic
        fun runToggleSortOrder(activity: ChapterListActivity) = activity.toggleSortOrder()

        @JvmStatic
        fun runLoadChapters(activity: ChapterListActivity, bookId: Int) = activity.loadChapters(bookId)

        @JvmStatic
        fun runShowNetworkError(activity: ChapterListActivity) = activity.showNetworkError()

        @JvmStatic
        fun runHideNetworkError(activity: ChapterListActivity) = activity.hideNetworkError()

        /** The screen is closing: the list lets go of its rows. */
        @JvmStatic
        fun runReleaseAdapter(activity: ChapterListActivity) {
            // The list view lets go of the adapter before the screen drops its own reference.
            activity.listView.adapter = null
            activity.adapter = null
        }
    }
}
