/*
 * Runs the text reader and ties together its presenter, its page view and many listener classes.
 * initData sets up the views and listeners before the presenter is bound and handed the intent.
 * The presenter answers through the ReaderPageView methods, several of which carry values other
 * than their names say. Most listeners act through the companion's static forms, which read and
 * write the fields here, so those fields are shared with the listeners. The reading position flows
 * from the presenter into switchView, and back to the progress bar through setPageColor and
 * refreshProgress. Every exit funnels into leave, which sets the opener's result once.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.config2.ChapterRankCache
import app.config2.ReadTextConfig
import app.config2.RedPacketManager
import app.logging.Logger
import app.mvp.view.ReaderPageView
import app.presenter.BookShelfPresenter
import app.reader.callback.PageTurnListener
import app.reader.view.ReaderContentView
import app.readbook.listener.ChapterBatchBuyListener
import app.readbook.listener.ChapterPrevListener
import app.readbook.listener.HongbaoTipAnimationListener
import app.readbook.listener.ReadBookAudioCallback
import app.readbook.listener.ReadBookBannerListener
import app.readbook.listener.ReadBookChapterListListener
import app.readbook.listener.ReadBookContentSwitchListener
import app.readbook.listener.ReadBookIntentCallback
import app.readbook.listener.ReadBookLayoutListener
import app.readbook.listener.ReadBookMenuClickListener
import app.readbook.listener.ReadBookNextChapterListener
import app.readbook.listener.ReadBookPlayToggleListener
import app.readbook.listener.ReadBookPopupShower
import app.readbook.listener.ReadBookRedPackageCallback
import app.readbook.listener.ReadBookRedPackageCloseListener
import app.readbook.listener.ReadBookRefreshListener
import app.readbook.listener.ReadBookSeekBarListener
import app.readbook.listener.ReadBookSettingListener
import app.readbook.listener.ReadBookTaskListener
import app.readbook.listener.ReadBookToggleMenuListener
import app.readbook.listener.ReadChapterListener
import app.readbook.listener.ReadMenuListener
import app.readbook.listener.ReadPacketCloseClickListener
import app.readbook.listener.ReadRuleCloseClickListener
import app.readbook.listener.ReadRuleStubClickListener
import app.readbook.listener.ReadStyleDayClickListener
import app.readbook.listener.ReadStyleNightClickListener
import app.readbook.listener.RedPacketAnimationListener
import app.readbook.listener.ShareGuideLayoutListener
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.ui.popup.BatchBuyPopup
import app.ui.popup.BookCoverPopup
import app.ui.popup.DeletePopupWindow
import app.ui.popup.NetErrorPopup
import app.ui.popup.ReaderDialog
import app.ui.popup.RedPacketPopup
import app.ui.popup.TaskFinishPopup
import app.ui.util.ToastUtil
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.AdBean
import com.pelritec.readbook.bean.BatchBuyChapterBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.bean.chapterPointsGetBean
import com.pelritec.readbook.widget.MHorProgressBar
import com.pelritec.readbook.widget.contentview.BookContentView
import com.pelritec.readbook.widget.contentview.ContentSwitchView
import kotlin.jvm.internal.Ref

/**
 * The text reader. The presenter (BookShelfPresenter) loads the catalogue and the chapters and
 * splits them into pages; the page view (ContentSwitchView) asks it for pages and turns them; the
 * menus, the reading settings, the chapter list, purchases and the reading rewards hang off the
 * listeners created in initData.
 *
 * Opened with tag_book_id (and tag_book_chapter_id, tag_book_img, tag_book_name, tag_book_author,
 * tag_book_des), key_book (a shelf entry) or key_history_book (a history entry); tag_readbook_from
 * "detail" returns 14 with isself and key_book, "history" returns 6 with key_history_book.
 */
class ReadBookActivity : BaseActivity<ReaderContentView>(), ReaderPageView, PageTurnListener {

    // Page and chapter state the page listener keeps here
    /** The chapter whose first page is on screen; -1 past a chapter's first page. */
    private var pageIndex = -1
    /**
     * The page switchView showed when reloadPages last ran.
     */
    private var lastPageIndex = -1
    /** Pages turned since the book opened. */
    private var requestId = 0
    /** The chapter on screen, whose leaving the page listener reports. */
    private var currentPosition = -1
    /** The chapter on screen was reached through the chapter buttons, the seek bar or the list. */
    private var leftByChapterButton = false
    private var positionPending = false
    private var chapterTarget = -1
    /**
     * The page within the chapter, from setPageColor's third value.
     */
    private var savedPage = 0
    private var clickChapterIndex = 0
    private var mClickChapterIndex = 0
    /**
     * While the seek bar is dragged, progress updates leave the bar and the chapter name alone.
     */
    private var seeking = false

    // Purchases
    /** The chapter being bought and whether the reader moved forward into it. */
    private var currentChapter = -1
    /**
     * Sent back with currentChapter to setPageTurn when the offer is asked for again after topping
     * up.
     */
    private var pageTurnFlag = true
    private var lastSubscribeTime = 0L
    /**
     * Both lists are handed out as they are, so listeners add to them in place.
     */
    private val subscribedChapters: MutableList<Int> = ArrayList()
    private val boughtChapters: MutableList<Int> = ArrayList()
    /**
     * Null until the presenter delivers a user through showReaderUser.
     */
    private var userBean: UserBean? = null
    /**
     * A chapter waits on a reward video; showReaderAd refreshes the page only while this is set,
     * and hideLoading drops it.
     */
    private var buyPending = false
    private var buyState = 0
    /** The last batch purchase failed for want of balance. */
    private var buyFlag = false
    /**
     * While true, a new offer rebinds the open popup instead of opening a second one.
     */
    private var buyDialogShowing = false
    /**
     * Compared by identity in showBatchBuy to tell whether binding has already closed the offer.
     */
    private var batchBuyPopup: BatchBuyPopup? = null

    // Menus and popups
    private var menuShowing = false
    private var settingPopupShowing = false
    private var bookCoverShowing = false
    private var bookCoverPopup: BookCoverPopup? = null
    /**
     * Raised by showSettings together with a layout request, then read and reset through the
     * companion.
     */
    private var netErrorShowing = false
    /**
     * Inflated elsewhere and handed in through setReadRuleLayout, which also wires its close
     * button.
     */
    private var readRuleLayout: LinearLayout? = null
    /** The add-to-shelf prompt is the exit's; confirmed once its confirm button was pressed. */
    private var exitConfirm = false
    /**
     * Written by the add-to-shelf prompt through the companion and read when that prompt is
     * dismissed.
     */
    private var exitConfirmed = false
    private var historySaved = false
    /**
     * Once set, leave returns at once and exitReader shows no exit dialog.
     */
    private var leaving = false

    // Reading rewards
    private var smallRedPackageShown = false
    private var redPacketDesShowing = false
    /**
     * Stops a second fade of the red-packet description while one is running; reset through
     * setRedPacketAnimating.
     */
    private var redPacketAnimating = false
    /**
     * Counts the fades started.
     */
    private var redPacketAnimCount = 0
    /**
     * The second value of setLineSpacing; 0 turns the description into the claim text.
     */
    private var redPacketChaptersLeft = 0
    private var rewardVideoShowing = false
    private var pendingRefresh = false
    /**
     * The read-time panel is made visible once, on the first tick.
     */
    private var readTimeShown = false
    /**
     * The last points reply; showReceivePopup does nothing until one arrives.
     */
    private var chapterPoints: chapterPointsGetBean? = null
    /**
     * Points and minutes from the finished reading task, shown by the task popup.
     */
    private var taskPoints = 0
    private var taskMinutes = 0

    /**
     * Made once, so the cover popup and the network-error popup get the same listener every time
     * they ask.
     */
    private val coverListener = ReadBookMenuClickListener(this)
    private val retryListener = ReadBookIntentCallback(this)

    override fun createPresenter(): ReaderContentView = BookShelfPresenter()

    override fun getAppContext(): Context = this

    /**
     * createPresenter makes a BookShelfPresenter, which this cast relies on.
     */
    private val bookPresenter: BookShelfPresenter
        get() = presenter as BookShelfPresenter

    /**
     * Found through the view cache on every access.
     */
    private val switchView: ContentSwitchView
        get() = findCachedView(ResId.csv_book) as ContentSwitchView

    private val progressBar: MHorProgressBar
        get() = findCachedView(ResId.mhpb_read_progress) as MHorProgressBar

    override fun initView() {
        setContentView(LayoutRes.activity_readbook)
        fullScreen = true
    }

    override fun initData() {
        try {
            // Views and listeners are wired before the presenter is bound, so the presenter's
            // answers find them ready.
            bindListeners()
            applyTheme()
            presenter.bindActivity(this)
            // The same pause comes first here as in onResume, before the intent is read and
            // reading starts.
            presenter.pauseReading()
            presenter.handleIntent(intent)
            presenter.onReaderStart()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindListeners() {
        // Page turns, chapter changes and taps on the page reach the listeners from here.
        switchView.setContentSwitchListener(ReadBookContentSwitchListener(this))
        switchView.setOnClickListener(ReadBookToggleMenuListener(this))
        findCachedView(ResId.tv_readbook_back).setOnClickListener(ReadBookRefreshListener(this))
        findCachedView(ResId.tv_readbook_add_shelf).setOnClickListener(ReadBookPlayToggleListener(this))
        findCachedView(ResId.tv_readbook_share).setOnClickListener(ReadBookBannerListener(this))
        // The previous and next buttons and the seek bar end up in openChapter through the
        // companion.
        findCachedView(ResId.tv_menu_bottom_pre).setOnClickListener(ChapterPrevListener(this))
        findCachedView(ResId.tv_menu_bottom_next).setOnClickListener(ReadBookNextChapterListener(this))
        progressBar.setProgressListener(ReadBookSeekBarListener(this))
        findCachedView(ResId.tv_readbook_chapter_list).setOnClickListener(ReadBookChapterListListener(this))
        findCachedView(ResId.tv_readbook_night).setOnClickListener(ReadStyleNightClickListener(this))
        findCachedView(ResId.tv_readbook_day).setOnClickListener(ReadStyleDayClickListener(this))
        findCachedView(ResId.tv_readbook_setting).setOnClickListener(ReadBookSettingListener(this))
        findCachedView(ResId.iv_read_packet_close).setOnClickListener(ReadPacketCloseClickListener(this))
        findCachedView(ResId.iv_read_time_task).setOnClickListener(ReadBookTaskListener(this))
        findCachedView(ResId.tv_read_time_rule).setOnClickListener(ReadRuleStubClickListener(this))
        findCachedView(ResId.ll_read_red_packet_n_container).setOnClickListener(ReadBookRedPackageCloseListener(this))
        // Popups need the window attached, so these wait for a layout pass.
        val observer = window.decorView.viewTreeObserver
        observer.addOnGlobalLayoutListener(ReadBookLayoutListener(this))
        // A fresh BooleanRef gives the share-guide listener a flag of its own.
        observer.addOnGlobalLayoutListener(ShareGuideLayoutListener(this, Ref.BooleanRef()))
    }

    override fun onResume() {
        super.onResume()
        try {
            presenter.pauseReading()
            // The read-time tick runs while the reader is in front.
            presenter.hideMenus()
            presenter.resumeReading()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            presenter.showSelection()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        try {
            // The presenter's reading and auto-paging stop before the base teardown.
            presenter.finishReading()
            presenter.stopAutoPage()
        } catch (e: Exception) {
            Logger.logError(e)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always goes to exitReader, which may only close the menu or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitReader()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when {
                // The chapter list's pick arrives as request 11 with result 12 and a position;
                // anything else from that request, such as backing out of the list, changes
                // nothing.
                requestCode == 11 && resultCode == 12 && data != null && data.hasExtra("position") ->
                    openFromChapterList(data)
                // Back from logging in or topping up: the user (and balance) is fetched again and
                // the page asked for once more.
                requestCode == 7 && resultCode == 8 || requestCode == 19 -> {
                    presenter.onDetach()
                    switchView.refreshPage()
                    // The batch offer still open is asked for again: it shows the new balance.
                    if (requestCode == 19 && buyDialogShowing && currentChapter >= 0) {
                        presenter.setPageTurn(currentChapter, pageTurnFlag)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** A chapter picked in the chapter list, whose position counts from the end when reversed. */
    private fun openFromChapterList(data: Intent) {
        // No history yet means there is no catalogue to pick from.
        val history = presenter.getLastHistory() ?: return
        val chapters = history.bookInfoBean.chapterlist
        val isBelow = data.getBooleanExtra("is_below", false)
        // The order chosen in the list is stored for this book under its noteUrl.
        ChapterRankCache.getInstance(this).saveRank(history.noteUrl, isBelow)
        var position = data.getIntExtra("position", 0)
        if (isBelow) {
            // With 50 chapters, row 0 of a reversed list becomes 50 - 0 - 1 = 49, the last
            // chapter.
            position = chapters.size - position - 1
        }
        // A position outside the catalogue opens nothing.
        if (position in chapters.indices) {
            openChapter(position, -1)
            // The presenter is told the chapter's own index, not its place in the list.
            presenter.jumpToChapter(chapters[position].durChapterIndex)
        }
    }

    /** Opens a chapter at a page (-1 its first, -2 its last), as a jump rather than a page turn. */
    private fun openChapter(chapter: Int, page: Int) {
        val history = presenter.getLastHistory() ?: return
        val count = history.bookInfoBean.chapterlist.size
        // A chapter outside the catalogue is ignored: for 30 chapters only 0 to 29 pass, and with
        // none at all nothing opens.
        if (chapter !in 0 until count) {
            return
        }
        // Marks the move as a jump until showChapter clears the mark.
        leftByChapterButton = true
        presenter.setTouchMode(chapter)
        // switchView starts over at the chapter, with the catalogue size and the page code.
        switchView.setInitData(chapter, count, page)
    }

    /** The chapter's pages are read for the red packet: its first and last page count. */
    private fun recordReadPage() {
        RedPacketManager.getInstance().recordPage(switchView.chapterIndex, switchView.currentPage, switchView.pageCount)
    }

    /**
     * Called with the chapter whose first page is showing: the page is counted for the red packet
     * and the jump mark is cleared before the bar follows.
     */
    fun showChapter(chapter: Int) {
        pageIndex = chapter
        recordReadPage()
        leftByChapterButton = false
        refreshProgress()
    }

    private fun refreshProgress() {
        try {
            val history = presenter.getLastHistory() ?: return
            val chapters = history.bookInfoBean.chapterlist
            // With no chapters there is nothing to show, and a maximum of -1 is never set.
            if (chapters.isEmpty()) {
                return
            }
            // A negative chapterIndex falls back to the saved durChapter.
            val chapter = if (switchView.chapterIndex >= 0) switchView.chapterIndex else history.durChapter
            // The maximum is the last chapter index: 120 chapters give 0 to 119.
            progressBar.setMaxProgress(chapters.size - 1)
            // While dragging, the bar and the name follow the finger, not the page.
            if (!seeking) {
                progressBar.setDurProgress(chapter)
                (findCachedView(ResId.tv_menu_chapter_name) as TextView).text = presenter.getChapterTitle(chapter)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun refreshMenu() {
        findCachedView(ResId.ll_readbook_top).visibility = if (menuShowing) View.VISIBLE else View.GONE
        findCachedView(ResId.ll_readbook_bottom).visibility = if (menuShowing) View.VISIBLE else View.GONE
        val banner = findCachedView(ResId.ll_book_banner_txt) as FrameLayout
        // The banner shows only when the menu is hidden and an ad is inside it.
        banner.visibility = if (!menuShowing && banner.childCount > 0) View.VISIBLE else View.GONE
        // Page turning is off while the menu is up, so taps reach the menu.
        switchView.setPageTurnEnabled(!menuShowing)
        (findCachedView(ResId.tv_readbook_title) as TextView).text = presenter.getCurrentText()
        if (menuShowing) {
            refreshProgress()
        }
    }

    private fun toggleMenu() {
        // Unlike refreshMenu, only the bottom bar follows; the top bar and the banner keep their
        // visibility.
        menuShowing = !menuShowing
        findCachedView(ResId.ll_readbook_bottom).visibility = if (menuShowing) View.VISIBLE else View.GONE
        switchView.setPageTurnEnabled(!menuShowing)
        (findCachedView(ResId.tv_readbook_title) as TextView).text = presenter.getCurrentText()
        if (menuShowing) {
            refreshProgress()
        }
        // Reported as the menu called out (1) or hidden (2).
        presenter.setTypeface(if (menuShowing) 1 else 2)
    }

    private fun hideAllPopups() {
        // Only the menu is hidden; popups opened elsewhere are left as they are.
        menuShowing = false
        refreshMenu()
    }

    /** The day and night buttons, the menus and the page follow night mode (the stored one by default). */
    private fun applyTheme(night: Boolean = ReadTextConfig.getInstance(this).isNightMode) {
        // Only the button that switches to the other mode shows.
        findCachedView(ResId.tv_readbook_night).visibility = if (night) View.GONE else View.VISIBLE
        findCachedView(ResId.tv_readbook_day).visibility = if (night) View.VISIBLE else View.GONE
        val menuColor = if (night) 0xF21B1B1B.toInt() else 0xF2FFFFFF.toInt()
        findCachedView(ResId.ll_readbook_top).setBackgroundColor(menuColor)
        findCachedView(ResId.ll_readbook_bottom).setBackgroundColor(menuColor)
        // Forces the page to redraw with the new style.
        switchView.contentView.invalidate()
    }

    private fun applyReadStyle(style: Int) {
        val config = ReadTextConfig.getInstance(this)
        // The night style sets background index 3 and night mode; any other style sets index 0 and
        // day, so going from night back to day always lands on index 0.
        if (style == BookShelfPresenter.AppConstants.getNightStyle()) {
            config.setDrawableIndex(3)
            config.setNightMode(true)
        } else {
            config.setDrawableIndex(0)
            config.setNightMode(false)
        }
        presenter.setEncoding(style)
        applyTheme()
    }

    private fun exitReader() {
        // Back with the menu up only closes the menu.
        if (menuShowing) {
            hideAllPopups()
            return
        }
        try {
            if (!bookPresenter.isInBookShelf()) {
                // Off the shelf: offered to the shelf first; ReadChapterListener adds it or leaves.
                exitConfirm = true
                val popup = DeletePopupWindow(this)
                popup.setCallback(ReadChapterListener(this))
                popup.setDeleteDescription(getString(StringRes.tip_add_shelf_des))
                popup.setButtonTexts(getString(StringRes.add), getString(StringRes.cancel))
                // After the confirm button, the reader closes once the prompt has gone.
                popup.setOnDismissListener {
                    if (exitConfirmed) {
                        leave()
                    }
                }
                popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
                return
            }
            // Books on the shelf go to the exit dialog, which is fed the presenter's ad position
            // and read time.
            val dialog = ReaderDialog(this)
            dialog.listener = ReadMenuListener(this)
            // The last argument is true when at most one page has been turned since opening.
            dialog.showAdExit(presenter.getAdPosition(), presenter.getReadTime(), requestId <= 1)
            // Nothing more happens once leaving has begun.
            if (!leaving) {
                // Mode 0 is the exit without a dialog; a style the dialog did not choose leaves too.
                if (ReaderDialog.getMode(dialog) != 0) {
                    dialog.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
                } else {
                    leave()
                }
            }
        } catch (e: Exception) {
            // A failure here closes the reader rather than keeping the user in it.
            Logger.logError(e)
            leave()
        }
    }

    /** Saves the reading position, hands it back to the opener and closes the reader. */
    private fun leave() {
        // A second call does nothing, so the several exit paths can each call it.
        if (leaving) {
            return
        }
        leaving = true
        try {
            presenter.showSettingPanel()
            val history = presenter.getLastHistory()
            val result = Intent()
            // Only the detail and history openers get a result from here.
            when (intent.getStringExtra("tag_readbook_from")) {
                "detail" -> {
                    result.putExtra("isself", bookPresenter.isInBookShelf())
                    if (history != null) {
                        result.putExtra("key_book", history)
                    }
                    setResult(14, result)
                }
                "history" -> {
                    if (history != null) {
                        result.putExtra("key_history_book", history)
                    }
                    setResult(6, result)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // finish runs even when building the result failed.
        finish()
    }

    private fun showReceivePopup() {
        // With no points reply yet, no popup is shown.
        val points = chapterPoints ?: return
        val popup = RedPacketPopup(this)
        popup.setReadRedPacketListener(ReadBookAudioCallback(this))
        popup.updateRedPacketView(presenter.isPageCached(BookShelfPresenter.AppConstants.getRedPacketType()), points)
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    private fun showTaskPopup(type: Int) {
        val popup = TaskFinishPopup(this)
        popup.setReadTaskListener(ReadBookRedPackageCallback(this))
        // The task popup shows the points and minutes saved by setPageSize.
        popup.updateTaskView(presenter.isPageCached(type), taskPoints, taskMinutes)
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    private fun closeSmallRedPackage() {
        smallRedPackageShown = false
        // Both the small red packet and its description go.
        findCachedView(ResId.ll_read_red_packet_n_container).visibility = View.GONE
        findCachedView(ResId.ll_read_hongbao_des).visibility = View.GONE
    }

    // ReaderPageView: what the presenter shows through this screen

    override fun onReaderReady() {
        switchView.refreshPage()
    }

    /**
     * The name comes straight from the catalogue entry; refreshProgress then sets it again from
     * the presenter unless the bar is being dragged.
     */
    override fun showChapter(index: Int, chapter: ChapterListBean) {
        (findCachedView(ResId.tv_menu_chapter_name) as TextView).text = chapter.durChapterName
        refreshProgress()
    }

    /** A purchase's result: chapterCount bought (the chapter shows), or 0 and the server's message. */
    override fun showChapterText(index: Int, data: String) {
        if (index > 0) {
            switchView.refreshPage()
        } else {
            if (!TextUtils.isEmpty(data)) {
                // An empty message shows no toast, only the buy view.
                ToastUtil.show(this, data, Toast.LENGTH_SHORT)
            }
            switchView.showBuyView()
        }
    }

    /** The reading task was finished: points earned for minutes read. */
    override fun setPageSize(width: Int, height: Int) {
        taskPoints = width
        taskMinutes = height
        showTaskPopup(BookShelfPresenter.AppConstants.getTaskType())
    }

    override fun setNightMode(isNightMode: Boolean) {
        ReadTextConfig.getInstance(this).setNightMode(isNightMode)
        // The stored mode is written before the views follow it.
        applyTheme()
    }

    /**
     * The chapter red packet's state and the chapters still to read for it: -1 none today, 1 and 3
     * the description (chapters to go, or ready to claim), 2 and 4 the description giving way to
     * the small red packet.
     */
    override fun setLineSpacing(lineSpacing: Int, paragraphSpacing: Int) {
        // Saved first, so the count is up to date whatever the state.
        redPacketChaptersLeft = paragraphSpacing
        val des = findCachedView(ResId.ll_read_hongbao_des)
        when (lineSpacing) {
            -1 -> closeSmallRedPackage()
            // With 2 chapters left the text asks for 2 more; with 0 it becomes the claim text.
            1, 3 -> {
                (findCachedView(ResId.tv_read_hongbao_des) as TextView).text = if (paragraphSpacing > 0)
                    getString(StringRes.continue_read_chapter_red_packet, paragraphSpacing.toString())
                else getString(StringRes.lingqu)
                des.visibility = View.VISIBLE
                redPacketDesShowing = true
            }
            // A fade starts only over a description that is showing and not already fading; other
            // calls are ignored.
            2, 4 -> if (redPacketDesShowing && !redPacketAnimating) {
                redPacketAnimating = true
                redPacketAnimCount++
                smallRedPackageShown = true
                val fade = AlphaAnimation(1f, 0f)
                // Half a second; RedPacketAnimationListener acts when the fade ends.
                fade.duration = 500
                fade.setAnimationListener(RedPacketAnimationListener(this))
                des.startAnimation(fade)
            }
        }
    }

    override fun showReaderTip(message: String) {
        // An empty message falls back to the no-network text.
        ToastUtil.show(this, if (TextUtils.isEmpty(message)) getString(StringRes.not_network) else message, Toast.LENGTH_SHORT)
    }

    override fun refreshReader() {
        switchView.refreshPage()
    }

    /** The reader's ads are off: the banner goes and pages lose their ad room. */
    override fun showReaderLoading() {
        val banner = findCachedView(ResId.ll_book_banner_txt) as FrameLayout
        banner.removeAllViews()
        banner.visibility = View.GONE
        switchView.refreshPage()
    }

    /** A banner arrived: it goes into the banner bar under the page. */
    override fun hideReaderLoading() {
        val banner = findCachedView(ResId.ll_book_banner_txt) as FrameLayout
        // Hidden while the menu is up; refreshMenu shows it once the menu closes.
        presenter.attachToContainer(banner)
        banner.visibility = if (menuShowing) View.GONE else View.VISIBLE
    }

    override fun showReaderError(message: String) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT)
        switchView.contentView.showError()
    }

    /** A page of the chapter was rendered at an explicit position. */
    override fun setBrightness(percent: Int) {
        refreshProgress()
    }

    /** Seconds read toward the 30-second reading reward. */
    override fun setTextSize(size: Int) {
        // The first tick shows the panel; later ticks only update the count, so 12 reads "12s".
        if (!readTimeShown) {
            readTimeShown = true
            findCachedView(ResId.ll_read_packet_container).visibility = View.VISIBLE
        }
        (findCachedView(ResId.tv_read_time_seconds) as TextView).text = "${size}s"
    }

    /** The reading position: chapter of chapter count, page in the chapter. */
    override fun setPageColor(background: Int, fontColor: Int, tipColor: Int) {
        // A count of 0 or less leaves the bar's maximum alone; 30 chapters make it 29.
        if (fontColor > 0) {
            progressBar.setMaxProgress(fontColor - 1)
        }
        // The bar is not moved while it is being dragged.
        if (!seeking) {
            progressBar.setDurProgress(background)
        }
        savedPage = tipColor
    }

    /** A reward video could not be shown: nothing waits for it. */
    override fun hideLoading() {
        rewardVideoShowing = false
        buyPending = false
    }

    /** A reward video paid out: a chapter waiting for it is asked for again. */
    override fun showReaderAd(bookShelfAd: AdBean) {
        // The video is over either way.
        rewardVideoShowing = false
        if (buyPending) {
            buyPending = false
            switchView.refreshPage()
        }
    }

    override fun showChapterList(chapters: List<ChapterListBean>) {
        // An empty catalogue leaves the bar as it is.
        if (chapters.isNotEmpty()) {
            progressBar.setMaxProgress(chapters.size - 1)
        }
    }

    /** The batch-buy offer for a chapter; without one the purchase could not be started. */
    override fun showBatchBuy(batchBuyChapterBean: BatchBuyChapterBean?, chapterListBean: ChapterListBean?, size: Int, isCover: Boolean) {
        if (batchBuyChapterBean == null || chapterListBean == null) {
            ToastUtil.show(this, getString(StringRes.fail), Toast.LENGTH_SHORT)
            return
        }
        // An offer already open is rebound in place, as after topping up with a new balance.
        if (buyDialogShowing) {
            batchBuyPopup?.bindChapters(batchBuyChapterBean)
            return
        }
        val popup = BatchBuyPopup(this)
        popup.autoBuy = isCover
        popup.listener = ChapterBatchBuyListener(this, size, chapterListBean, isCover, batchBuyChapterBean)
        batchBuyPopup = popup
        popup.showStartChapter(chapterListBean.durChapterName)
        // With auto-buy and enough balance this buys and dismisses at once.
        popup.bindChapters(batchBuyChapterBean)
        // Shown and marked only while batchBuyPopup still refers to this popup, which a dismissal
        // during binding can change through setBatchBuyPopup.
        if (batchBuyPopup === popup) {
            buyDialogShowing = true
            popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /** The book's cover is shown over the first page once the window is laid out. */
    override fun showReaderShare(id: String, title: String, data: String) {
        // Each call adds a fresh layout listener, and the layout request makes a pass follow.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(ReadBookPopupShower(this, id, title, data))
        window.decorView.requestLayout()
    }

    override fun showReaderUser(user: UserBean) {
        userBean = user
    }

    /**
     * The presenter measures page text with the page view's own paint and width.
     */
    override fun getPaint(): Paint = switchView.contentView.textPaint

    override fun getTextWidth(): Int = switchView.contentView.textWidth

    override fun showPointsGet(data: chapterPointsGetBean) {
        chapterPoints = data
        val tip = findCachedView(ResId.tv_hongbao_des_tip) as TextView
        // The points from the reply go into the tip text.
        tip.text = getString(StringRes.add_haidou, data.data.points.toString())
        tip.visibility = View.VISIBLE
        val fade = AlphaAnimation(1f, 0f)
        // Three seconds; HongbaoTipAnimationListener acts when the fade ends.
        fade.duration = 3000
        fade.setAnimationListener(HongbaoTipAnimationListener(this))
        tip.startAnimation(fade)
    }

    override fun getCurrentPage(): Int = switchView.currentPage

    /** The current chapter's text is in: the book opens at the saved chapter and page. */
    override fun nextPage() {
        val history = presenter.getLastHistory() ?: return
        val count = history.bookInfoBean.chapterlist.size
        // A negative saved page opens at page 0, so -1 becomes 0.
        switchView.setInitData(bookPresenter.getCurrentChapterIndex(), count, Math.max(0, history.durChapterPage))
    }

    override fun refreshView() {
        findCachedView(ResId.tv_readbook_add_shelf).visibility = View.GONE
    }

    override fun hideMenu() {
        hideAllPopups()
    }

    /** The catalogue could not be loaded for want of a network: the error popup offers a retry. */
    override fun showSettings() {
        // Raised before the layout request, so the pass that follows finds it set.
        netErrorShowing = true
        window.decorView.requestLayout()
    }

    // PageTurnListener: the reading settings popup

    /** The text size or the line spacing changed: the chapter is split into pages again. */
    override fun onPageDown(page: Int) {
        switchView.refreshPage()
    }

    /** The background changed: the fourth is night (the popup stores night mode only after this). */
    override fun onPageUp(page: Int) {
        applyTheme(page == 3)
    }

    companion object {
        // The forms the reader's listeners call this screen in from Java.

        @JvmStatic
        fun getPresenter(activity: ReadBookActivity): BookShelfPresenter = activity.bookPresenter

        /**
         * Both forms return the same presenter.
         */
        @JvmStatic
        fun getMPresenter(activity: ReadBookActivity): BookShelfPresenter = activity.bookPresenter

        @JvmStatic
        fun getReaderContentView(activity: ReadBookActivity): ReaderContentView = activity.presenter

        /**
         * getReaderContentView and getPageView hand out the same presenter under its interface
         * type.
         */
        @JvmStatic
        fun getPageView(activity: ReadBookActivity): ReaderContentView = activity.presenter

        /**
         * Not held here: the shared config is fetched for the caller each time.
         */
        @JvmStatic
        fun getReadTextConfig(activity: ReadBookActivity): ReadTextConfig = ReadTextConfig.getInstance(activity)

        // Pages and chapters

        @JvmStatic
        fun getPageIndex(activity: ReadBookActivity): Int = activity.pageIndex

        @JvmStatic
        fun setPageIndex(activity: ReadBookActivity, index: Int) {
            activity.pageIndex = index
        }

        /** Shows a chapter: its last page when it lies before the one on screen, else its first. */
        @JvmStatic
        fun showPage(activity: ReadBookActivity, chapter: Int) {
            // With chapter 5 on screen, chapter 4 opens at its last page (-2) and chapter 6 at its
            // first (-1).
            activity.openChapter(chapter, if (chapter < activity.switchView.chapterIndex) -2 else -1)
        }

        @JvmStatic
        fun getLastPageIndex(activity: ReadBookActivity): Int = activity.lastPageIndex

        @JvmStatic
        fun getRequestId(activity: ReadBookActivity): Int = activity.requestId

        @JvmStatic
        fun setRequestId(activity: ReadBookActivity, id: Int) {
            // The page listener counts turns here; exitReader reads the count to tell whether at
            // most one page was turned.
            activity.requestId = id
        }

        /** Another page is on screen. */
        @JvmStatic
        fun reloadPages(activity: ReadBookActivity) {
            // The page is remembered before it is counted for the red packet.
            activity.lastPageIndex = activity.switchView.currentPage
            activity.recordReadPage()
        }

        @JvmStatic
        fun getCurrentPosition(activity: ReadBookActivity): Int = activity.currentPosition

        @JvmStatic
        fun setCurrentPosition(activity: ReadBookActivity, position: Int) {
            activity.currentPosition = position
        }

        @JvmStatic
        fun getCurrentOffset(activity: ReadBookActivity): Boolean = activity.leftByChapterButton

        @JvmStatic
        fun setPositionPending(activity: ReadBookActivity, pending: Boolean) {
            activity.positionPending = pending
        }

        @JvmStatic
        fun setChapterTarget(activity: ReadBookActivity, chapter: Int) {
            activity.chapterTarget = chapter
        }

        @JvmStatic
        fun setSavedPage(activity: ReadBookActivity, page: Int) {
            activity.savedPage = page
        }

        @JvmStatic
        fun getClickChapterIndex(activity: ReadBookActivity): Int = activity.clickChapterIndex

        @JvmStatic
        fun setClickChapterIndex(activity: ReadBookActivity, index: Int) {
            activity.clickChapterIndex = index
        }

        @JvmStatic
        fun getMClickChapterIndex(activity: ReadBookActivity): Int = activity.mClickChapterIndex

        @JvmStatic
        fun setMClickChapterIndex(activity: ReadBookActivity, index: Int) {
            activity.mClickChapterIndex = index
        }

        /** The previous-chapter button's chapter. */
        @JvmStatic
        fun selectChapter(activity: ReadBookActivity, chapter: Int) = activity.openChapter(chapter, -1)

        /** The next-chapter button's chapter. */
        @JvmStatic
        fun loadChapterAt(activity: ReadBookActivity, chapter: Int) = activity.openChapter(chapter, -1)

        /** The seek bar let go at a chapter. */
        @JvmStatic
        fun setChapterIndex(activity: ReadBookActivity, chapter: Int) = activity.openChapter(chapter, -1)

        @JvmStatic
        fun setSeeking(activity: ReadBookActivity, seeking: Boolean) {
            // While raised, refreshProgress and setPageColor leave the bar and the chapter name to
            // the drag.
            activity.seeking = seeking
        }

        /** The seek bar is dragged: the chapter under it is named. */
        @JvmStatic
        fun updateSeekPosition(activity: ReadBookActivity, position: Float) {
            (activity.findCachedView(ResId.tv_menu_chapter_name) as TextView).text =
                activity.presenter.getChapterTitle(position.toInt())
        }

        @JvmStatic
        fun refreshProgress(activity: ReadBookActivity) = activity.refreshProgress()

        /** The page on screen again. */
        @JvmStatic
        fun onChapterJumped(activity: ReadBookActivity) = activity.switchView.refreshPage()

        @JvmStatic
        fun refreshPage(activity: ReadBookActivity) = activity.switchView.refreshPage()

        /** The last page of the book was passed (the presenter opened the last page screen). */
        @JvmStatic
        fun onEndOfBook(activity: ReadBookActivity) = activity.leave()

        // Purchases

        @JvmStatic
        fun getLastSubscribeTime(activity: ReadBookActivity): Long = activity.lastSubscribeTime

        @JvmStatic
        fun setLastSubscribeTime(activity: ReadBookActivity, time: Long) {
            activity.lastSubscribeTime = time
        }

        /**
         * The field itself is returned, so callers change this screen's state directly.
         */
        @JvmStatic
        fun getSubscribedChapters(activity: ReadBookActivity): MutableList<Int> = activity.subscribedChapters

        @JvmStatic
        fun getBoughtChapters(activity: ReadBookActivity): MutableList<Int> = activity.boughtChapters

        @JvmStatic
        fun getUserBean(activity: ReadBookActivity): UserBean? = activity.userBean

        @JvmStatic
        fun setCurrentChapter(activity: ReadBookActivity, chapter: Int) {
            // Remembered so that a top-up can ask for this chapter's offer again.
            activity.currentChapter = chapter
        }

        @JvmStatic
        fun setPageTurnFlag(activity: ReadBookActivity, next: Boolean) {
            activity.pageTurnFlag = next
        }

        /** The buy button passed the login check: the purchase of its chapter starts. */
        @JvmStatic
        fun openReadPage(activity: ReadBookActivity) = activity.switchView.openBuy()

        @JvmStatic
        fun setBuyPending(activity: ReadBookActivity, pending: Boolean) {
            activity.buyPending = pending
        }

        @JvmStatic
        fun setBuyState(activity: ReadBookActivity, state: Int) {
            activity.buyState = state
        }

        @JvmStatic
        fun setBuyFlag(activity: ReadBookActivity, flag: Boolean) {
            // Read by refreshAfterBuy to decide whether to open the top-up screen.
            activity.buyFlag = flag
        }

        @JvmStatic
        fun setBuyDialogShowing(activity: ReadBookActivity, showing: Boolean) {
            // Must be lowered when the offer closes, or the next offer would only rebind the old
            // popup.
            activity.buyDialogShowing = showing
        }

        @JvmStatic
        fun setBatchBuyPopup(activity: ReadBookActivity, popup: BatchBuyPopup?) {
            // showBatchBuy checks this reference right after binding.
            activity.batchBuyPopup = popup
        }

        /** The purchase was cancelled: back to the last page with text. */
        @JvmStatic
        fun refreshContent(activity: ReadBookActivity) = activity.switchView.restorePage()

        /** A batch purchase the balance did not cover leads to topping up. */
        @JvmStatic
        fun refreshAfterBuy(activity: ReadBookActivity) {
            // Only after a batch that failed for want of balance; request 19 returns to
            // onActivityResult, which refreshes the page and, with an offer open, asks for it
            // again.
            if (activity.buyFlag) {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("book_id", activity.presenter.getCurrentPage())
                activity.startActivityForResult(intent, 19)
            }
        }

        // Menus and popups

        @JvmStatic
        fun toggleMenu(activity: ReadBookActivity) = activity.toggleMenu()

        @JvmStatic
        fun toggleViewVisibility(activity: ReadBookActivity, view: View) {
            // Flips between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
            view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun setMenuShowing(activity: ReadBookActivity, showing: Boolean) {
            // Sets the flag only; refreshMenu or toggleMenu updates the views.
            activity.menuShowing = showing
        }

        @JvmStatic
        fun refreshMenu(activity: ReadBookActivity) = activity.refreshMenu()

        @JvmStatic
        fun setMenuHidden(activity: ReadBookActivity, hidden: Boolean) {
            // false does nothing, so this never shows the menu.
            if (hidden) {
                activity.hideAllPopups()
            }
        }

        @JvmStatic
        fun hideAllPopups(activity: ReadBookActivity) = activity.hideAllPopups()

        @JvmStatic
        fun setSettingPopupShowing(activity: ReadBookActivity, showing: Boolean) {
            activity.settingPopupShowing = showing
        }

        @JvmStatic
        fun applyReadStyle(activity: ReadBookActivity, style: Int) = activity.applyReadStyle(style)

        @JvmStatic
        fun isBookCoverShowing(activity: ReadBookActivity): Boolean = activity.bookCoverShowing

        @JvmStatic
        fun setBookCoverShowing(activity: ReadBookActivity, showing: Boolean) {
            activity.bookCoverShowing = showing
        }

        @JvmStatic
        fun getBookCoverPopup(activity: ReadBookActivity): BookCoverPopup? = activity.bookCoverPopup

        @JvmStatic
        fun setBookCoverPopup(activity: ReadBookActivity, popup: BookCoverPopup?) {
            activity.bookCoverPopup = popup
        }

        /** The cover takes the page's background. */
        @JvmStatic
        fun attachCoverLayout(activity: ReadBookActivity, layout: LinearLayout) {
            // Follows the stored background index, the same one applyReadStyle sets.
            layout.setBackgroundColor(BookContentView.backgroundColor(ReadTextConfig.getInstance(activity).drawableIndex))
        }

        @JvmStatic
        fun getCoverListener(activity: ReadBookActivity): BookCoverPopup.CoverClickListener = activity.coverListener

        @JvmStatic
        fun isNetErrorShowing(activity: ReadBookActivity): Boolean = activity.netErrorShowing

        @JvmStatic
        fun setNetErrorShowing(activity: ReadBookActivity, showing: Boolean) {
            activity.netErrorShowing = showing
        }

        @JvmStatic
        fun getRetryListener(activity: ReadBookActivity): NetErrorPopup.RetryListener = activity.retryListener

        @JvmStatic
        fun getReadRuleLayout(activity: ReadBookActivity): LinearLayout? = activity.readRuleLayout

        @JvmStatic
        fun getRuleLayout(activity: ReadBookActivity): LinearLayout? = activity.readRuleLayout

        /** The inflated reading-rule panel, whose close button hides it. */
        @JvmStatic
        fun setReadRuleLayout(activity: ReadBookActivity, layout: LinearLayout?) {
            activity.readRuleLayout = layout
            // A null layout only clears the reference.
            layout?.findViewById<View>(ResId.tv_read_rule_close)?.setOnClickListener(ReadRuleCloseClickListener(activity))
        }

        /** The exit dialog's login button. */
        @JvmStatic
        fun showMoreSettings(activity: ReadBookActivity) {
            // Request 7 comes back to onActivityResult, which acts on it only with result 8.
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), 7)
        }

        /** The top bar's back button. */
        @JvmStatic
        fun reloadBook(activity: ReadBookActivity) = activity.exitReader()

        @JvmStatic
        fun isExitConfirm(activity: ReadBookActivity): Boolean = activity.exitConfirm

        @JvmStatic
        fun setExitConfirmed(activity: ReadBookActivity, confirmed: Boolean) {
            activity.exitConfirmed = confirmed
        }

        /** Leaves the reader (the exit dialog's buttons, the add-to-shelf prompt's cancel). */
        @JvmStatic
        fun updateReadView(activity: ReadBookActivity) = activity.leave()

        @JvmStatic
        fun setMHasSaveHistoryBook(activity: ReadBookActivity, saved: Boolean) {
            activity.historySaved = saved
        }

        /** The book was opened from the shelf. */
        @JvmStatic
        fun isSelfBook(activity: ReadBookActivity): Boolean = activity.intent.hasExtra("key_book")

        /**
         * Unlike isSelfBook, this asks the presenter whether the book is on the shelf now.
         */
        @JvmStatic
        fun isSelfReading(activity: ReadBookActivity): Boolean = activity.bookPresenter.isInBookShelf()

        // Reading rewards

        @JvmStatic
        fun closeSmallRedPackage(activity: ReadBookActivity) = activity.closeSmallRedPackage()

        @JvmStatic
        fun setSmallRedPackageShown(activity: ReadBookActivity, shown: Boolean) {
            activity.smallRedPackageShown = shown
            // true only sets the flag and leaves the container's visibility alone.
            if (!shown) {
                activity.findCachedView(ResId.ll_read_red_packet_n_container).visibility = View.GONE
            }
        }

        @JvmStatic
        fun showReceivePopup(activity: ReadBookActivity) = activity.showReceivePopup()

        @JvmStatic
        fun showTaskPopup(activity: ReadBookActivity, type: Int) = activity.showTaskPopup(type)

        @JvmStatic
        fun setRedPacketDesShowing(activity: ReadBookActivity, showing: Boolean) {
            activity.redPacketDesShowing = showing
        }

        @JvmStatic
        fun setRedPacketAnimating(activity: ReadBookActivity, animating: Boolean) {
            activity.redPacketAnimating = animating
        }

        @JvmStatic
        fun setRedPacketAnimCount(activity: ReadBookActivity, count: Int) {
            activity.redPacketAnimCount = count
        }

        @JvmStatic
        fun hasRedPacketChaptersLeft(activity: ReadBookActivity): Boolean = activity.redPacketChaptersLeft > 0

        @JvmStatic
        fun getRedPacketChaptersLeft(activity: ReadBookActivity): Int = activity.redPacketChaptersLeft

        @JvmStatic
        fun setRewardVideoShowing(activity: ReadBookActivity, showing: Boolean) {
            // Cleared by hideLoading and showReaderAd when a video fails or ends.
            activity.rewardVideoShowing = showing
        }

        @JvmStatic
        fun isPendingRefresh(activity: ReadBookActivity): Boolean = activity.pendingRefresh

        @JvmStatic
        fun setPendingRefresh(activity: ReadBookActivity, pending: Boolean) {
            activity.pendingRefresh = pending
        }
    }
}
