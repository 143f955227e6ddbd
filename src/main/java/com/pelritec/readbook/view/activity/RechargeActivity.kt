/*
 * Shows a grid of recharge amounts and a choice between WeChat and Alipay payment, with loading
 * and network-error panels shown over the content. initData reads book_id, shows the loading panel
 * (which also calls the presenter), attaches a listener to each control, and hides the WeChat
 * option when WeChat is not installed. The presenter answers through showRechargeValues,
 * showRechargeEmpty or showNetworkError. The chosen pay style, the amount list and the selected
 * amount live in private fields. Listener classes read and change them through the companion's
 * static accessors.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as AnalyticsTracker
import app.config2.EventReporter
import app.logging.Logger
import app.mvp.view.RechargeValueView
import app.pay.wechat.WxApi
import app.presenter.RechargePresenter
import app.reader.view.RechargeView
import app.readbook.listener.RechargeBackClickListener
import app.readbook.listener.RechargeConfirmClickListener
import app.readbook.listener.RechargeConfirmListener
import app.readbook.listener.RechargeItemClickListener
import app.readbook.listener.RechargeRecordOpenListener
import app.readbook.listener.RechargeRefreshListener
import app.readbook.listener.RechargeWechatSelectListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.RechargeValueAdapter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.RechargeValueBean

class RechargeActivity : BaseActivity<RechargeView>(),RechargeValueView{

    /**
     * Read from the book_id extra and 0 when the extra is absent; showRechargeEmpty finishes the
     * screen only when it is positive.
     */
    private var bookId : Int = 0

    /**
     * The chosen amount, null until showRechargeValues sets it from the flagged item;
     * selectRecharge replaces it later.
     */
    private var selectedRecharge : RechargeValueBean.DataBean ?= null

    private var rechargeList : List<RechargeValueBean.DataBean> ?= null

    /**
     * Pay style code returned by getRechargeFrom; starts as "wx" and becomes "alipay" in
     * selectAlipayStyle, or whatever string selectStyle is given.
     */
    private var payType : String = "wx"

    /**
     * One listener, created with the activity, is handed to every adapter that showRechargeValues
     * builds.
     */
    private var valueSelectListener : RechargeItemClickListener = RechargeItemClickListener(this)

    override fun createPresenter(): RechargeView {
        return RechargePresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun initData() {
        try {
            bookId = intent.getIntExtra("book_id",0)
            showProgress()
            // Listeners are attached before the WeChat row may be hidden, so that row keeps its
            // listener even when it is gone.
            initClickListeners()
            EventReporter.getInstance(appContext).reportRechargeVisit(bookId)
            // Without WeChat the only remaining pay style is Alipay
            if (!WxApi.getInstance(appContext).isWxInstalled){
                findViewById<LinearLayout>(ResId.ll_recharge_style_wechat).visibility = View.GONE
                selectAlipayStyle()
            }
        }catch (e : Exception){
            Logger.logError(e)
        }
    }

    override fun initView() {
        // Inflates the layout, sets a white status bar with the light status bar flag, then
        // records a recharge_show analytics event.
        setContentView(LayoutRes.activity_recharge)
        statusBarColor = ColorRes.white
        lightStatusBar = true
        AnalyticsTracker.getInstance(appContext).trackEvent("recharge_show")
    }

    /**
     * Marks Alipay as the chosen style by highlighting its row, dimming the WeChat row and showing
     * only the Alipay check mark; only payType changes among the fields.
     */
    private fun selectAlipayStyle(){
        try {
            payType = "alipay"
            findViewById<LinearLayout>(ResId.ll_recharge_style_alipay).setBackgroundResource(ResDrawable.icon_recharge_style_select_bg)
            findViewById<LinearLayout>(ResId.ll_recharge_style_wechat).setBackgroundResource(ResDrawable.icon_recharge_style_unselect_bg)
            findViewById<ImageView>(ResId.iv_recharge_style_alipay_select).visibility = View.VISIBLE
            findViewById<ImageView>(ResId.iv_recharge_style_wechat_select).visibility = View.GONE
        }catch (e : Exception){
            Logger.logError(e)
        }
    }

    /**
     * Hides the error panel and its divider; unlike the other helpers, any exception here is
     * dropped without logging.
     */
    private fun hideNetworkError() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE
            findViewById<View>(ResId.view_record_split).visibility = View.GONE
        }catch (e : Exception){

        }

    }

    /**
     * Covers the content with the white loading panel and then calls
     * presenter.onRechargeSuccess(); it runs on start and through submitRecharge.
     */
    private fun showProgress() {
        try {
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_progress_des).text = this.appContext.getString(StringRes.loading)
            presenter.onRechargeSuccess()
        }catch (e : Exception){
            Logger.logError(e)
        }

    }

    /**
     * Each control gets its own listener object that receives this activity. All attachments share
     * one try, so a missing view stops the ones after it.
     */
    private fun initClickListeners(){
        try {
            findViewById<LinearLayout>(ResId.ll_recharge_style_wechat).setOnClickListener(RechargeWechatSelectListener(this))
            findViewById<LinearLayout>(ResId.ll_recharge_style_alipay).setOnClickListener(RechargeRefreshListener(this))
            findViewById<TextView>(ResId.tv_recharge_record_top).setOnClickListener(RechargeRecordOpenListener(this))
            findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(RechargeConfirmListener(this))
            findViewById<TextView>(ResId.tv_recharge_go).setOnClickListener(RechargeConfirmClickListener(this))
            findViewById<ImageView>(ResId.iv_recharge_back).setOnClickListener(RechargeBackClickListener(this))
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun showRechargeValues(rechargeList: MutableList<RechargeValueBean.DataBean>) {
        try {
            // Returns without changes if the layout no longer holds the loading panel.
            if (findViewById<LinearLayout>(ResId.ll_progress) == null){
                return
            }
            hideNetworkError()
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            this.rechargeList = rechargeList
            // Picks the first item whose selected flag is 1 and falls back to 0; flags [0,1,1]
            // give index 1, and [0,0] give 0.
            var selectIndex = 0
            if (!rechargeList.isEmpty()){
                var size = rechargeList.size
                for (i in 0..(size-1)){
                    if (rechargeList.get(i).getSelected() == 1){
                        selectIndex = i
                        break
                    }
                }
            }
            // A new adapter and a two-column grid layout manager are built on every call rather
            // than reused.
            var adapter = RechargeValueAdapter(appContext,rechargeList)
            adapter.setSelectedIndex(selectIndex)
            adapter.setItemListener(valueSelectListener)
            var layoutManager = GridLayoutManager(appContext,2)
            findViewById<RecyclerView>(ResId.rcv_recharge_value).layoutManager = layoutManager
            findViewById<RecyclerView>(ResId.rcv_recharge_value).adapter = adapter
            // selectedRecharge uses the same index as the adapter highlight. With an empty list,
            // get(0) throws; the exception is logged and selectedRecharge keeps its previous
            // value.
            this.selectedRecharge = (this.rechargeList ?: throw NullPointerException()).get(selectIndex)
        }catch (e : Exception){
            Logger.logError(e)
        }
    }


    override fun showRechargeEmpty() {
         // Sets result code 20 in every case; the screen closes only when it was opened with a
         // positive book_id.
         setResult(20)
         if (bookId > 0){
            finish()
        }
    }

    override fun showNetworkError() {
        // Shows the error panel and divider and hides the loading panel; exceptions are dropped
        // without logging.
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(ResId.view_record_split).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
        }catch (e : Exception){

        }

    }

    /**
     * Static accessors for listener classes. Some delegate to a helper: loadRechargeValues runs
     * selectAlipayStyle, checkRechargeSelection runs hideNetworkError and submitRecharge runs
     * showProgress.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: RechargeActivity) = activity.presenter

        @JvmStatic
        fun getRechargeFrom(activity: RechargeActivity) = activity.payType

        /**
         * Index of selectedRecharge in rechargeList, so choosing the third amount gives 2. It is
         * -1 when the selection is not in the list and 0 when the list is null.
         */
        @JvmStatic
        fun getRechargeType(activity: RechargeActivity) =
            activity.rechargeList?.indexOf(activity.selectedRecharge) ?: 0

        @JvmStatic
        fun getRechargeList(activity: RechargeActivity) = activity.rechargeList

        @JvmStatic
        fun getSelectedRecharge(activity: RechargeActivity) = activity.selectedRecharge

        @JvmStatic
        fun selectRecharge(activity: RechargeActivity, recharge: RechargeValueBean.DataBean) {
            activity.selectedRecharge = recharge
        }

        /**
         * Changes payType only; the row highlights and check marks stay as they are.
         */
        @JvmStatic
        fun selectStyle(activity: RechargeActivity, payType: String) {
            activity.payType = payType
        }

        @JvmStatic
        fun loadRechargeValues(activity: RechargeActivity) = activity.selectAlipayStyle()

        @JvmStatic
        fun checkRechargeSelection(activity: RechargeActivity) = activity.hideNetworkError()

        @JvmStatic
        fun submitRecharge(activity: RechargeActivity) = activity.showProgress()
    }
}
