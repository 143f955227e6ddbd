/*
 * Shows one book's details and sends the user from there to the chapter list, the text or PDF
 * reader, the shelf and the other detail actions. initData hands the launching intent to the
 * presenter made by createPresenter, and the presenter's results arrive through the BookDetailView
 * overrides. The main one, showBookDetailData, fills the layout, binds the click listeners and
 * keeps the DataBean in bookDetail. showChapters keeps the chapter list and opens
 * ChapterListActivity only while pendingChapterJump is set. onActivityResult handles request 11
 * with result 12 to open a picked chapter, and request 13 with result 14 to refresh the shelf
 * button. Shared state is exposed to Java callers through the static companion accessors.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.logging.CommonUtils
import app.logging.Logger
import app.config2.ChapterRankCache
import app.config2.EventReporter
import app.config2.GlobalCache
import app.config2.ReadTextConfig
import app.mvp.view.BookDetailView
import app.presenter.BookDetailPresenter
import app.reader.view.BookShelfView
import app.readbook.listener.BookAddToShelfListener
import app.readbook.listener.BookDetailBackClickListener
import app.readbook.listener.BookDetailCallback
import app.readbook.listener.BookDetailExpandListener
import app.readbook.listener.BookDetailReadClickListener
import app.readbook.listener.BookDetailRecClickListener
import app.readbook.listener.BookDetailRecentClickListener
import app.readbook.listener.BookDetailShelfClickListener
import app.readbook.listener.BookIntroToggleListener
import app.readbook.listener.BookRankListener
import app.readbook.listener.BookShareListener
import app.readbook.listener.BookTagClickListener
import app.ui.adapter.BookRecAdapter
import app.ui.adapter.TagAdapter
import app.core.res.R

import app.ui.util.ToastUtil

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookDeatilInfo.DataBean
import com.pelritec.readbook.bean.BookInfoBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.receiver.ReadReceiver
import com.pelritec.readbook.widget.MHanSeriFontTextView
import com.pelritec.readbook.widget.MyVideoPlayer
import com.pelritec.readbook.widget.RecyclableImageView
import com.tencent.tauth.Tencent

class BookDetailActivity : BaseActivity<BookShelfView>(), BookDetailView {
    /**
     * 0 until hideBookLoading sets it to 1, and reset to 0 by showBookLoading; passed to the
     * reader as "detail_add_shelf".
     */
    private var addShelfState = 0
    /**
     * Set to 1 only when the book arrives with a shelf_rec_id other than -1 and is not yet on the
     * shelf; passed to the reader as "detail_recommend".
     */
    private var recommendState = 0
    var bookShelf: BookShelfBean? = null
        private set
    var readHistory: ReadHistoryBean? = null
        private set
    /**
     * Mirrors which shelf-button look is showing: false after showAddShelfButton, true after
     * showAddedShelfButton.
     */
    var addedSelf = false
    /**
     * Filled by showChapters and emptied by releaseResources; onChapterClicked and the
     * reversed-position mapping in onActivityResult index into it.
     */
    var chapterList: MutableList<ChapterListBean>? = null
        private set
    var isSpecialType = false
    /**
     * Line count of the intro text as measured right after it is set in showBookDetailData; more
     * than 3 lines means the intro is collapsed to 3.
     */
    var introLineCount = 0
    private var readReceiver: ReadReceiver? = null
    private var recommendAdapter: BookRecAdapter? = null
    var videoPlayer: MyVideoPlayer? = null

    private val recommendClickListener: BookDetailRecClickListener =
        BookDetailRecClickListener(this)
    val itemClickListener: BookDetailCallback = BookDetailCallback(this)

    /**
     * Only read and written here through the companion accessors.
     */
    var refreshPending = false
    var bookDetail: DataBean? = null
        private set
    /**
     * Playback offset read from the launch intent when it marks a video detail; initVideoPlayer
     * seeks to it only when it is above 0.
     */
    private var videoStartTime = 0
    /**
     * -1 means no last chapter; any other value switches the read button to the continue label.
     */
    var lastChapterId = -1
    /**
     * One-shot flag: when set, the next showChapters call opens the chapter list and then clears
     * it.
     */
    var pendingChapterJump = false

    /**
     * Returns the activity itself, so every toast, intent and startActivityForResult that uses
     * appContext runs on this Activity.
     */
    override fun getAppContext(): Context
        = this

    override fun initData() {
        try {
            // The loading overlay goes up before the presenter starts; later callbacks such as
            // showBookDetailData, showChapters and showBookMessage take it down through
            // hideProgress.
            showLoading()
            val intent = getIntent()
            presenter.openBookFromIntent(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(R.layout.activity_book_detail)
            // The video offset is taken only when the launcher marks this as a video detail;
            // otherwise videoStartTime stays 0 and playback starts from the beginning.
            val isVideo = getIntent().getBooleanExtra("is_book_detail_video", false)
            if (isVideo) {
                videoStartTime = getIntent().getIntExtra("video_curr_dur", 0)
            }
            statusBarColor = R.color.white
            statusBarTranslucent = true
            // Announces that the detail screen is shown through the same broadcast used by
            // sendBookBroadcast.
            sendBookBroadcast("book_show")
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun createPresenter(): BookShelfView {
        return BookDetailPresenter()
    }

    /**
     * Puts the button back to the not-added look, flags the shelf for refresh and forgets any
     * pending recommended shelf entry, with addShelfState back to 0.
     */
    override fun showBookLoading() {
        try {
            showAddShelfButton()
            GlobalCache.getInstance().put("needRefreshSelf", true)
            bookShelf = null
            addShelfState = 0
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showBookText(text: String) {
        showAddedShelfButton()
    }

    /**
     * Hides the progress overlay and shows the message. Only the back button is bound here, so the
     * user can still leave when no details were loaded.
     */
    override fun showBookMessage(text: String) {
        try {
            hideProgress()
            ToastUtil.show(appContext, text, Toast.LENGTH_SHORT)
            bindBackButton()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Switches to the added look, confirms with a toast, flags the shelf for refresh and sets
     * addShelfState to 1, which the reader later receives.
     */
    override fun hideBookLoading() {
        try {
            showAddedShelfButton()
            ToastUtil.show(appContext, getString(R.string.added_self_success), Toast.LENGTH_SHORT)
            GlobalCache.getInstance().put("needRefreshSelf", true)
            addShelfState = 1
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Despite its name, this shows the network-error panel and wires its refresh text to
     * BookDetailShelfClickListener; hideNetworkError hides the panel again once details arrive.
     */
    override fun destroy() {
        try {
            hideProgress()
            findViewById<TextView>(R.id.tv_network_error_refresh)
                .setOnClickListener(BookDetailShelfClickListener(this))
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun hideNetworkError() {
        try {
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Moves forward from [index] until a chapter of type "content" (or without a type) is found.
     */
    fun findFirstContentChapter(index: Int, chapterList: List<ChapterListBean>): Int {
        // Trace: types ["volume","content",…] with 5 chapters gives index 0 not found, then 1,
        // which is found and returned. The loop also stops without a match once index reaches size
        // - 1, returning that index. Any lookup error, such as an empty list, is logged and the
        // current index is returned.
        var index = index
        var found = false
        while (!found) {
            try {
                val chapterType = chapterList.get(index).type
                found = chapterType.contentEquals("content") || chapterType.isEmpty()
                if (!found) index++
                if (index <= 0 || index >= chapterList.size - 1) break
            } catch (e: Exception) {
                Logger.logError(e)
                break
            }
        }
        return index
    }

    override fun showChapters(chapterList: MutableList<ChapterListBean>) {
        try {
            hideProgress()
            this.chapterList = chapterList
            // Without a pending jump the list is only cached for later taps and result handling.
            if (!pendingChapterJump) {
                return
            }
            pendingChapterJump = false
            // Builds a minimal history record carrying the chapter list, book id and title, with
            // durChapter at the first content chapter, as the chapter list screen's starting
            // point.
            val historyBean = ReadHistoryBean()
            historyBean.bookInfoBean = BookInfoBean()
            historyBean.bookInfoBean.chapterlist = chapterList
            historyBean.bookInfoBean.name = bookDetail!!.book_title
            historyBean.noteUrl = bookDetail!!.book_id.toString()
            historyBean.bookName = bookDetail!!.book_title
            historyBean.durChapter = findFirstContentChapter(0, this.chapterList!!)

            val intent = Intent(appContext, ChapterListActivity::class.java)
            val readTextConfig = ReadTextConfig.getInstance(appContext)
            //跳转目录Activity
            intent.putExtra("is_yewan_model", readTextConfig.isNightMode)
            intent.putExtra("key_history_book", historyBean)
            // The saved order is reset to not-reversed before the list opens; the chapter list
            // reports its own order back through "is_below" on return.
            ChapterRankCache.getInstance(appContext)!!
                .saveRank(bookDetail!!.book_id.toString(), false)
            intent.putExtra("is_below", false)
            // Request code 11 is matched in onActivityResult with result code 12 to open the
            // chosen chapter.
            startActivityForResult(intent, 11)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showBookError(text: String) {
        try {
            // A failed shelf action clears the refresh flag that showBookLoading and
            // hideBookLoading set.
            GlobalCache.getInstance().put("needRefreshSelf", false)
            // Messages containing the login text send the user to the login screen instead of
            // showing a toast.
            if (text.contains(getString(R.string.login))) {
                startActivity(Intent(appContext, LoginActivity::class.java))
            } else {
                ToastUtil.show(appContext, text, Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showBookDetailData(detailBean: DataBean) {
        try {
            // Listeners are bound before the views are filled, so taps work even if a later step
            // throws into the catch block.
            bindClickListeners()
            hideProgress()
            hideNetworkError()
            bookDetail = detailBean

            detailBean.let {
                // The video stub is inflated only for books that carry a video path.
                if (!TextUtils.isEmpty(it.video)) {
                    initVideoPlayer(it.video)
                }
                findViewById<TextView>(R.id.tv_book_detail_name).text = it.book_title
                findViewById<TextView>(R.id.tv_book_detail_wanjie).text = it.serial_status
                findViewById<TextView>(R.id.tv_book_detail_zishu).text = it.count
                findViewById<TextView>(R.id.tv_book_detail_author).text = it.author.author_name
                findViewById<TextView>(R.id.tv_book_detail_type).text = it.category.cat_l2_name
                // Books with book_type 2 hide the serial-status and count fields and are reported
                // as special through the companion.
                this.isSpecialType = it.book_type == 2

                if (this.isSpecialType) {
                    findViewById<TextView>(R.id.tv_book_detail_wanjie).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_book_detail_zishu).visibility = View.GONE
                }

                // An empty recommend text hides both the recommend block and its divider.
                if (!TextUtils.isEmpty(it.recommend)) {
                    findViewById<LinearLayout>(R.id.ll_book_detail_recommend).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_book_detail_tuijian_des).text = it.recommend
                } else {
                    findViewById<LinearLayout>(R.id.ll_book_detail_recommend).visibility =
                        View.GONE
                    findViewById<View>(R.id.view_detail_recommend_des).visibility = View.GONE
                }

                findViewById<TextView>(R.id.tv_book_detail_jieshao).text = it.bk_abstract
                // Example: an intro measured at 5 lines is capped to 3 and gets the expand icon; 3
                // or fewer lines show in full without the icon.
                this.introLineCount = findViewById<TextView>(R.id.tv_book_detail_jieshao).lineCount
                if (this.introLineCount <= 3) {
                    findViewById<ImageView>(R.id.iv_book_detail_open_jieshao).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_book_detail_jieshao).maxLines = 3
                    findViewById<ImageView>(R.id.iv_book_detail_open_jieshao).visibility =
                        View.VISIBLE
                }

                findViewById<TextView>(R.id.tv_book_detail_notice).text = it.cp_notice

                it.rank.let { rank ->
                    if (!TextUtils.isEmpty(rank.rank_name) && !TextUtils.isEmpty(rank.rank_sort.toString())) {
                        findViewById<TextView>(R.id.tv_book_detail_paihang_name).text =
                            getString(R.string.detail_paihang_bang_name, rank.rank_name)
                        findViewById<TextView>(R.id.tv_book_detail_sort).text =
                            rank.rank_sort.toString()
                    } else {
                        findViewById<LinearLayout>(R.id.ll_book_detail_rank).visibility = View.GONE
                        findViewById<View>(R.id.view_detail_rank).visibility = View.GONE
                    }
                }

                // Only the exact value "no" counts as not on the shelf; any other value shows the
                // added look.
                val noAdded = it.shelf.contentEquals("no")
                if (noAdded) {
                    showAddShelfButton()
                } else {
                    showAddedShelfButton()
                }

                it.chapter.let { chapter ->
                    if (!TextUtils.isEmpty(chapter.new_chapter_title)) {
                        findViewById<LinearLayout>(R.id.ll_bookdetail_update_time).visibility =
                            View.VISIBLE
                        findViewById<View>(R.id.view_bookdetail_update_time).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_book_detail_new_title).text =
                            getString(
                                R.string.zuijin_update,
                                it.chapter.new_chapter_title
                            )
                        findViewById<TextView>(R.id.tv_book_detail_new_time).text =
                            it.chapter.chapter_add_time
                    }
                }

                lastChapterId = it.chapter.last_chapter_id
                Logger.logDebug("mLastChapterId $lastChapterId")
                if (lastChapterId != -1) {
                    findViewById<TextView>(R.id.tv_detail_start_read).text =
                        getString(R.string.continue_read)
                } else {
                    findViewById<TextView>(R.id.tv_detail_start_read).text =
                        getString(R.string.start_read)
                }

                // A recommended book not yet on the shelf takes its shelf entry from the presenter
                // and tags it "recommend", so the shelf action can tell it apart.
                if (it.shelf_rec_id != -1 && noAdded) {
                    bookShelf = presenter.getSelectedBook()
                    bookShelf!!.tag = "recommend"
                    recommendState = 1
                }

                CommonUtils
                    .loadRoundedImage(
                        appContext,
                        10f,
                        it.cover_img,
                        R.drawable.default_book_icon,
                        findViewById<RecyclableImageView>(R.id.iv_book_detail_icon)
                    )

                showRecommendList()
                // The partner code is set before the visit is reported, so the report carries this
                // book's partner.
                EventReporter.getInstance(appContext).apply {
                    setPartner(it.cp_code)
                    reportBookVisit(it.book_id)
                }
                showTags()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Sends an implicit broadcast with a fixed action, putting the given value under the
     * "tag_book_name" extra.
     */
    fun sendBookBroadcast(action: String?) {
        try {
            val intent = Intent("com.pelritec.um.not.params")
            intent.putExtra("tag_book_name", action)
            sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showBookShelfItem(bookShelfBean: BookShelfBean) {
        try {
            // Only an entry with code 1 replaces bookShelf; any other code leaves the current
            // value in place.
            if (bookShelfBean.code == 1) {
                this.bookShelf = bookShelfBean
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showReadHistoryItem(readHistoryBean: ReadHistoryBean) {
        try {
            // Kept so a result from the reader can later update its durChapter.
            this.readHistory = readHistoryBean
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each listener is built with this activity.
     */
    fun bindClickListeners() {
        try {
            bindBackButton()
            findViewById<LinearLayout>(R.id.ll_book_detail_readbook).setOnClickListener(
                BookDetailReadClickListener(this)
            )
            findViewById<LinearLayout>(R.id.ll_bookdetail_update_time).setOnClickListener(
                BookDetailRecentClickListener(this)
            )
            findViewById<ImageView>(R.id.iv_book_detail_open_jieshao).setOnClickListener(
                BookDetailExpandListener(this)
            )
            findViewById<TextView>(R.id.tv_book_detail_jieshao).setOnClickListener(
                BookIntroToggleListener(this)
            )
            findViewById<LinearLayout>(R.id.ll_book_detail_self).setOnClickListener(
                BookAddToShelfListener(this)
            )
            findViewById<LinearLayout>(R.id.ll_book_detail_rank).setOnClickListener(
                BookRankListener(this)
            )
            findViewById<LinearLayout>(R.id.ll_book_detail_share).setOnClickListener(
                BookShareListener(this)
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Kept separate so showBookMessage can make the screen leavable without binding the listeners
     * that need loaded details.
     */
    private fun bindBackButton() {
        try {
            findViewById<LinearLayout>(R.id.ll_book_detail_back).setOnClickListener(
                BookDetailBackClickListener(this)
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showAddShelfButton() {
        try {
            addedSelf = false
            findViewById<LinearLayout>(R.id.ll_book_detail_self).setBackgroundResource(R.drawable.shape_rectangle_book_detail_self)
            findViewById<ImageView>(R.id.iv_book_detail_self_icon).setImageResource(R.drawable.icon_book_detail_self_icon)
            findViewById<TextView>(R.id.tv_book_detail_add_self).text = getString(R.string.add_self)
            findViewById<TextView>(R.id.tv_book_detail_add_self).setTextColor(
                resources.getColor(R.color.tab_select_color)
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun showAddedShelfButton() {
        try {
            addedSelf = true
            findViewById<LinearLayout>(R.id.ll_book_detail_self)
                .setBackgroundResource(R.drawable.shape_rectangle_exit_cancel)
            findViewById<ImageView>(R.id.iv_book_detail_self_icon).setImageResource(R.drawable.icon_book_detail_yijia_self)
            findViewById<TextView>(R.id.tv_book_detail_add_self).text =
                getString(R.string.added_self)
            findViewById<TextView>(R.id.tv_book_detail_add_self).setTextColor(
                resources.getColor(R.color.book_detail_yijia_self)
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showLoading() {
        try {
            // The overlay is shown only if the layout has it, while the description text is always
            // set; a missing text view ends in the catch block.
            if (findViewById<LinearLayout>(R.id.ll_progress) != null) {
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(
                    resources.getColor(R.color.white)
                )
            }
            findViewById<TextView>(R.id.tv_progress_des).text = appContext.getString(
                R.string.loading
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun hideProgress() {
        try {
            if (findViewById<View>(R.id.ll_progress) != null) {
                findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun initVideoPlayer(videoPath: String) {
        try {
            // A ViewStub inflates only once and leaves the view tree, so a second call here finds
            // no stub and ends in the catch block, leaving the first player in place.
            val viewStub = findViewById<ViewStub>(R.id.view_stub_video)
            val view = viewStub.inflate() as LinearLayout
            videoPlayer = view.findViewById(R.id.myVideoPlayer_detail)
            videoPlayer!!.apply {
                setVideoPath(videoPath)
                setActivity(this@BookDetailActivity)
                // Seeking happens before launchPlayer, so playback resumes at the offset handed
                // over by the launcher.
                if (videoStartTime > 0) {
                    Logger.logDebug("mCurrentDurition $videoStartTime")
                    setCurrentTime(videoStartTime)
                }
                launchPlayer()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun showRecommendList() {
        try {
            bookDetail?.rec?.let { recList ->
                if (recList.size > 0) {
                    findViewById<MHanSeriFontTextView>(R.id.tv_book_detail_dajia).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rcv_book_detail_dajiakan).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_detail_recommend).visibility = View.VISIBLE

                    recommendAdapter = BookRecAdapter(appContext, recList)
                    recommendAdapter?.setListener(recommendClickListener)
                    // Recommendations are laid out in a grid of 3 columns, with taps going to
                    // recommendClickListener.
                    val layoutManager = GridLayoutManager(appContext, 3)
                    findViewById<RecyclerView>(R.id.rcv_book_detail_dajiakan).apply {
                        adapter = recommendAdapter
                        setLayoutManager(layoutManager)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showTags() {
        try {
            bookDetail?.tags?.let { tagList ->
                if (tagList.size > 0) {
                findViewById<RecyclerView>(R.id.rcv_book_detail_tag).visibility = View.VISIBLE

                // Each tag tap goes to BookTagClickListener, which is given the full tag list.
                val tagAdapter = TagAdapter(appContext, tagList)
                tagAdapter.setAdapterItemListener(BookTagClickListener(this, tagList))
                // Tags use a grid of 5 columns.
                val layoutManager = GridLayoutManager(appContext, 5)
                findViewById<RecyclerView>(R.id.rcv_book_detail_tag).apply {
                    adapter = tagAdapter
                    setLayoutManager(layoutManager)
                }
            }}
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun registerReadReceiver() {
        try {
            // The null check keeps a second call from creating and registering another receiver.
            if (readReceiver == null) {
                readReceiver = ReadReceiver()
                appContext.registerReceiver(readReceiver, IntentFilter(ReadReceiver.historyAction))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun unregisterReadReceiver() {
        try {
            // readReceiver is reset to null after unregistering, so a repeated call does nothing.
            if (readReceiver != null) {
                appContext.unregisterReceiver(readReceiver)
                readReceiver = null
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openPdfReader() {
        try {
            // Does nothing until details have loaded.
            val info = bookDetail ?: return
            val intent = Intent(appContext, ReadBookPdfActivity::class.java)
            intent.putExtra("tag_book_url", info.book_content)
            intent.putExtra("tag_book_id", info.book_id)
            intent.putExtra("tag_book_img", info.cover_img)
            intent.putExtra("tag_book_name", info.book_title)
            intent.putExtra("tag_book_author", info.author.author_name)
            intent.putExtra("tag_book_des", info.bk_abstract)
            intent.putExtra("tag_readbook_from", "detail")
            // Uses the same request code 13 as the text reader, so both return through the same
            // result branch.
            startActivityForResult(intent, 13)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun onChapterClicked(position: Int) {
        try {
            // The list position is turned into the chapter's own durChapterIndex. That index is
            // sent to the presenter with the book id and opens the reader. The detail screen then
            // finishes.
            val targetChapter = chapterList!![position].durChapterIndex
            presenter.moveShelfItem(
                bookDetail!!.book_id,
                targetChapter
            )
            openReaderAt(targetChapter)
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openReaderAt(targetChapter: Int) {
        try {
            val intent = Intent(appContext, ReadBookActivity::class.java)
            intent.putExtra("tag_book_id", bookDetail!!.book_id)
            intent.putExtra("tag_book_img", bookDetail!!.cover_img)
            intent.putExtra("tag_book_name", bookDetail!!.book_title)
            intent.putExtra("tag_book_author", bookDetail!!.author.author_name)
            intent.putExtra("tag_book_des", bookDetail!!.bk_abstract)
            intent.putExtra("tag_book_chapter_id", targetChapter)
            intent.putExtra("tag_readbook_from", "detail")
            // The shelf and recommendation states go to the reader so it knows how the book was
            // added from here.
            intent.putExtra("detail_add_shelf", addShelfState)
            intent.putExtra("detail_recommend", recommendState)
            startActivityForResult(intent, 13)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReadReceiver()
    }

    /**
     * Empties and drops the recommendation list and the chapter list, clears bookDetail, and
     * unbinds drawables under the root container. The video player's child views are removed first
     * when a player exists. Methods that use bookDetail!! end in their catch blocks after this.
     */
    private fun releaseResources() {
        try {
            if (recommendAdapter != null) {
                recommendAdapter = null
            }
            if (bookDetail != null) {
                bookDetail?.let {
                    if (it.rec != null && it.rec!!.size > 0) {
                        it.rec!!.clear()
                        it.rec = null
                    }
                }
            }
            if (chapterList != null && chapterList!!.size > 0) {
                chapterList!!.clear()
                chapterList = null
            }
            bookDetail = null
            if (videoPlayer == null) {
                unbindDrawables(findViewById<FrameLayout>(R.id.fl_book_detail_container))
            } else {
                videoPlayer!!.removeAllViews()
                unbindDrawables(findViewById<FrameLayout>(R.id.fl_book_detail_container))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun cleanupAndFinish() {
        try {
            releaseResources()
            finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Request codes owned by the Tencent SDK
            requestCode == 10103 || requestCode == 10104 -> try {
                Tencent.onActivityResultData(
                    requestCode,
                    resultCode,
                    data,
                    null
                )
            } catch (e: Exception) {
                Logger.logError(e)
            }

            requestCode == 13 && resultCode == 14 -> try {
                // The reader reports the shelf state under "isself", and the button is redrawn to
                // match it.
                if (data!!.getBooleanExtra("isself", false)) {
                    showAddedShelfButton()
                } else {
                    showAddShelfButton()
                }
                // The returned chapter position is copied only when a history record is already
                // held.
                if (readHistory != null && data.hasExtra("key_book")) {
                    val bean = data.getParcelableExtra<ReadHistoryBean?>("key_book")
                    readHistory!!.durChapter = bean!!.durChapter
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }

            requestCode == 11 && resultCode == 12 -> try {
                // Example: with 100 chapters and "is_below" true, position 0 maps to 100 - 0 - 1 =
                // 99, turning a reversed-list position back into a list index. The returned order
                // is saved for this book id first.
                var pos = 0
                if (data != null) {
                    pos = data.getIntExtra("position", 0)
                    val isBelow = data.getBooleanExtra("is_below", false)
                    val bookId = data.getIntExtra("book_id", 0)
                    ChapterRankCache.getInstance(appContext)!!.saveRank(bookId.toString(), isBelow)
                    if (isBelow) {
                        pos = chapterList!!.size - pos - 1
                    }
                }
                // With null data this throws into the catch block, so no chapter opens; without a
                // "position" extra nothing opens either.
                if (data!!.hasExtra("position")) {
                    onChapterClicked(pos)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back with a full-screen video only returns it to half screen; otherwise it
                // releases data and finishes. Both paths consume the key.
                if (videoPlayer == null) {
                    cleanupAndFinish()
                    return true
                } else {
                    if (videoPlayer!!.isFullScreen) {
                        videoPlayer!!.setHalfScreenVideo()
                    } else {
                        cleanupAndFinish()
                    }
                    return true
                }
            } catch (e: Exception) {
                Logger.logError(e)
                // If handling fails, the key falls back to the default back behaviour.
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Static entry points so Java code can read and change this activity's state and call its
     * actions without Kotlin property access.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: BookDetailActivity) = activity.presenter

        @JvmStatic
        fun getBookDetail(activity: BookDetailActivity) = activity.bookDetail

        @JvmStatic
        fun getBookShelf(activity: BookDetailActivity) = activity.bookShelf

        @JvmStatic
        fun getChapterList(activity: BookDetailActivity) = activity.chapterList

        @JvmStatic
        fun getIntroLineCount(activity: BookDetailActivity) = activity.introLineCount

        @JvmStatic
        fun getItemClickListener(activity: BookDetailActivity) = activity.itemClickListener

        @JvmStatic
        fun getLastChapterId(activity: BookDetailActivity) = activity.lastChapterId

        @JvmStatic
        fun setLastChapterId(activity: BookDetailActivity, chapterId: Int) {
            activity.lastChapterId = chapterId
        }

        @JvmStatic
        fun getReadHistory(activity: BookDetailActivity) = activity.readHistory

        @JvmStatic
        fun getVideoPlayer(activity: BookDetailActivity) = activity.videoPlayer

        @JvmStatic
        fun isAddedSelf(activity: BookDetailActivity) = activity.addedSelf

        @JvmStatic
        fun isRefreshPending(activity: BookDetailActivity) = activity.refreshPending

        @JvmStatic
        fun setRefreshPending(activity: BookDetailActivity, pending: Boolean) {
            activity.refreshPending = pending
        }

        @JvmStatic
        fun isSpecialType(activity: BookDetailActivity) = activity.isSpecialType

        @JvmStatic
        fun invokeCleanupAndFinish(activity: BookDetailActivity) = activity.cleanupAndFinish()

        @JvmStatic
        fun invokeHideNetworkError(activity: BookDetailActivity) = activity.hideNetworkError()

        @JvmStatic
        fun invokeOpenPdfReader(activity: BookDetailActivity) = activity.openPdfReader()

        @JvmStatic
        fun invokeOpenReaderAt(activity: BookDetailActivity, chapterId: Int) = activity.openReaderAt(chapterId)

        @JvmStatic
        fun invokeSendBookBroadcast(activity: BookDetailActivity, action: String) = activity.sendBookBroadcast(action)

        @JvmStatic
        fun invokeSetPendingChapterJump(activity: BookDetailActivity, pending: Boolean) {
            activity.pendingChapterJump = pending
        }

        @JvmStatic
        fun invokeShowLoading(activity: BookDetailActivity) = activity.showLoading()
    }
}
