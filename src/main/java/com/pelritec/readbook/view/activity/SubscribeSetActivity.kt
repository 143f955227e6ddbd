/*
 * Subscription list screen that shows a loading panel, receives subscribed books from the
 * presenter, and renders them in a RecyclerView backed by dataList. showSubscribes copies each
 * delivered list into dataList and builds the adapter and scroll listener on first use.
 * setAutoScroll records whether more data exists and updates the footer text. To unsubscribe,
 * selectedPosition must be set through the companion before setSubscribeResult runs; that method
 * then removes the row. The companion also exposes the list, adapter and flags to code that holds
 * only the activity.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SubscribeAdapter
import app.ui.util.ToastUtil
import app.reader.view.ReadSettingView
import app.presenter.SubscribePresenter
import app.mvp.view.SubscribeView
import app.readbook.listener.SubscribeCloseListener
import app.readbook.listener.SubscribeItemClickListener
import app.readbook.listener.SubscribeLoadingHandler
import app.readbook.listener.SubscribeRefreshListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.logging.Logger
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.SubscribeBean
import java.lang.ref.WeakReference

class SubscribeSetActivity : BaseActivity<ReadSettingView>(), SubscribeView {

    /**
     * Created lazily in showSubscribes and stays null until the first non-empty list arrives.
     */
    var adapter: SubscribeAdapter? = null
    /**
     * Written only by setAutoScroll and read from outside through isHasMore; true means more data
     * can be loaded.
     */
    var hasMore: Boolean = true
    /**
     * The adapter holds a reference to this list, so it is cleared and refilled in place and never
     * reassigned.
     */
    var dataList: MutableList<SubscribeBean.DataBeanX.DataBean> = mutableListOf()
    /**
     * Stays -1 until setSelectedPosition is called; setSubscribeResult uses it as an index into
     * dataList.
     */
    var selectedPosition = -1
    /**
     * Property initializers run during construction, so both listeners receive the activity before
     * initData. The scroll listener gets its layout manager only once the RecyclerView is set up.
     */
    var scrollListener = SubscribeLoadingHandler(this)
    var itemClickListener = SubscribeItemClickListener(this)

    /**
     * Each new instance points the shared activityRef at its activity. A message whose code is
     * skipMessageId calls setAutoScroll(true) on that activity's presenter; if the activity has
     * been collected, the !! throws and the exception is logged.
     */
    class SubscribeHandler(activity: SubscribeSetActivity) : Handler() {

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            try {
                if (msg.what != SubscribeSetActivity.skipMessageId) {

                    return
                }

                val subscribeSetActivity = SubscribeSetActivity.activityRef!!.get()!!

                subscribeSetActivity.presenter.setAutoScroll(true)
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun initData() {
        try {
            handler = SubscribeHandler(this)

            showLoading()

            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        setContentView(LayoutRes.activity_subscribe_set)

        statusBarColor = ColorRes.white
        lightStatusBar = true
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun createPresenter(): ReadSettingView {
        return SubscribePresenter()
    }

    fun hideNetworkError() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE

            findViewById<View>(ResId.view_record_split).visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    fun showLoading() {
        try {
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE

            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))

            findViewById<TextView>(ResId.tv_progress_des).text = getAppContext().getString(StringRes.loading)

            // This calls the presenter's setAutoScroll, not this activity's override, so hasMore
            // and the footer are not changed here.
            presenter.setAutoScroll(false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Not wrapped in try, so a missing view throws into initData, whose catch logs it.
     */
    fun bindClickListeners() {
        findViewById<ImageView>(ResId.iv_subscribe_back).setOnClickListener(SubscribeCloseListener(this))

        findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(SubscribeRefreshListener(this))
    }

    companion object {

        @JvmStatic
        fun hideNetworkErrorFrom(activity: SubscribeSetActivity) {
            activity.hideNetworkError()
        }

        @JvmStatic
        fun showLoadingFrom(activity: SubscribeSetActivity) {
            activity.showLoading()
        }

        @JvmStatic
        var skipMessageId = 10

        @JvmStatic
        var handler: SubscribeHandler? = null

        var activityRef: WeakReference<SubscribeSetActivity>? = null

        @JvmStatic
        fun getPresenter(activity: SubscribeSetActivity): ReadSettingView {
            return activity.presenter
        }

        @JvmStatic
        fun getDataList(activity: SubscribeSetActivity): MutableList<SubscribeBean.DataBeanX.DataBean> {
            return activity.dataList
        }

        @JvmStatic
        fun getAdapter(activity: SubscribeSetActivity): SubscribeAdapter? {
            return activity.adapter
        }

        @JvmStatic
        fun isHasMore(activity: SubscribeSetActivity): Boolean {
            return activity.hasMore
        }

        @JvmStatic
        fun setSelectedPosition(activity: SubscribeSetActivity, selectedPosition: Int) {
            activity.selectedPosition = selectedPosition
        }
    }

    //显示订阅书籍
    override fun showSubscribes(mList: MutableList<SubscribeBean.DataBeanX.DataBean>) {
        try {
            // A null progress view means the layout is not present, so the data is dropped without
            // touching dataList.
            if (findViewById<LinearLayout>(ResId.ll_progress) == null) {
                return
            }

            hideNetworkError()

            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE

            //当前没有数据
            if (mList.size <= 0) {
                findViewById<LinearLayout>(ResId.ll_data_null_container).visibility = View.VISIBLE

                return
            }

            // Each delivery replaces the contents instead of appending: after lists of 10 and then
            // 5 items, dataList holds 5.
            dataList.clear()

            dataList.addAll(mList)

            // Later deliveries only need a notify, because the adapter already holds this same
            // dataList.
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            } else {
                // On the first non-empty delivery the adapter, vertical layout manager, scroll
                // listener and item listener are installed together. The empty-state panel is
                // hidden only on this path.
                adapter = SubscribeAdapter(getAppContext(), dataList)

                adapter!!.setItemListener(itemClickListener)

                var layoutManager = LinearLayoutManager(getAppContext())

                layoutManager.orientation = LinearLayoutManager.VERTICAL

                findViewById<RecyclerView>(ResId.rcv_subscribe_set).layoutManager = layoutManager

                findViewById<RecyclerView>(ResId.rcv_subscribe_set).adapter = adapter

                findViewById<RecyclerView>(ResId.rcv_subscribe_set).addOnScrollListener(scrollListener)

                // The scroll listener is given the same LayoutManager instance the RecyclerView
                // uses.
                scrollListener.setLayoutManager(layoutManager)

                findViewById<LinearLayout>(ResId.ll_data_null_container).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setAutoScroll(isAutoScroll: Boolean) {
        try {
            hasMore = isAutoScroll

            // hasMore is stored even before the adapter exists, but the footer text is only
            // updated once the adapter is there.
            if (adapter == null) {
                return
            }

            if (isAutoScroll) {
                adapter!!.setFooterText(getString(StringRes.next_load_data))
            } else {
                adapter!!.setFooterText(getString(StringRes.not_load_data))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //设置取消订阅结果
    override fun setSubscribeResult(subscribeSuccess: Boolean) {
        try {
            //取消订阅失败的情况
            if (!subscribeSuccess) {
                ToastUtil.show(getAppContext(), getAppContext().getString(StringRes.cancel_subscribe_fail), Toast.LENGTH_SHORT)

                return
            }

            // The title is read before removal so the toast can name it. With 3 rows and
            // selectedPosition 1, the second book is removed and 2 rows remain. With -1 or an
            // index past the end, the lookup throws and the catch logs it without removing
            // anything.
            var title = dataList[selectedPosition].book_title

            dataList.removeAt(selectedPosition)

            // Rows exist only after showSubscribes has created the adapter, so adapter is set
            // whenever the index above succeeded.
            adapter!!.notifyDataSetChanged()

            ToastUtil.show(getAppContext(), "成功取消" + title + "的订阅", Toast.LENGTH_SHORT)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //显示网络错误
    override fun destroy() {
        try {
            // The error panel and its divider replace the loading panel; hideNetworkError hides
            // the first two again.
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE

            findViewById<View>(ResId.view_record_split).visibility = View.VISIBLE

            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
        } catch (e: Exception) {
        }
    }
}
