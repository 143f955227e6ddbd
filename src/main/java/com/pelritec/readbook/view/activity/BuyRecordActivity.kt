/*
 * Shows the user's purchase records in a paged list, with a loading panel, an empty-state panel
 * and a network-error panel. initData creates the static ActivityHandler, shows loading, which
 * turns auto-read off on the presenter, and binds the header buttons. The presenter then delivers
 * pages through showBuyRecords and the more-pages state through setBuyLoading, or calls destroy on
 * failure. The adapter and the BuyRecordLoadListener scroll listener are attached once, after
 * which new data only refreshes the shared recordList. A message whose what equals loadMoreMsg
 * turns auto-read back on through the weakly held activity.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.BuyRecordLoadingDialog
import app.reader.view.AutoReadView
import app.presenter.BuyRecordPresenter
import app.mvp.view.BuyRecordView
import app.readbook.listener.BuyRecordBackClickListener
import app.readbook.listener.BuyRecordLoadListener
import app.readbook.listener.BuyRecordRefreshClickListener
import app.readbook.listener.BuyRecordSubscribeClickListener
import app.logging.Logger
import app.reader.res.R

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BuyRecordBean

import java.lang.ref.WeakReference

class BuyRecordActivity : BaseActivity<AutoReadView>(), BuyRecordView {

    /**
     * Returns early when ll_progress is absent, such as before the layout is set. A non-empty page
     * replaces recordList; an empty one shows the empty-state container and keeps the previous
     * records.
     */
    override fun showBuyRecords(mList: List<BuyRecordBean.DataBeanX.DataBean>) {
        try {
            if (findViewById<LinearLayout>(R.id.ll_progress) == null) return
            hideNetworkError()
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
            if (mList.isNotEmpty()) {
                recordList.clear()
                recordList.addAll(mList)
                // First non-empty page: builds the adapter, attaches the scroll listener once,
                // hands it the same layout manager and hides the empty-state view; later pages
                // only notify.
                if (adapter == null) {
                    adapter = BuyRecordLoadingDialog(appContext, recordList)
                    val linearLayoutManager = LinearLayoutManager(appContext)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    val rcvBuyRecord = findViewById<RecyclerView>(R.id.rcv_buy_record)
                    rcvBuyRecord.layoutManager = linearLayoutManager
                    rcvBuyRecord.adapter = adapter
                    findViewById<RecyclerView>(R.id.rcv_buy_record).addOnScrollListener(scrollListener)
                    scrollListener.setLayoutManager(linearLayoutManager)
                    val llDataNull = findViewById<LinearLayout>(R.id.ll_data_null_container)
                    llDataNull.visibility = View.GONE
                } else {
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                val llDataNull = findViewById<LinearLayout>(R.id.ll_data_null_container)
                llDataNull.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    var adapter: BuyRecordLoadingDialog? = null
    /**
     * Last value from setBuyLoading; it starts true, so before the presenter reports otherwise
     * more records are assumed.
     */
    var hasMore: Boolean = true
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place.
     */
    val recordList: MutableList<BuyRecordBean.DataBeanX.DataBean> = mutableListOf()
    val scrollListener = BuyRecordLoadListener(this)

    override fun createPresenter(): AutoReadView {
        return BuyRecordPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun initData() {
        try {
            // Assigns the companion's lateinit handler; reading it before initData runs throws.
            handler = ActivityHandler(this)
            showLoading()
            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        setContentView(R.layout.activity_buy_record)
        statusBarColor = R.color.white
        statusBarDark = true
    }

    /**
     * Hides the error container and split line; any exception here is caught and dropped without
     * logging.
     */
    fun hideNetworkError() {
        try {
            val llError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llError.visibility = View.GONE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.GONE
        } catch (e: Exception) {

        }
    }

    fun showLoading() {
        try {
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(
                resources.getColor(
                    R.color.white
                )
            )
            val tvProgressDes = findViewById<TextView>(R.id.tv_progress_des)
            tvProgressDes.text = appContext.getString(R.string.loading)
            // Paired with the handler: loading turns auto-read off, and a loadMoreMsg message
            // turns it on again.
            presenter.setAutoReadEnabled(false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A missing view here throws out of this method and is logged by the try in initData.
     */
    fun bindClickListeners() {
        val ivBack = findViewById<ImageView>(R.id.iv_buy_record_back)
        ivBack.setOnClickListener(BuyRecordBackClickListener(this))

        val tvSubmit = findViewById<TextView>(R.id.tv_subscribe_set_top)
        tvSubmit.setOnClickListener(BuyRecordSubscribeClickListener(this))

        val tvNetworkRefresh = findViewById<TextView>(R.id.tv_network_error_refresh)
        tvNetworkRefresh.setOnClickListener(BuyRecordRefreshClickListener(this))
    }

    /**
     * Stores the flag and, once the adapter exists, sets its footer text: true gives
     * next_load_data and false gives not_load_data. Before the first page arrives, only hasMore
     * changes.
     */
    override fun setBuyLoading(isLoading: Boolean) {
        try {
            hasMore = isLoading
            if (adapter != null) {
                val text: String =
                    if (hasMore) getString(R.string.next_load_data) else getString(R.string.not_load_data)
                adapter!!.setLoadingText(text)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Presenter failure callback: shows the error container and split line and hides the loading
     * panel.
     */
    override fun destroy() {
        try {
            val llError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llError.visibility = View.VISIBLE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.VISIBLE
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
        } catch (e: Exception) {

        }
    }

    companion object {
        @JvmStatic
        fun getAdapter(activity: BuyRecordActivity) = activity.adapter

        @JvmStatic
        fun getHasMore(activity: BuyRecordActivity) = activity.hasMore

        /**
         * Only calls hideNetworkError on the given activity.
         */
        @JvmStatic
        fun loadMore(activity: BuyRecordActivity) = activity.hideNetworkError()

        @JvmStatic
        fun showLoadingFor(activity: BuyRecordActivity) = activity.showLoading()

        @JvmStatic
        lateinit var handler: ActivityHandler
        /**
         * Static, so each new ActivityHandler overwrites it with its own activity; the handler
         * reaches the activity only through this weak reference.
         */
        var activityRef: WeakReference<BuyRecordActivity>? = null
        /**
         * Message code that handleMessage acts on; any other what value is ignored.
         */
        @JvmStatic
        var loadMoreMsg = 10

        /**
         * Built with the no-argument Handler constructor, so it binds to the looper of the thread
         * running initData and delivers messages there.
         */
        class ActivityHandler(activity: BuyRecordActivity) : Handler() {
            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        loadMoreMsg -> {
                            // If the activity has been collected or activityRef was never set, the
                            // !! throws, and the catch logs it and drops the message.
                            activityRef!!.get()!!.presenter.setAutoReadEnabled(true)
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                    return
                }
            }
        }
    }
}
