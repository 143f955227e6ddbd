/*
 * Shows the user's HaiDou balance and a grid of exchangeable tickets, with a presenter from
 * createPresenter calling back through the HaiDouMallView methods. setHaiDouBalance stores and
 * shows the balance, and showTickets rebuilds a three-column grid from a private copy of the list.
 * showExchangeResult marks a successful exchange and shows the balance minus exchangeCost, which
 * outside code sets through setExchangeCost. On a back key press, finishWithResult sets result
 * code 16 if any exchange succeeded.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger as ExceptionLogger
import app.logging.StatusBarConfig
import app.mvp.view.HaiDouMallView
import app.presenter.HaiDouMallPresenter
import app.reader.view.TipView
import app.readbook.listener.HaiDouMallCloseListener
import app.readbook.listener.HaiDouMallItemListener
import app.readbook.listener.HaiDouMallLoginListener
import app.readbook.listener.HaiDouMallMainListener
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.HaiDouMallAdapter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.ExchangeHaiDouBean
import com.pelritec.readbook.bean.HaiDouMallBean

class HaiDouMallActivity : BaseActivity<TipView>(), HaiDouMallView {
    /**
     * Set only by setHaiDouBalance; showExchangeResult does not reduce it.
     */
    private var haiDouBalance = 0
    /**
     * Must be set before the exchange result arrives; if it is still 0, the displayed balance
     * stays the same.
     */
    var exchangeCost = 0
    private val tickets: MutableList<HaiDouMallBean.DataBean.TicketsBean> = ArrayList()
    /**
     * Once true, it stays true for the life of the activity, so the result code is set on back
     * even after later exchange errors.
     */
    var exchangeSuccess = false

    override fun initData() {
        try {
            val statusBarConfig = StatusBarConfig.create(this)
            statusBarConfig.setStatusBarDrawable(resources.getDrawable(ResDrawable.shape_rectangle_haidou_mall_bg))
            statusBarConfig.apply()
            presenter.scrollToTop()
            bindClickListeners()
        } catch (e: Exception) {
        }
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_haidou_mall)
        } catch (e: Exception) {
        }
    }

    /**
     * Sets result code 16 only when exchangeSuccess is true and does not finish the activity;
     * without a success, the result is left as it was.
     */
    private fun finishWithResult() {
        try {
            if (exchangeSuccess) {
                setResult(16)
            }
        } catch (e: Exception) {
        }
    }

    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(ResId.ll_haidou_mall_back).setOnClickListener(
                HaiDouMallCloseListener(
                    this
                )
            )
            findViewById<LinearLayout>(ResId.ll_haidou_mall_my).setOnClickListener(
                HaiDouMallLoginListener(
                    this
                )
            )
            findViewById<LinearLayout>(ResId.ll_haidou_mall_zhuan).setOnClickListener(
                HaiDouMallMainListener(
                    this
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun setHaiDouBalance(haiDou: Int) {
        try {
            haiDouBalance = haiDou
            findViewById<TextView>(ResId.tv_haidou_mall_my_haidou).text = haiDou.toString()
        } catch (e: Exception) {
        }
    }

    override fun showTickets(mList: List<HaiDouMallBean.DataBean.TicketsBean>) {
        try {
            // The list is cleared and refilled in place rather than replaced, so the instance
            // returned by getTickets stays current.
            if (this.tickets.size > 0) {
                this.tickets.clear()
            }
            this.tickets.addAll(mList)
            // Each call creates a new adapter and grid layout manager, so every refresh rebuilds
            // the whole grid.
            val adapter = HaiDouMallAdapter(getAppContext(), this.tickets)
            adapter.setItemListener(itemListener)
            val gridLayoutManager = GridLayoutManager(getAppContext(), 3)
            findViewById<RecyclerView>(ResId.rcv_haidou_mall_data).adapter = adapter
            findViewById<RecyclerView>(ResId.rcv_haidou_mall_data).layoutManager = gridLayoutManager
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun showExchangeResult(exchangeHaiDouBean: ExchangeHaiDouBean) {
        try {
            exchangeSuccess = true
            Toast.makeText(
                getAppContext(),
                getString(StringRes.exchange_success, exchangeHaiDouBean.data),
                Toast.LENGTH_SHORT
            ).show()
            // Example: with a balance of 500 and a cost of 120 the screen shows 380, but
            // haiDouBalance stays 500, so a second exchange of 120 would again show 380.
            findViewById<TextView>(ResId.tv_haidou_mall_my_haidou).text =
                (haiDouBalance - exchangeCost).toString()
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun showExchangeError(msg: String) {
        Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before the key is passed on to the default handling, so it is in
            // place when the back press ends the activity.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): TipView {
        return HaiDouMallPresenter()
    }

    /**
     * Initialised during construction, before initData or showTickets can run, and shared by every
     * adapter showTickets creates.
     */
    private val itemListener = HaiDouMallItemListener(this)

    /**
     * Static accessors that let code outside the class read the presenter and the ticket list, set
     * the cost and trigger the result code.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: HaiDouMallActivity) = activity.presenter

        @JvmStatic
        fun getTickets(activity: HaiDouMallActivity) = activity.tickets

        @JvmStatic
        fun setExchangeCost(activity: HaiDouMallActivity, cost: Int) {
            activity.exchangeCost = cost
        }

        @JvmStatic
        fun finishIfNeeded(activity: HaiDouMallActivity) = activity.finishWithResult()
    }
}
