/*
 * Shows a cash balance screen with a running total and a list of detail records. One layout
 * switches between loading, data, empty and network-error states. initData sets the status bar,
 * then calls showLoading, which shows the progress panel and calls the presenter's onEmptyClicked,
 * and then binds the click listeners. As CashDetailView, the activity gets its results through
 * showCashDetail or showNetworkError. Each state method rewrites the shared title, back icon,
 * container background and status bar, so whichever runs last decides the header look.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.CashDetailAdapter
import app.reader.view.EmptyView2
import app.presenter.CashDetailPresenter
import app.mvp.view.CashDetailView
import app.readbook.listener.MyCashBackClickListener
import app.readbook.listener.MyCashClickListener
import app.readbook.listener.MyCashInviteClickListener
import app.readbook.listener.MyCashTreasureClickListener
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.logging.StatusBarConfig
import app.analytics.umeng.UmengAnalytics as EventTracker

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.R
import com.pelritec.readbook.bean.CashMingXiBean
import com.pelritec.readbook.widget.MHanSeriFontTextView

/**
 * Every UI method wraps its work in try/catch. A missing view or other exception stops that method
 * part-way, and the error is logged in some methods and dropped silently in others.
 */
class MyCashActivity : BaseActivity<EmptyView2>(), CashDetailView {

    /**
     * Holds the latest bean passed to showCashDetail. It is null until the first result arrives,
     * and is read with !! only after being assigned in that method.
     */
    var mDataBean: CashMingXiBean? = null

    override fun initData() {
        try {
            setStatusBar(R.drawable.shape_rectangle_haidou_mall_bg, false)
            showLoading()
            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        try {
            setContentView(R.layout.activity_my_cash)
            // The show event is tracked only if setContentView succeeds; any exception here is
            // dropped without logging.
            EventTracker.getInstance(getAppContext()).trackEvent("cashInRecord_show")
        } catch (e: Exception) {
        }
    }

    /**
     * Restores the normal header after an error or empty state. It hides the network error panel
     * and split line, sets the my_cash title in white on the mall background with the mall back
     * icon, and reapplies the mall status bar with mode false. showCashDetail calls it before
     * filling in data.
     */
    fun resetTitleBar() {
        try {
            val networkError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            networkError.visibility = View.GONE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.GONE
            val tvName = findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name)
            tvName.text = getString(R.string.my_cash)
            findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name).setTextColor(resources.getColor(R.color.white))
            val llContainer = findViewById<LinearLayout>(R.id.ll_my_cash_container)
            llContainer.setBackgroundResource(R.drawable.shape_rectangle_haidou_mall_bg)
            val ivBack = findViewById<ImageView>(R.id.iv_haidou_mall_back)
            ivBack.setImageResource(R.drawable.icon_haidou_mall_left)
            setStatusBar(R.drawable.shape_rectangle_haidou_mall_bg, false)
        } catch (e: Exception) {
        }
    }

    /**
     * Switches to the empty state. The list is hidden and the empty container and split line are
     * shown. The header turns white, with #333333 title text and the record back icon. The empty
     * panel texts are set to the invite action and the no-record messages.
     */
    fun showEmptyRecord() {
        try {
            setStatusBar(R.drawable.shape_rectangle_white, true)
            val tvNotData = findViewById<TextView>(R.id.tv_not_data)
            tvNotData.visibility = View.VISIBLE
            val rcvList = findViewById<RecyclerView>(R.id.rcv_cash_mingxi_list)
            rcvList.visibility = View.GONE
            val llEmpty = findViewById<LinearLayout>(R.id.ll_record_null_container)
            llEmpty.visibility = View.VISIBLE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.VISIBLE
            val ivBack = findViewById<ImageView>(R.id.iv_haidou_mall_back)
            ivBack.setImageResource(R.drawable.icon_tixianjilu_back)
            findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name).setTextColor(Color.parseColor("#333333"))
            val tvName = findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name)
            tvName.text = getString(R.string.cash_mingxi)
            val llContainer = findViewById<LinearLayout>(R.id.ll_my_cash_container)
            llContainer.setBackgroundColor(resources.getColor(R.color.white))
            val tvAction = findViewById<TextView>(R.id.tv_points_record_null_action)
            tvAction.text = getString(R.string.inviteFriends)
            val tvDes = findViewById<TextView>(R.id.tv_points_record_null_des)
            tvDes.text = getString(R.string.cash_record_not_des)
            val tvTitle = findViewById<TextView>(R.id.tv_points_record_null_name)
            tvTitle.text = getString(R.string.cash_mingxi_not)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * The progress panel is touched only when it exists in the current layout. The presenter call
     * comes last, so the loading state is already on screen before any result method can replace
     * it.
     */
    fun showLoading() {
        try {
            if (findViewById<LinearLayout>(R.id.ll_progress) != null) {
                val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
                llProgress.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white))
            }
            val tvProgress = findViewById<TextView>(R.id.tv_progress_des)
            tvProgress.text = getString(R.string.loading)
            presenter.onEmptyClicked()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Wires four views to listener classes that each receive this activity: back, withdraw, the
     * empty-state action and the network-error refresh. If one view is missing, the bindings after
     * it are skipped without a log.
     */
    fun bindClickListeners() {
        try {
            val llBack = findViewById<LinearLayout>(R.id.ll_cash_back)
            llBack.setOnClickListener(MyCashBackClickListener(this))
            val llWithdraw = findViewById<LinearLayout>(R.id.ll_cash_go_tixian)
            llWithdraw.setOnClickListener(MyCashTreasureClickListener(this))
            val tvAction = findViewById<TextView>(R.id.tv_points_record_null_action)
            tvAction.setOnClickListener(MyCashInviteClickListener(this))
            val tvRefresh = findViewById<TextView>(R.id.tv_network_error_refresh)
            tvRefresh.setOnClickListener(MyCashClickListener(this))
        } catch (e: Exception) {
        }
    }

    fun openWebPage(str: String) {
        try {
            // Opens WebViewActivity with str appended to a fixed base address as the web_url
            // extra. Exceptions, including a failing prefs read, are dropped.
            val intent = Intent(getAppContext(), WebViewActivity::class.java)
            intent.putExtra("web_url", "https://h5.example/$str")
            // the web page reuses the stored session cookie
            val cookie = ReadBookPrefs.getString3(getAppContext()!!, "share_phpssid", "")
            intent.putExtra("cookie", cookie)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun createPresenter(): EmptyView2 {
        // Supplies the presenter that showLoading drives through onEmptyClicked.
        return CashDetailPresenter()
    }

    // applies the status bar background and its light/dark icon mode
    fun setStatusBar(res: Int, mode: Boolean) {
        try {
            // The drawable is applied first, then CommonUtils sets the mode. Callers pair the
            // white shape with true and the mall shape with false.
            val config = StatusBarConfig.create(this)
            config.setStatusBarDrawable(resources.getDrawable(res))
            config.apply()
            CommonUtils.setStatusBarMode(this, mode)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the activity itself, so the intents, adapters and layout managers created here are
     * bound to this activity.
     */
    override fun getAppContext(): Context {
        return this
    }

    /**
     * Returns early, before touching any state, when ll_progress is not in the current view tree.
     * Otherwise it resets the header, stores the bean, hides the progress panel and shows the
     * current cash.
     */
    override fun showCashDetail(dataBean: CashMingXiBean) {
        try {
            if (findViewById<LinearLayout>(R.id.ll_progress) == null) {
                return
            }
            resetTitleBar()
            mDataBean = dataBean
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
            val tvCurrent = findViewById<TextView>(R.id.tv_my_cash_current)
            tvCurrent.text = mDataBean!!.cash
            // Falls back to "0" when total is null or empty, so the formatted leiji_cash line
            // never has a blank amount. For example, a total of "" is formatted as "0".
            var cash = "0"
            if (!TextUtils.isEmpty(mDataBean!!.total)) {
                cash = mDataBean!!.total
            }
            val tvTotal = findViewById<TextView>(R.id.tv_total_cash)
            tvTotal.text = getString(R.string.leiji_cash, cash)
            // The branch depends on data.total, not on the list size. A total of 3 builds a new
            // vertical list from data.data and hides both empty views. A total of 0 calls
            // showEmptyRecord, which turns the header white again after resetTitleBar applied the
            // mall style.
            if (mDataBean!!.data.total > 0) {
                val adapter = CashDetailAdapter(getAppContext(), mDataBean!!.data.data)
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                val rcvList = findViewById<RecyclerView>(R.id.rcv_cash_mingxi_list)
                rcvList.visibility = View.VISIBLE
                rcvList.adapter = adapter
                rcvList.layoutManager = layoutManager
                val tvNullData = findViewById<TextView>(R.id.tv_not_data)
                tvNullData.visibility = View.GONE
                val llEmpty = findViewById<LinearLayout>(R.id.ll_record_null_container)
                llEmpty.visibility = View.GONE
            } else {
                showEmptyRecord()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Hides progress with a null-safe call and shows the error panel with its split line. The
     * header gets the same white style and back icon as the empty state, but with the not_network
     * title.
     */
    override fun showNetworkError() {
        try {
            setStatusBar(R.drawable.shape_rectangle_white, true)
            findViewById<LinearLayout>(R.id.ll_progress)?.visibility = View.GONE
            val networkError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            networkError.visibility = View.VISIBLE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.VISIBLE
            val llContainer = findViewById<LinearLayout>(R.id.ll_my_cash_container)
            llContainer.setBackgroundColor(resources.getColor(R.color.white))
            val tvName = findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name)
            tvName.text = getString(R.string.not_network)
            findViewById<MHanSeriFontTextView>(R.id.tv_my_cash_name).setTextColor(Color.parseColor("#333333"))
            val ivBack = findViewById<ImageView>(R.id.iv_haidou_mall_back)
            ivBack.setImageResource(R.drawable.icon_tixianjilu_back)
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun openWebPageOf(activity: MyCashActivity, url: String) = activity.openWebPage(url)

        @JvmStatic
        fun resetTitleBarOf(activity: MyCashActivity) = activity.resetTitleBar()

        @JvmStatic
        fun showLoadingOf(activity: MyCashActivity) = activity.showLoading()
    }
}
