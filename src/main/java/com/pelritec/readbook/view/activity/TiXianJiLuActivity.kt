/*
 * Shows one of two withdrawal record lists, chosen by the "tag_tixian_from" extra, which is
 * expected to be "cash" or "point". initData shows the progress overlay, reads the type, then
 * trackRecordPage sets the title, calls the presenter and reports a page-show event before the
 * buttons are wired. The presenter answers with showWithdrawRecords for cash records,
 * showHaiDouWithdrawRecords for the other kind, or showNetworkError. Each list callback hides the
 * progress, restores the title and either fills the RecyclerView or shows an empty state.
 * Companion helpers give the listener classes access to the private members and the navigation
 * methods.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.umeng.UmengAnalytics as EventReporter
import app.readbook.res.R
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.ui.adapter.WithdrawRecordAdapter
import app.ui.adapter.WithdrawRecordAdapter2
import app.reader.view.ToolbarView
import app.presenter.WithdrawPresenter
import app.mvp.view.WithdrawRecordView
import app.readbook.listener.TiXianJiLuBackClickListener
import app.readbook.listener.TiXianJiLuInviteClickListener
import app.readbook.listener.TiXianJiLuClickListener

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.HDTiXianJiLuBean
import com.pelritec.readbook.bean.TiXianJuLuBean

import kotlinx.android.synthetic.main.activity_tixian_jilu.*

class TiXianJiLuActivity : BaseActivity<ToolbarView>(), WithdrawRecordView {

    // Starts as "cash" and is replaced in initData by the launching intent's extra.
    private var tixianType = "cash"

    override fun initData() {
        try{
            // The overlay stays visible until one of the list callbacks hides it.
            ll_progress.visibility = View.VISIBLE
            tv_progress_des.text = getString(R.string.loading)
            tixianType = intent.getStringExtra("tag_tixian_from")
            trackRecordPage()
            bindClickListeners()
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun initView() {
        try{
            setContentView(R.layout.activity_tixian_jilu)
            statusBarColor = R.color.white
            statusBarEnabled = true
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Anything other than exactly "cash" gets the haidou title; for example "point" yields
    // tixian_jilu_haidou. It also hides the network error panel, so each list callback clears a
    // previous error.
    private fun updateTitle(){
        try{
            ll_network_error_container.visibility = View.GONE
            var activityName = getString(R.string.tixian_jilu_haidou)
            if("cash" == tixianType){
                activityName = getString(R.string.tixian_jilu_cash)
            }
            tv_activity_name.text = activityName
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    private fun trackRecordPage(){
        try{
            // Only "point" and "cash" are handled; any other value sets no title, makes no
            // presenter call and leaves the progress overlay showing.
            when(tixianType){
                "point"->{
                    tv_activity_name.text = getString(R.string.tixian_jilu_haidou)
                    // The point branch calls onLoadStart, while the cash branch calls
                    // onLoadFinish.
                    presenter.onLoadStart()
                    EventReporter.getInstance(getAppContext()).trackEvent("coinWithdraw_show")
                }
                "cash"->{
                    tv_activity_name.text = getString(R.string.tixian_jilu_cash)
                    presenter.onLoadFinish()
                    EventReporter.getInstance(getAppContext()).trackEvent("cashOutRecord_show")
                }
            }
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    private fun bindClickListeners(){
        try{
            ll_tiixan_jilu_back.setOnClickListener(TiXianJiLuBackClickListener(this))
            tv_points_record_null_action.setOnClickListener(TiXianJiLuInviteClickListener(this))
            tv_network_error_refresh.setOnClickListener(TiXianJiLuClickListener(this))
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun createPresenter(): ToolbarView {
        return WithdrawPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    // Cash records use WithdrawRecordAdapter; a fresh adapter and layout manager are set on every
    // call.
    override fun showWithdrawRecords(mList: MutableList<TiXianJuLuBean.DataBeanX.DataBean>) {
        try{
            updateTitle()
            ll_progress.visibility = View.GONE
            // An empty list shows the empty-state panel with the invite-friends action and the
            // cash description.
            if(mList.size > 0){
                ll_record_null_container.visibility = View.GONE
                val adapter = WithdrawRecordAdapter(getAppContext(), mList)
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = RecyclerView.VERTICAL
                rcv_tixian_jilu.adapter = adapter
                rcv_tixian_jilu.layoutManager = layoutManager
            }else{
                ll_record_null_container.visibility = View.VISIBLE
                tv_points_record_null_action.text = getString(R.string.inviteFriends)
                tv_points_record_null_des.text = getString(R.string.cash_record_not_des)
                tv_points_record_null_name.text = getString(R.string.points_record_not)
            }
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Opens MainActivity with the given tab index in the "pager_index" extra.
    fun openMainPage(pagerIndex: Int) {
        try{
            val intent = Intent(getAppContext(), MainActivity::class.java)
            intent.putExtra("pager_index", pagerIndex)
            startActivity(intent)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Same flow as showWithdrawRecords but with WithdrawRecordAdapter2 and the other record type.
    override fun showHaiDouWithdrawRecords(mList: MutableList<HDTiXianJiLuBean.DataBeanX.DataBean>) {
        try{
            updateTitle()
            ll_progress.visibility = View.GONE
            if(mList.size > 0){
                ll_record_null_container.visibility = View.GONE
                val adapter = WithdrawRecordAdapter2(getAppContext(), mList)
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = RecyclerView.VERTICAL
                rcv_tixian_jilu.adapter = adapter
                rcv_tixian_jilu.layoutManager = layoutManager
            }else{
                ll_record_null_container.visibility = View.VISIBLE
                // The empty state differs from the cash case only in its action and description
                // texts.
                tv_points_record_null_action.text = getString(R.string.watch_novel)
                tv_points_record_null_des.text = getString(R.string.points_record_not_des)
                tv_points_record_null_name.text = getString(R.string.points_record_not)
            }
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // The given path is appended to a fixed base address. The stored "share_phpssid" value is
    // passed along as the cookie, or an empty string if none is saved.
    fun openWebPage(url: String) {
        try{
            val intent = Intent(getAppContext(), WebViewActivity::class.java)
            intent.putExtra("web_url", "https://h5.example/" + url)
            intent.putExtra("cookie", ReadBookPrefs.getString(getAppContext(), "share_phpssid", ""))
            startActivity(intent)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun showNetworkError() {
        try{
            ll_network_error_container.visibility = View.VISIBLE
            // Overwrites the title; the next list callback restores it through updateTitle.
            tv_activity_name.text = getString(R.string.not_network)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    // Exposes the type and private actions so the separate listener classes can reach them.
    companion object {
        @JvmStatic
        fun getFromType(activity: TiXianJiLuActivity) = activity.tixianType

        @JvmStatic
        fun openMainPageFor(activity: TiXianJiLuActivity, pagerIndex: Int) = activity.openMainPage(pagerIndex)

        @JvmStatic
        fun openWebPageFor(activity: TiXianJiLuActivity, url: String) = activity.openWebPage(url)

        @JvmStatic
        fun trackRecordPageOf(activity: TiXianJiLuActivity) = activity.trackRecordPage()

        @JvmStatic
        fun updateTitleOf(activity: TiXianJiLuActivity) = activity.updateTitle()
    }
}
