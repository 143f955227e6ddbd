/*
 * Shows the user's HaiDou balance and a paged list of detail records, with a presenter from
 * createPresenter calling back through the HaiDouView methods. initData installs a shared handler,
 * paints the status bar, shows the loading panel and binds the click handlers. showHaiDou fills
 * the header counts, showHaiDouDetails builds or refreshes the list, and setHaiDouLoading sets the
 * footer text. destroy switches the screen to its network-error look, which showHeader reverses.
 * The loading flag decides whether a detail result rebuilds the adapter or only refreshes it, and
 * ActivityHandler sets it to true when a message with what 10 arrives.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.logging.CommonUtils
import app.logging.Logger as ExceptionLogger
import app.logging.StatusBarConfig
import app.mvp.view.HaiDouView
import app.presenter.HaiDouListPresenter
import app.reader.view.NoticeView
import app.readbook.listener.HaiDouCloseListener
import app.readbook.listener.HaiDouRefreshListener
import app.readbook.listener.HaiDouRefreshTask
import app.readbook.listener.HaiDouRuleListener
import app.readbook.listener.HaiDouWithdrawListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.DetailListAdapter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.HaiDouBean
import com.pelritec.readbook.widget.MHanSeriFontTextView
import java.lang.ref.WeakReference

class HaiDouActivity : BaseActivity<NoticeView>(), HaiDouView {
    /**
     * Null until the first showHaiDouDetails call; setHaiDouLoading and the refresh branch
     * dereference it with !!, so calling them earlier throws and the catch only logs it.
     */
    private var adapter: DetailListAdapter? = null
    /**
     * Starts false, so the first detail result always builds a fresh adapter; only ActivityHandler
     * changes it, to true, and nothing here sets it back.
     */
    var loading = false
    /**
     * Holds the last value passed to setHaiDouLoading and is read through isHasMore; it stays true
     * until the presenter reports otherwise.
     */
    var hasMore = true
    /**
     * Created once per activity and reused on every adapter rebuild, which is why
     * showHaiDouDetails removes it before adding it again.
     */
    val scrollListener = HaiDouRefreshTask(this)

    override fun initData() {
        try {
            // Stores the handler in the companion object, and its init block points the shared
            // weak reference at this activity.
            handler = ActivityHandler(this)
            setStatusBar(ResDrawable.shape_rectangle_haidou_mall_bg, false)
            showLoading()
            // These lookups need the layout set in initView; if a view is missing, the call
            // throws, the catch logs it, and any listeners not yet set stay unbound.
            bindClickListeners()
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(LayoutRes.activity_haidou)
            // Records one analytics event each time the view is set up.
            EventTracker.getInstance(getAppContext()).trackEvent("coinInRecord_show")
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    /**
     * Returns the header to its normal look by undoing each change destroy makes: it hides the
     * error container and split, restores the title text and white colour, and restores the mall
     * background, back icon and status bar.
     */
    fun showHeader() {
        try {
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.GONE
            findViewById<View>(ResId.view_record_split).visibility = View.GONE
            findViewById<MHanSeriFontTextView>(ResId.tv_my_haidou_name).text = getString(
                StringRes.my_haidou
            )
            findViewById<MHanSeriFontTextView>(ResId.tv_my_haidou_name)
                .setTextColor(resources.getColor(ColorRes.white))
            findViewById<LinearLayout>(ResId.ll_my_point_bg)
                .setBackgroundResource(ResDrawable.shape_rectangle_haidou_mall_bg)
            findViewById<ImageView>(ResId.iv_haidou_mall_back)
                .setImageResource(ResDrawable.icon_haidou_mall_left)
            setStatusBar(ResDrawable.shape_rectangle_haidou_mall_bg, false)
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    fun showLoading() {
        try {
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_progress).setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<TextView>(ResId.tv_progress_des).text = getString(StringRes.loading)
            // Paired with ActivityHandler, which sets this back to true when the load message
            // arrives.
            presenter.setCancelable(false)
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    /**
     * Each listener receives the activity itself; the companion accessors below let code outside
     * the class reach its private members.
     */
    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(ResId.ll_haidou_back).setOnClickListener(
                HaiDouCloseListener(
                    this
                )
            )
            findViewById<TextView>(ResId.tv_haidou_guize).setOnClickListener(
                HaiDouRuleListener(
                    this
                )
            )
            findViewById<LinearLayout>(ResId.ll_haidou_go_tixian).setOnClickListener(
                HaiDouWithdrawListener(
                    this
                )
            )
            findViewById<TextView>(ResId.tv_network_error_refresh).setOnClickListener(
                HaiDouRefreshListener(
                    this
                )
            )
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // onDestroy can run before initData set the handler, or after another instance cleared
            // the shared static field; in both cases it just returns.
            if (handler == null) {
                return
            }
            // Drops all pending messages so none is handled after the activity is gone; because
            // the field is static, nulling it clears it for every instance.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    /**
     * Paints the status bar with the given drawable and sets the icon mode; any exception here is
     * swallowed without logging.
     */
    fun setStatusBar(resId: Int, isDark: Boolean) {
        try {
            val statusBarConfig = StatusBarConfig.create(this)
            statusBarConfig.setStatusBarDrawable(resources.getDrawable(resId))
            statusBarConfig.apply()
            CommonUtils.setStatusBarMode(this@HaiDouActivity, isDark)
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun showHaiDouDetails(mList: List<HaiDouBean.DataBeanX.DetailBean.DataBean>) {
        try {
            showHeader()
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            // A new adapter is built for the first result or whenever loading is false. For
            // example, the first call has loading false, so it builds; after message 10, loading
            // is true and an adapter exists, so later results take the notifyDataSetChanged
            // branch.
            if (!loading || adapter == null) {
                adapter = DetailListAdapter(getAppContext(), mList)
                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(ResId.rcv_haidou_mingxi_list).adapter = adapter
                findViewById<RecyclerView>(ResId.rcv_haidou_mingxi_list).layoutManager = layoutManager
                // Removing the listener first keeps it from being registered twice when the
                // adapter is rebuilt.
                findViewById<RecyclerView>(ResId.rcv_haidou_mingxi_list).removeOnScrollListener(
                    scrollListener
                )
                findViewById<RecyclerView>(ResId.rcv_haidou_mingxi_list).addOnScrollListener(
                    scrollListener
                )
                // Hands the new layout manager to the scroll listener so it works with the one now
                // attached.
                scrollListener.setLayoutManager(layoutManager)
            } else {
                // mList is not used in this branch; the adapter redraws from the list it already
                // holds.
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun setHaiDouLoading(hasMore: Boolean) {
        try {
            this.hasMore = hasMore
            // The footer text tells whether more pages can still be loaded.
            if (hasMore) {
                adapter!!.setLoadingState(getString(StringRes.next_load_data))
            } else {
                adapter!!.setLoadingState(getString(StringRes.not_load_data))
            }
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun showHaiDou(haiDouBean: HaiDouBean) {
        try {
            // With null data, the header keeps its previous values.
            if (haiDouBean.data != null) {
                findViewById<TextView>(ResId.tv_haidou_my_haidou).text =
                    haiDouBean.data!!.points.toString()
                findViewById<TextView>(ResId.tv_haidou_my_count).text =
                    haiDouBean.data!!.today.toString()
                findViewById<TextView>(ResId.tv_haidou_total_count).text =
                    haiDouBean.data!!.total.toString()
                findViewById<TextView>(ResId.tv_haidou_exchange).text =
                    haiDouBean.data!!.exchange
            }
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    override fun createPresenter(): NoticeView {
        return HaiDouListPresenter()
    }

    /**
     * Switches to the network-error look: a white status bar with dark icons, progress hidden, the
     * error container and split shown, the title replaced and darkened, and a different back icon.
     */
    override fun destroy() {
        try {
            setStatusBar(ResDrawable.shape_rectangle_white, true)
            findViewById<LinearLayout>(ResId.ll_progress).visibility = View.GONE
            findViewById<LinearLayout>(ResId.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(ResId.view_record_split).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResId.ll_my_point_bg)
                .setBackgroundColor(resources.getColor(ColorRes.white))
            findViewById<MHanSeriFontTextView>(ResId.tv_my_haidou_name).text = getString(
                StringRes.not_network
            )
            findViewById<MHanSeriFontTextView>(ResId.tv_my_haidou_name).setTextColor(
                Color.parseColor(
                    "#333333"
                )
            )
            findViewById<ImageView>(ResId.iv_haidou_mall_back)
                .setImageResource(ResDrawable.icon_tixianjilu_back)
        } catch (e: Exception) {
            ExceptionLogger.logError(e)
        }
    }

    /**
     * State here is shared by every HaiDouActivity instance, and the accessors give code outside
     * the class reach to private members.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: HaiDouActivity) = activity.presenter

        @JvmStatic
        fun getHandler() = handler

        @JvmStatic
        fun getAdapter(activity: HaiDouActivity) = activity.adapter

        @JvmStatic
        fun isHasMore(activity: HaiDouActivity) = activity.hasMore

        @JvmStatic
        fun refreshHeader(activity: HaiDouActivity) = activity.showHeader()

        @JvmStatic
        fun showLoadingStatic(activity: HaiDouActivity) = activity.showLoading()

        /**
         * Overwritten by each ActivityHandler construction, so it points at the most recently
         * set-up activity; it is weak so the static field does not keep a destroyed activity
         * alive.
         */
        private var mWeakReference: WeakReference<HaiDouActivity>? = null
        private var handler: ActivityHandler? = null
        /**
         * The only message what value ActivityHandler acts on; all other values are ignored.
         */
        private var loadWhat = 10

        /**
         * The no-argument Handler constructor binds to the Looper of the thread that constructs
         * it.
         */
        class ActivityHandler(activity: HaiDouActivity) : Handler() {
            init {
                mWeakReference = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        // If the activity has been collected, get() returns null and the !!
                        // throws, which the catch logs. Otherwise it marks loading, so the next
                        // detail result only refreshes the adapter, and sets the presenter
                        // cancelable.
                        loadWhat -> mWeakReference!!.get()!!.apply {
                            loading = true
                            presenter.setCancelable(true)
                        }
                    }
                } catch (e: Exception) {
                    ExceptionLogger.logError(e)
                }
            }
        }
    }
}
