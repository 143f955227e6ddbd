/*
 * Lists the user's recharge records page by page in a vertical list, with loading, empty and
 * network-error panels. initData installs a RefreshHandler in the companion, shows the loading
 * panel (which calls presenter.setNightMode(false)) and attaches back and retry listeners. The
 * presenter answers through showRechargeRecords, setNightMode or showNetworkError. The flag given
 * to setNightMode is stored as hasNextPage and picks the text set on the adapter. A message whose
 * what equals messageWhat makes the handler call presenter.setNightMode(true) on the activity held
 * by the weak reference.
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
import app.logging.Logger
import app.mvp.view.RechargeRecordView
import app.presenter.RechargeRecordPresenter
import app.reader.view.NightModeView
import app.readbook.listener.RechargeRecordBackClickListener
import app.readbook.listener.RechargeRecordPollTask
import app.readbook.listener.RechargeRecordRefreshClickListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.RechargeRecordAdapter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.RechargeRecordBean
import java.lang.ref.WeakReference

class RechargeRecordActivity : BaseActivity<NightModeView>() ,RechargeRecordView{

    /**
     * Built on the first non-empty result and reused afterwards; while it is null the list has not
     * been set up.
     */
    private var recordAdapter : RechargeRecordAdapter?= null

    /**
     * Last flag passed to setNightMode, read through isPollEnabled; starts true.
     */
    private var hasNextPage : Boolean = true

    /**
     * Same list object the adapter is built on; it is cleared and refilled, never replaced, so the
     * adapter keeps reading it.
     */
    private var records : MutableList<RechargeRecordBean.DataBeanX.DataBean> = ArrayList()

    /**
     * Added to the list once, when the adapter is created, and given the layout manager right
     * after.
     */
    private var scrollListener = RechargeRecordPollTask(this)

    companion object {
        @JvmStatic
        fun getMessageWhat() = messageWhat

        @JvmStatic
        fun getAdapter(activity: RechargeRecordActivity) = activity.recordAdapter

        @JvmStatic
        fun isPollEnabled(activity: RechargeRecordActivity) = activity.hasNextPage

        @JvmStatic
        fun clearRecords(activity: RechargeRecordActivity) = activity.hideNetworkError()

        @JvmStatic
        fun reloadRecords(activity: RechargeRecordActivity) = activity.showProgress()

        // The only message code RefreshHandler acts on; read through getMessageWhat.
        private var messageWhat = 10
        @JvmStatic
        var handler : RefreshHandler ?= null
        // Set by every RefreshHandler constructor, so it points at the activity that last built a
        // handler. Being weak, this static field alone does not keep that activity from being
        // collected.
        var activityRef : WeakReference<RechargeRecordActivity> ?= null

        // Built with the no-argument Handler constructor, so it uses the looper of the thread that
        // creates it.
        class RefreshHandler(rechargeRecordActivity: RechargeRecordActivity) : Handler(){

            init {
                activityRef = WeakReference<RechargeRecordActivity>(rechargeRecordActivity)
            }

            // On a messageWhat message, asks the presenter of the referenced activity to load more records
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    if (msg.what != messageWhat){
                        return
                    }
                    // If the reference exists but the activity was collected, get() is null and
                    // the thrown NullPointerException is logged; a null reference reaches the
                    // throw below and is logged the same way.
                    activityRef?.apply {
                        (this.get() ?: throw NullPointerException()).presenter.setNightMode(true)
                        return
                    }
                    throw NullPointerException()
                }catch (e : Exception){
                    Logger.logError(e)
                }
             }
        }
    }

    override fun createPresenter(): NightModeView {
        return RechargeRecordPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun initData() {
        // The handler is set first, then the loading panel with its presenter call, then the
        // listeners.
        handler = RefreshHandler(this)
        showProgress()
        initClickListeners()
    }


    override fun initView() {
        setContentView(LayoutRes.activity_recharge_record)
        statusBarColor = ColorRes.white
        lightStatusBar = true
    }

    private fun hideNetworkError() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE
            findViewById<View>(ResId.view_record_split).visibility = View.GONE
        }catch (e : Exception){

        }

    }

    /**
     * Shows the white loading panel and calls presenter.setNightMode(false); runs on start and
     * through reloadRecords.
     */
    private fun showProgress() {
        try {
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_progress_des).text = this.appContext.getString(StringRes.loading)
            presenter.setNightMode(false)
        }catch (e : Exception){
            Logger.logError(e)
        }

    }

    /**
     * No try block here, so a missing view throws out of initData.
     */
    private fun initClickListeners(){
        findViewById<ImageView>(ResId.iv_recharge_record_back).setOnClickListener(RechargeRecordBackClickListener(this))
        findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(RechargeRecordRefreshClickListener(this))
    }

    override fun showRechargeRecords(mList: MutableList<RechargeRecordBean.DataBeanX.DataBean>) {
        try {
            // Returns without changes if the layout no longer holds the loading panel.
            if (findViewById<LinearLayout>(ResId.ll_progress) == null){
                return
            }
            hideNetworkError()
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            // An empty result shows the empty panel and leaves the existing records and adapter as
            // they were.
            if (mList.size <= 0){
                findViewById<LinearLayout>(ResId.ll_data_null_container).visibility= View.VISIBLE
                return
            }
            records.clear()
            records.addAll(mList)
            // The first non-empty result sets up the list once: the adapter, a vertical layout
            // manager, the scroll listener, and the empty panel hidden. Later results only notify
            // the adapter that the refilled records changed.
            if (recordAdapter == null){
                recordAdapter = RechargeRecordAdapter(appContext,records)
                var layoutManager= LinearLayoutManager(appContext)
                layoutManager.orientation = RecyclerView.VERTICAL
                findViewById<RecyclerView>(ResId.rcv_recharge_record).layoutManager = layoutManager
                findViewById<RecyclerView>(ResId.rcv_recharge_record).adapter = recordAdapter
                findViewById<RecyclerView>(ResId.rcv_recharge_record).addOnScrollListener(scrollListener)
                scrollListener.setLayoutManager(layoutManager)
                findViewById<LinearLayout>(ResId.ll_data_null_container).visibility= View.GONE
                return
            }
            recordAdapter?.notifyDataSetChanged()?:throw NullPointerException()
        }catch (e : Exception){
            Logger.logError(e)
        }
    }

    /**
     * Stores the flag as hasNextPage. Once the adapter exists, it sets the adapter text to
     * next_load_data when true or not_load_data when false; before the first page it only stores
     * the flag.
     */
    override fun setNightMode(isNightMode: Boolean) {
        try {
            hasNextPage = isNightMode
            if (recordAdapter == null){
                return
            }
            if (isNightMode){
                recordAdapter?.setKeyword(getString(StringRes.next_load_data))?:throw NullPointerException()
            }else{
                recordAdapter?.setKeyword(getString(StringRes.not_load_data))?:throw NullPointerException()
            }
        }catch (e : Exception){
            Logger.logError(e)
        }
    }

    override fun showNetworkError() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(ResId.view_record_split).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
        }catch (e : Exception){

        }

    }
}
