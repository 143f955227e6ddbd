/*
 * Displays a PDF one page at a time in a ViewPager, using a PdfRenderer that the presenter hands
 * back through showPdf. initView sets the layout and sends a broadcast. initData then starts the
 * clock handler, reads the book extras from the intent and asks the presenter to open the book.
 * Presenter callbacks fill in the shared state (bookShelf, bookName, renderer). Page turns, jumps
 * and popups change currentPage and report it back to the presenter. Leaving always goes through
 * saveAndExit, either directly or after the add-to-shelf popup when no shelf entry exists.
 */
package com.pelritec.readbook.view.activity

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.annotation.RequiresApi

import app.logging.Logger
import app.logging.CommonUtils
import app.logging.ReadBookPrefs
import app.res.ColorRes
import app.res.LayoutRes
import app.res.StringRes
import app.ui.adapter.PdfPagerAdapter
import app.presenter.ReadPdfPresenter
import app.reader.view.ReadHistoryView
import app.mvp.view.ReaderDisplayView
import app.readbook.listener.PdfExitListener
import app.readbook.listener.PdfPageTurnListener
import app.readbook.listener.PdfPageSeekListener
import app.readbook.listener.ReadBookPdfActionListener
import app.readbook.listener.ReadBookPdfPageChangeListener
import app.readbook.listener.ReadBookPdfButtonClickListener
import app.ui.popup.DeletePopupWindow
import app.ui.popup.PdfMenuPopup

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.widget.TouchViewPager

import kotlinx.android.synthetic.main.activity_readbook_pdf.*

import java.lang.ref.WeakReference

/**
 * PdfRenderer exists only from API 21 onward, so the whole activity is marked for that level.
 */
@TargetApi(21)
class ReadBookPdfActivity : BaseActivity<ReadHistoryView>(), ReaderDisplayView {

    /**
     * Stays null until showPdf runs; page labels and page counts depend on it being set.
     */
    var renderer: PdfRenderer? = null
    /**
     * Zero-based index of the shown page; it is converted to one-based only for display.
     */
    var currentPage = 0
    private var pagePopup: PdfMenuPopup? = null
    var pagerAdapter: PdfPagerAdapter? = null
    /**
     * Background choice from 0 to 3, loaded from prefs and passed to the pager adapter as its
     * theme.
     */
    private var bgColorIndex = 0
    private var bookName = ""
    /**
     * One-based start page taken from the intent; 0 means no position was given.
     */
    private var bookPosition = 0
    private var bookShelf: BookShelfBean? = null
    /**
     * Set when back is pressed with no shelf entry, so that a later hideReaderLoading call
     * finishes the exit.
     */
    private var addShelfPending = false
    /**
     * Sent to the caller as the "isself" extra when the history title is "detail".
     */
    private var isSelfShelf = false

    /**
     * Each listener is built once with this activity and kept in a field, so repeated
     * registrations reuse the same instance.
     */
    private val pageChangeListener = ReadBookPdfPageChangeListener(this)
    private val touchListener = PdfPageTurnListener(this)
    private val pageSelectListener = ReadBookPdfActionListener(this)
    private val addShelfListener = PdfExitListener(this)
    private val popupCallback = PdfPageSeekListener(this)

    /**
     * Static wrappers that take the activity as a parameter, so the listener classes can reach its
     * state and actions.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: ReadBookPdfActivity) = activity.presenter

        @JvmStatic
        fun getRenderer(activity: ReadBookPdfActivity) = activity.renderer

        @JvmStatic
        fun getCurrentPage(activity: ReadBookPdfActivity) = activity.currentPage

        @JvmStatic
        fun setCurrentPage(activity: ReadBookPdfActivity, page: Int) {
            activity.currentPage = page
        }

        @JvmStatic
        fun getPagerAdapter(activity: ReadBookPdfActivity) = activity.pagerAdapter

        @JvmStatic
        fun applyBackground(activity: ReadBookPdfActivity, index: Int) = activity.applyBackgroundColor(index)

        @JvmStatic
        fun invokeGoToNextPage(activity: ReadBookPdfActivity) = activity.goToNextPage()

        @JvmStatic
        fun invokeGoToPreviousPage(activity: ReadBookPdfActivity) = activity.goToPreviousPage()

        @JvmStatic
        fun invokeHandleBackPress(activity: ReadBookPdfActivity) = activity.handleBackPress()

        @JvmStatic
        fun invokeHideNetworkError(activity: ReadBookPdfActivity) = activity.hideNetworkError()

        @JvmStatic
        fun invokeLoadBook(activity: ReadBookPdfActivity) = activity.loadBookFromIntent()

        @JvmStatic
        fun invokeSaveAndExit(activity: ReadBookPdfActivity) = activity.saveAndExit()

        @JvmStatic
        fun invokeShowPagePopup(activity: ReadBookPdfActivity) = activity.showPagePopup()

        @JvmStatic
        fun jumpToPageStatic(activity: ReadBookPdfActivity, page: Int) = activity.jumpToPage(page)

        @JvmStatic
        fun updatePageLabelStatic(activity: ReadBookPdfActivity, page: Int) = activity.updatePageLabel(page)

        // Shared by all handler instances; each new TimeTickHandler replaces it with its own
        // activity.
        private var activityRef: WeakReference<ReadBookPdfActivity>? = null
        private var handler: TimeTickHandler? = null
        // Message code for the clock tick; onResume, onPause and handleMessage all filter on it.
        private var timeTickWhat = 10

        // Refreshes the clock display every 10 seconds.
        internal class TimeTickHandler(activity: ReadBookPdfActivity) : Handler() {
            /**
             * Stores the activity weakly, so pending delayed messages do not keep a finished
             * activity alive.
             */
            init {
                activityRef = WeakReference(activity)
            }

            /**
             * Each tick posts the next one 10 seconds later, so the chain runs until onPause
             * removes it. If the activity is gone, the !! throws, the catch logs it, and no new
             * tick is posted.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    if (msg.what != timeTickWhat) return
                    val activity = activityRef!!.get()!!
                    activity.updateTimeDisplay()
                    sendEmptyMessageDelayed(timeTickWhat, 10000L)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

    override fun getAppContext(): Context = this

    override fun createPresenter(): ReadHistoryView = ReadPdfPresenter()

    /**
     * Order matters here. The handler must exist before onResume schedules ticks, and the intent
     * extras are read before the presenter starts loading.
     */
    override fun initData() {
        try {
            handler = TimeTickHandler(this)
            loadBookFromIntent()
            presenter.showEmptyHistory()
            setupListeners()
            applyBackgroundFromPrefs()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Runs before initData, so the synthetic view references used later already point into this
     * layout.
     */
    override fun initView() {
        setContentView(LayoutRes.activity_readbook_pdf)
        val intent = Intent("com.pelritec.um.not.params")
        intent.putExtra("tag_book_name", "PDF_reader_show")
        sendBroadcast(intent)
    }

    override fun setFontSize(size: Int) {
        try {
            tv_current_battery.text = size.toString()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showNetworkError() {
        try {
            ll_network_error_container.visibility = View.VISIBLE
            view_record_split.visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A non-null bookShelf lets back press save directly and makes showPdf resume from the stored
     * page.
     */
    override fun showShelfBook(book: BookShelfBean) {
        isSelfShelf = true
        bookShelf = book
    }

    /**
     * Marks the book as shelved. If a back press was waiting on the add-to-shelf step, this
     * finishes the exit.
     */
    override fun hideReaderLoading() {
        try {
            isSelfShelf = true
            if (addShelfPending) saveAndExit()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showBookInfo(bookInfo: BookDeatilInfo) {
        try {
            bookName = bookInfo.`data`.book_title
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    @RequiresApi(21)
    override fun showPdf(pdf: PdfRenderer) {
        try {
            hideProgressLayout()
            renderer = pdf

            // The adapter gets the current background index so that rendered pages match the
            // layout color.
            pagerAdapter = PdfPagerAdapter(getAppContext(), pdf).apply { setTheme(bgColorIndex) }
            viewpager_pdf.adapter = pagerAdapter
            viewpager_pdf.setOnTouchListener(touchListener)

            // Picks the start page, with the shelf record taking priority. For example,
            // durChapterPage 5 gives page 4; with no shelf page, bookPosition 3 gives page 2; with
            // neither, page 0.
            var page = 0
            val book = bookShelf
            if (book != null && book.durChapterPage > 0) {
                page = book.durChapterPage - 1
            } else if (bookPosition > 0) {
                page = bookPosition - 1
            }

            // Writes the label directly, because setting currentItem alone does not update it
            // here.
            updatePageLabel(page)
            viewpager_pdf.currentItem = page
            updateTimeDisplay()
            tv_pdf_book_name.text = bookName
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Appends the percent to the loading text; for example, 40 shows the loading string followed
     * by "40%".
     */
    override fun setPageIndex(percent: Int) {
        try {
            if (tv_progress_des != null) {
                tv_progress_des.text = getString(StringRes.loading) + percent + "%"
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Result codes depend on the presenter's history title: 14 for "detail", 6 for "history". Any
     * other title sets no result.
     */
    fun setResultForCaller() {
        try {
            val intent = Intent()
            when (presenter.getHistoryTitle()) {
                "detail" -> {
                    intent.putExtra("isself", isSelfShelf)
                    setResult(14, intent)
                }
                "history" -> {
                    intent.putExtra("key_history_book", presenter.getLastRead())
                    setResult(6, intent)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The shelf seek happens only when a shelf record exists. Progress and history are updated
     * before setResultForCaller, and the result is set before finish so the caller receives it.
     */
    fun saveAndExit() {
        try {
            if (bookShelf != null) presenter.seekTo(currentPage)
            presenter.onProgressChanged(currentPage)
            presenter.removeHistoryAt(ReadPdfPresenter.getTypeBack())
            setResultForCaller()
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun hideNetworkError() {
        try {
            ll_network_error_container.visibility = View.GONE
            view_record_split.visibility = View.GONE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun hideProgressLayout() {
        try {
            if (ll_progress != null) {
                ll_progress.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * When the intent has no "tag_book_url", the URL stays empty and the name and position keep
     * their defaults. The presenter still receives the full intent.
     */
    fun loadBookFromIntent() {
        try {
            showProgressLayout()
            var bookUrl = ""
            if (intent.hasExtra("tag_book_url")) {
                bookUrl = intent.getStringExtra("tag_book_url")
                bookName = intent.getStringExtra("tag_book_name")
                bookPosition = intent.getIntExtra("tag_book_position", 0)
            }
            presenter.openHistory(bookUrl, intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Without a shelf entry, exit waits on the add-to-shelf popup; otherwise progress is saved
     * immediately.
     */
    fun handleBackPress() {
        if (bookShelf == null) {
            addShelfPending = true
            showAddShelfDialog()
        } else {
            saveAndExit()
        }
    }

    /**
     * Converts the zero-based page to one-based text; for example, page 0 of a 12-page file is
     * shown as "1" and "12".
     */
    fun updatePageLabel(page: Int) {
        try {
            if (renderer == null || Build.VERSION.SDK_INT < 21) return
            iv_readbook_pdf_page.text = getString(StringRes.current_total_page, (page + 1).toString(), renderer!!.pageCount.toString())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun showProgressLayout() {
        try {
            ll_progress.visibility = View.VISIBLE
            ll_progress.setBackgroundColor(resources.getColor(ColorRes.white))
            tv_progress_des.text = getString(StringRes.loading)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun updateTimeDisplay() {
        try {
            iv_readbook_pdf_time.text = CommonUtils.currentTime()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun showAddShelfDialog() {
        try {
            val description = getString(StringRes.tip_add_shelf_des)
            val add = getString(StringRes.add)
            val cancel = getString(StringRes.cancel)
            val popup = DeletePopupWindow(getAppContext())
            popup.setCallback(addShelfListener)
            popup.setDeleteDescription(description)
            popup.setButtonTexts(add, cancel)
            popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The popup is created once and reused. Its progress, listeners and title are set again on
     * every show, so they reflect the current page.
     */
    fun showPagePopup() {
        try {
            if (pagePopup == null) {
                pagePopup = PdfMenuPopup(getAppContext())
            }
            pagePopup?.let { popup ->
                popup.setProgress(currentPage, renderer!!.pageCount)
                popup.setProgressListener(pageSelectListener)
                popup.setBgColorListener(popupCallback)
                popup.setChapterName(bookName)
                popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun setupListeners() {
        viewpager_pdf.addOnPageChangeListener(pageChangeListener)
        tv_network_error_refresh.setOnClickListener(ReadBookPdfButtonClickListener(this))
    }

    /**
     * The increment is allowed while currentPage is below pageCount, so currentPage can reach
     * pageCount. With 10 pages, moving from 9 gives 10, and the presenter's clearHistory is then
     * called. The new page is always reported, even when no move happened.
     */
    fun goToNextPage() {
        try {
            if (renderer != null) {
                if (currentPage < renderer!!.pageCount) {
                    currentPage++
                    viewpager_pdf.currentItem = currentPage
                }
            }
            if (currentPage == renderer!!.pageCount) {
                presenter.clearHistory()
            }
            presenter.onChapterSelected(currentPage)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Stops at page 0 but still reports the current page to the presenter.
     */
    fun goToPreviousPage() {
        try {
            if (currentPage > 0) {
                currentPage--
                viewpager_pdf.currentItem = currentPage
            }
            presenter.onChapterSelected(currentPage)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Uses the given page as is, with no range check, and reports it to the presenter.
     */
    fun jumpToPage(page: Int) {
        try {
            currentPage = page
            viewpager_pdf.currentItem = currentPage
            presenter.onChapterSelected(currentPage)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Reads the saved background index with 0 as the default and applies it to the layout.
     */
    private fun applyBackgroundFromPrefs() {
        try {
            bgColorIndex = ReadBookPrefs.getInt2(getAppContext(), "share_read_pdf_bg", 0)
            applyBackgroundColor(bgColorIndex)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Indexes outside 0 to 3 return early, leaving the background unchanged.
     */
    fun applyBackgroundColor(index: Int) {
        val colorRes = when (index) {
            0 -> ColorRes.read_pdf_bg_1
            1 -> ColorRes.read_pdf_bg_2
            2 -> ColorRes.read_pdf_bg_3
            3 -> ColorRes.read_pdf_bg_4
            else -> return
        }
        try {
            ll_read_pdf_layout.setBackgroundColor(resources.getColor(colorRes))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Asks the presenter to refresh its history once the activity is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.refreshHistory()
    }

    /**
     * Removing any pending tick first keeps a single 10-second chain, even after several resumes.
     */
    override fun onResume() {
        super.onResume()
        handler?.let {
            it.removeMessages(timeTickWhat)
            it.sendEmptyMessageDelayed(timeTickWhat, 10000L)
        }
    }

    /**
     * Stops the clock chain while the activity is not visible.
     */
    override fun onPause() {
        super.onPause()
        handler?.removeMessages(timeTickWhat)
    }

    /**
     * Back is consumed here, so the system never finishes the activity directly; exit always goes
     * through handleBackPress.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
