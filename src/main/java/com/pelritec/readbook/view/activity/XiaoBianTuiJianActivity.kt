/*
 * Shows a vertical list of books for one tag, whose id and name arrive as intent extras, and
 * implements MallBookView so the presenter can push book lists, errors, the has-more state and a
 * network-error state back into it. showLoading reveals the progress layout and calls the
 * presenter with the tag id and false. A message sent to the companion ActivityHandler marks the
 * activity as appending and makes the same call with true. showMallBooks refills the shared
 * bookList and either builds the adapter, layout manager and scroll listener or, when appending,
 * only refreshes the existing adapter. The handler and its weak activity reference live in the
 * companion object, and onDestroy clears the handler.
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
import app.logging.Logger
import app.core.res.R
import app.ui.adapter.RecommendLoadingDialog
import app.reader.view.BrightnessView
import app.presenter.MallBookPresenter
import app.mvp.view.MallBookView
import app.readbook.listener.RecommendBackClickListener
import app.readbook.listener.RecommendBookClickListener
import app.readbook.listener.RecommendLoadListener
import app.readbook.listener.RecommendRefreshClickListener
import app.analytics.umeng.UmengAnalytics as EventTracker
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.MallBookBean.DataBeanX.DataBean
import com.pelritec.readbook.widget.MHanSeriFontTextView
import java.lang.ref.WeakReference

class XiaoBianTuiJianActivity : BaseActivity<BrightnessView>(), MallBookView {

    var adapter: RecommendLoadingDialog? = null
    var tagId: Int = 4
    var tagName: String = ""
    /**
     * Set only by ActivityHandler; when true, showMallBooks reuses the existing adapter instead of
     * rebuilding the list.
     */
    private var isAppending: Boolean = false
    /**
     * Last value reported through setMallLoading, readable from other classes via
     * hasMoreFromActivity.
     */
    var hasMore: Boolean = true
    /**
     * One list instance for the activity's lifetime: showMallBooks clears and refills it rather
     * than reassigning it, and this instance is the one handed to the adapter.
     */
    var bookList: ArrayList<DataBean> = ArrayList<DataBean>()
    var itemClickListener: RecommendBookClickListener = RecommendBookClickListener(this)
    var scrollListener: RecommendLoadListener = RecommendLoadListener(this)

    companion object{
        @JvmStatic
        fun getAdapter(activity: XiaoBianTuiJianActivity) = activity.adapter

        @JvmStatic
        fun getBookList(activity: XiaoBianTuiJianActivity) = activity.bookList

        @JvmStatic
        fun hasMoreFromActivity(activity: XiaoBianTuiJianActivity) = activity.hasMore

        @JvmStatic
        fun showContentFromActivity(activity: XiaoBianTuiJianActivity) = activity.showContent()

        @JvmStatic
        fun showLoadingFromActivity(activity: XiaoBianTuiJianActivity) = activity.showLoading()

        // Held statically and assigned in initData; onDestroy drops its pending messages and sets
        // it back to null.
        @JvmStatic
        var handler: ActivityHandler? = null
        private val loadMessageWhat: Int = 10
        // Weak so the static handler does not keep a destroyed activity reachable; a cleared
        // reference makes handleMessage return without acting.
        var activityRef: WeakReference<XiaoBianTuiJianActivity>? = null

        // Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
        // creates it.
        class ActivityHandler(activity: XiaoBianTuiJianActivity) : Handler(){

            init {
                // Writes the shared companion field, so each new handler replaces the reference
                // held for any earlier activity.
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                try {
                    // Only messages whose what equals loadMessageWhat are acted on; all others are
                    // ignored.
                    if(msg.what == loadMessageWhat) {
                        val activity: XiaoBianTuiJianActivity? = activityRef!!.get()
                        if (activity == null) {
                            return
                        } else {
                            // Set before the presenter call so that a later showMallBooks call
                            // refreshes the existing adapter rather than creating a new one.
                            activity!!.isAppending = true
                            activity!!.presenter.setVolumeEnabled(activity.tagId, true)
                        }
                    }
                }catch(e: Exception){
                    Logger.logError(e)
                }
            }
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    override fun createPresenter(): BrightnessView {
        return MallBookPresenter()
    }

    override fun initData() {
        try {
            // Assigns the static handler; constructing it also points the static activityRef at
            // this activity.
            handler = ActivityHandler(this)

            //展示进度页面
            showLoading()
            bindListeners()
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(R.layout.activity_xbtuijian)
            statusBarColor = R.color.white
            statusBarLight = true

            // Falls back to tag id 4 when the extra is absent.
            tagId = intent.getIntExtra("tag_tuijian_activity", 4)
            // Throws when the name extra is missing; the catch below then logs the error, and the
            // title is not set and the list is not reported.
            tagName = intent.getStringExtra("tag_tuijian_name")!!

            val tv_tuijian_name = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name)
            tv_tuijian_name.text = tagName

            //上报列表已经展示
            reportListShown()
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    /**
     * 显示内容页面
     * **/
    fun showContent(){
        try {
            // Hides the network-error container and divider that showNetworkError reveals, and
            // restores the title that showNetworkError replaced with the not-network text.
            val ll_network_error_container =
                findViewById<LinearLayout>(R.id.ll_network_error_container)
            ll_network_error_container.visibility = LinearLayout.GONE

            val view_record_split = findViewById<View>(R.id.view_record_split)
            view_record_split.visibility = View.GONE

            val tv_tuijian_name = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name)
            tv_tuijian_name.text = tagName

        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    /**
     * 显示加载中的效果
     * **/
    fun showLoading(){
        try {
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress)
            ll_progress.visibility = LinearLayout.VISIBLE

            val layoutColor = resources.getColor(R.color.white);
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(layoutColor);

            val loading = getString(R.string.loading);
            val tv_progress_des = findViewById<TextView>(R.id.tv_progress_des);
            tv_progress_des.text = loading;

            // Called with false here; ActivityHandler makes the same call with true after setting
            // isAppending.
            presenter.setVolumeEnabled(tagId, false);
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    /**
     * 上报页面显示
     * **/
    fun reportListShown() {
        try {
            // Sends the tag id under listid with the mallList_show event; any failure is swallowed
            // without logging.
            val eventData: MutableMap<String, String> = HashMap()
            eventData.put("listid", tagId.toString())
            EventTracker.getInstance(getAppContext())
                .trackEventWithMap("mallList_show", eventData)
        }catch (e: Exception){
        }
    }

    /**
     * 绑定点击事件
     * **/
    fun bindListeners(){
        // Back and retry clicks are handled by listener objects given this activity; exceptions
        // here are dropped without logging.
        try {
            val iv_login_back = findViewById<ImageView>(R.id.iv_login_back)
            iv_login_back.setOnClickListener(RecommendBackClickListener(this));

            val tv_network_error_refresh = findViewById<TextView>(R.id.tv_network_error_refresh)
            tv_network_error_refresh.setOnClickListener(RecommendRefreshClickListener(this))
        }catch (e: Exception){
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            if(handler == null) return
            // A null token removes every pending callback and message, so no queued message
            // reaches the handler after destruction.
            handler!!.removeCallbacksAndMessages(null)
            // Clears the static field so the companion no longer points to this handler.
            handler = null
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun showMallBooks(mList: MutableList<DataBean>) {
        try {
            showContent()

            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress)
            ll_progress.visibility = LinearLayout.GONE

            // Replaces rather than appends: an incoming list of 3 books arriving after 10 leaves
            // bookList holding 3.
            if(bookList.size > 0) bookList.clear()
            bookList.addAll(mList)

            val curAdapter = adapter;
            // When appending and an adapter already exists, it is only redrawn from the refilled
            // list, and the layout manager and scroll listener set below are kept.
            if (isAppending && curAdapter != null) {
                curAdapter.notifyDataSetChanged();
                return
            }

            // On the first load, or on any call while isAppending is false, a new adapter is
            // built, a layout manager is set and the scroll listener is registered.
            adapter = RecommendLoadingDialog(getAppContext(), bookList);
            adapter!!.setOnItemClickListener(itemClickListener)

            val manager = LinearLayoutManager(getAppContext());
            manager.orientation = LinearLayoutManager.VERTICAL
            val rcv_tuijian_book_list = findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)
            rcv_tuijian_book_list.adapter = adapter;
            val rcv_recordlist_reclist = findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)
            rcv_recordlist_reclist.layoutManager = manager

            //监听列表的滚动
            val rcv_recordlist_reclist1 = findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)
            rcv_recordlist_reclist1.addOnScrollListener(scrollListener);
            // Gives the scroll listener the same manager that the RecyclerView uses.
            scrollListener.setLayoutManager(manager);

        }catch (e: Exception){
        }
    }

    override fun showMallError(info: String) {
        try {
            // Hides the progress layout and shows info as a short toast, leaving the list as it
            // was.
            val ll_progress = findViewById<LinearLayout>(R.id.ll_progress)
            ll_progress.visibility = LinearLayout.GONE

            Toast.makeText(getAppContext(), info, Toast.LENGTH_SHORT).show();
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun setMallLoading(hasMore: Boolean) {
        try {
            this.hasMore = hasMore;
            // The footer reads next_load_data while hasMore is true and not_load_data otherwise;
            // with no adapter yet, only hasMore is stored.
            if(hasMore) {
                adapter?.setFooterText(getString(R.string.next_load_data))
            }else{
                adapter?.setFooterText(getString(R.string.not_load_data))
            }
        }catch (e: Exception){
            Logger.logError(e)
        }
    }

    override fun showNetworkError() {
        try {
            // Despite the variable name, this is the network-error container, shown together with
            // the divider below.
            val ll_progress = findViewById<LinearLayout>(R.id.ll_network_error_container)
            ll_progress.visibility = LinearLayout.VISIBLE

            val view_record_split = findViewById<View>(R.id.view_record_split)
            view_record_split.visibility = View.VISIBLE

            val tv_tuijian_name = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name)
            tv_tuijian_name.text = getString(R.string.not_network)

        }catch (e: Exception){
            Logger.logError(e)
        }
    }
}
