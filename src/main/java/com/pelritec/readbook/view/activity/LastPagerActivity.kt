/*
 * Shows the screen reached after the last page of a book. It reads the book's id, status and text
 * details from the launching intent, builds a share URL from the id, and sets a header that
 * differs for finished books. Click listeners on the back and share rows each receive the activity
 * itself; the companion's static accessors expose its fields and the detail-opening action. The
 * ReaderEndPresenter made in createPresenter is given the book id in initData, and showLastPages
 * fills the recycler list with whatever entries it is given. initData looks up views, so it needs
 * the layout that initContentView sets.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.LastPageAdapter
import app.reader.view.SeekView
import app.presenter.ReaderEndPresenter
import app.mvp.view.LastPageView
import app.readbook.listener.LastPagerDownloadListener
import app.readbook.listener.LastPagerRetryListener
import app.readbook.listener.LastPagerShareListener
import app.readbook.listener.LastPagerShareQqListener
import app.readbook.listener.LastPagerShareWeixinListener
import app.reader.res.R
import app.logging.Logger
import app.analytics.umeng.UmengAnalytics
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.LastPageBean

class LastPagerActivity : BaseActivity<SeekView>(), LastPageView {
    /**
     * Read from the tag_book_status extra; refreshHeader uses it to pick which header variant to
     * show.
     */
    var finished = false
    var bookId = 1
    var bookName = ""
    var bookDesc = ""
    var bookImg = ""
    var shareUrl = ""

    override fun getAppContext(): Context {
        return this
    }

    override fun initData() {
        // Any exception in this setup is swallowed without a log, so every step after the failing
        // one is skipped.
        try {
            // A missing id extra yields 0, which replaces the field's starting value of 1.
            bookId = intent.getIntExtra("tag_book_id", 0)
            finished = intent.getBooleanExtra("tag_book_status", false)
            // The inner catch means a failure reading any of the text extras does not stop the
            // share URL and the rest of setup.
            try {
                bookName = intent.getStringExtra("tag_book_name")
                bookDesc = intent.getStringExtra("tag_book_des")
                bookImg = intent.getStringExtra("tag_book_img")
            } catch (e: Exception) {
            }

            // Built after the id is read, so for id 42 the URL ends in ?id=42; getShareUrl exposes
            // it.
            shareUrl = "https://h5.reader.example/web/bookShare.html?id=$bookId"
            Logger.logDebug("bookId " + bookId)
            presenter.setItemHeight(bookId)
            bindClickListeners()
            refreshHeader()
            // This build flavor offers no QQ sharing
            if ("sampleflavor".contentEquals("sampleflavor")) {
                val ll_share_qq = findViewById<LinearLayout>(R.id.ll_share_qq) as LinearLayout
                ll_share_qq.visibility = View.GONE
                val ll_share_qq_zone = findViewById<LinearLayout>(R.id.ll_share_qq_zone) as LinearLayout
                ll_share_qq_zone.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }

    override fun initContentView() {
        try {
            setContentView(R.layout.activity_last_pager)
            statusBarColor = R.color.white
            statusBarEnabled = true
            UmengAnalytics.getInstance(appContext).trackEvent("reader_end_show")
        } catch (e: Exception) {
        }

    }

    /**
     * Opens the detail screen with the id under the book_id extra, then finishes this screen so it
     * leaves the back stack.
     */
    fun openBookDetail() {
        try {
            val intent = Intent(appContext, BookDetailActivity::class.java)
            intent.putExtra("book_id", bookId)
            startActivity(intent)
            finish()
        } catch (e: Exception) {
        }

    }

    /**
     * Each row's listener is built with this activity. If one lookup fails, the rows after it stay
     * unbound.
     */
    fun bindClickListeners() {
        try {
            val ll_last_pager_back = findViewById<LinearLayout>(R.id.ll_last_pager_back) as LinearLayout
            ll_last_pager_back.setOnClickListener(LastPagerRetryListener(this))

            val ll_share_wechat_quan = findViewById<LinearLayout>(R.id.ll_share_wechat_quan) as LinearLayout
            ll_share_wechat_quan.setOnClickListener(LastPagerDownloadListener(this))

            val ll_share_wechat = findViewById<LinearLayout>(R.id.ll_share_wechat) as LinearLayout
            ll_share_wechat.setOnClickListener(LastPagerShareListener(this))

            val ll_share_qq = findViewById<LinearLayout>(R.id.ll_share_qq) as LinearLayout
            ll_share_qq.setOnClickListener(LastPagerShareWeixinListener(this))

            val ll_share_qq_zone = findViewById<LinearLayout>(R.id.ll_share_qq_zone) as LinearLayout
            ll_share_qq_zone.setOnClickListener(LastPagerShareQqListener(this))
        } catch (e: Exception) {
        }

    }

    /**
     * Sets the icon, title and description together from the finished flag. Unlike most methods
     * here, it logs its failures.
     */
    fun refreshHeader() {
        try {
            if (finished) {
                (findViewById<ImageView>(R.id.iv_last_pager_icon) as ImageView)
                    .setImageResource(R.drawable.icon_last_pager_img_finish)
                (findViewById<TextView>(R.id.tv_last_pager_top_name) as TextView)
                    .setText(getString(R.string.last_pager_top_name_finish))
                (findViewById<TextView>(R.id.tv_last_pager_top_des) as TextView)
                    .setText(getString(R.string.last_pager_top_des_finish))
            } else {

                (findViewById<ImageView>(R.id.iv_last_pager_icon) as ImageView)
                    .setImageResource(R.drawable.icon_last_pager_img)
                (findViewById<TextView>(R.id.tv_last_pager_top_name) as TextView)
                    .setText(getString(R.string.last_pager_top_name))
                (findViewById<TextView>(R.id.tv_last_pager_top_des) as TextView)
                    .setText(getString(R.string.last_pager_top_des))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Back opens the detail screen, which also finishes this one. The key is then still passed to
     * the base handler rather than consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openBookDetail()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun hideLastPage() {
    }

    /**
     * Each call builds a new adapter and a vertical layout manager and replaces the ones on the
     * list. An empty list shows no rows.
     */
    override fun showLastPages(mList: List<LastPageBean.DataBean>) {
        try {
            val adapter = LastPageAdapter(appContext, mList)
            val layoutManager = LinearLayoutManager(appContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            val rcv_last_pager = findViewById<RecyclerView>(R.id.rcv_last_pager) as RecyclerView
            rcv_last_pager.adapter = adapter
            rcv_last_pager.layoutManager = layoutManager
        } catch (e: Exception) {
        }

    }

    override fun createPresenter(): SeekView {
        return ReaderEndPresenter()
    }

    override fun destroy() {
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: LastPagerActivity) = activity.presenter

        @JvmStatic
        fun getBookId(activity: LastPagerActivity) = activity.bookId

        @JvmStatic
        fun getBookName(activity: LastPagerActivity) = activity.bookName

        @JvmStatic
        fun getBookDesc(activity: LastPagerActivity) = activity.bookDesc

        @JvmStatic
        fun getBookImg(activity: LastPagerActivity) = activity.bookImg

        @JvmStatic
        fun getShareUrl(activity: LastPagerActivity) = activity.shareUrl

        @JvmStatic
        fun invokeOpenBookDetail(activity: LastPagerActivity) = activity.openBookDetail()
    }
}
