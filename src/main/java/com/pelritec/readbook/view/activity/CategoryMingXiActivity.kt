/*
 * Activity that shows the books for one category entry. initData reads the entry id, name, type
 * and publish flag from the intent, then shows a loading panel and asks the presenter for data.
 * The presenter answers through showCategorySelect and showCategoryResults, and through destroy
 * when the network fails. A static handler asks for the next page when it receives message 10, and
 * setCategoryLoading records whether more pages remain. The companion's static getters let the
 * separate listener classes read this activity's private state.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as AnalyticsReporter
import app.logging.Logger
import app.reader.res.R
import app.ui.adapter.CategoryResultAdapter
import app.reader.view.BookInfoView
import app.presenter.BookCategoryPresenter
import app.mvp.view.CategoryView
import app.readbook.listener.CategoryBookClickListener
import app.readbook.listener.CategoryCloseListener
import app.readbook.listener.CategoryLoadListener
import app.readbook.listener.CategoryRefreshListener
import app.readbook.listener.CategoryTagSelectListener
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookCategoryResultBean
import com.pelritec.readbook.bean.CategoryMingXiSelectBean
import com.pelritec.readbook.widget.MHanSeriFontTextView
import java.lang.ref.WeakReference

/**
 * 分类明细书籍列表
 */

class CategoryMingXiActivity : BaseActivity<BookInfoView>() ,CategoryView{

    /**
     * Each getter takes the activity explicitly, because the listener classes live outside this
     * class and cannot reach its private members.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: CategoryMingXiActivity) = activity.presenter

        @JvmStatic
        fun getHandler() = handler

        @JvmStatic
        fun getAdapter(activity: CategoryMingXiActivity) = activity.adapter

        @JvmStatic
        fun getBookList(activity: CategoryMingXiActivity) = activity.bookList

        @JvmStatic
        fun getDisplayList(activity: CategoryMingXiActivity) = activity.displayList

        @JvmStatic
        fun getListType(activity: CategoryMingXiActivity) = activity.listType

        @JvmStatic
        fun getMingxiId(activity: CategoryMingXiActivity) = activity.mingxiId

        @JvmStatic
        fun hasNextPage(activity: CategoryMingXiActivity) = activity.hasNextPage

        @JvmStatic
        fun resetNetworkError(activity: CategoryMingXiActivity) = activity.hideNetworkErrorView()

        @JvmStatic
        fun startLoading(activity: CategoryMingXiActivity) = activity.showLoadingAndRequest()

        /**
         * Handler and weak reference are static, so only one exists at a time. Constructing a new
         * handler repoints activityReference to the newest activity.
         */
        private var handler: CategoryMingXiHandler?=null
        private var activityReference : WeakReference<CategoryMingXiActivity>?=null
        /**
         * The message what value that triggers loading the next page.
         */
        private  var loadMessageId = 10
        /**
         * The no-argument Handler constructor binds to the looper of the creating thread. initData
         * creates it, so messages run there.
         */
        class CategoryMingXiHandler(activity: CategoryMingXiActivity):Handler(){
            init {
                activityReference = WeakReference(activity)
            }
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when(msg.what){
                        loadMessageId ->{
                            // If the reference or the activity is gone, the !! calls throw. The
                            // catch below logs the error instead of crashing.
                            activityReference!!.get()!!.run {
                                isLoadingMore = true
                                // Passing true marks a follow-up page request. The first request
                                // in showLoadingAndRequest passes false.
                                presenter.setBookFree(mingxiId,true)
                            }
                        }
                    }
                }catch (e:Exception){
                    Logger.logError(e)
                }
            }
        }
    }
    private var mingxiId =1
    private var mingxiName :String = ""
    private var hasNextPage = true
    private var isLoadingMore = false
    private var itemClickListener = CategoryTagSelectListener(this)
    var categoryPublish:Boolean = false
    var selectList:List<CategoryMingXiSelectBean>?=null
    /**
     * bookList and displayList receive the same items. The adapter holds displayList itself, so
     * changing that list in place and calling notifyDataSetChanged redraws the rows.
     */
    private var bookList:MutableList<BookCategoryResultBean.DataBeanX.DataBean> = mutableListOf()
    private var adapterListener = CategoryBookClickListener(this)
    private var adapter: CategoryResultAdapter?=null
    private var displayList:MutableList<BookCategoryResultBean.DataBeanX.DataBean> = mutableListOf()
    private var listType =1
    private var scrollListener = CategoryLoadListener(this)

    override fun showCategoryResults(bookList: MutableList<BookCategoryResultBean.DataBeanX.DataBean>) {
        try {
            hideNetworkErrorView()
            // Results replace the lists rather than append to them. If the first call delivers 20
            // items and the next delivers 40, each list then holds 40, not 60.
            if (this.bookList.size > 0) this.bookList.clear()
            if (displayList.size > 0) displayList.clear()
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            this.bookList.addAll(bookList)
            this.displayList.addAll(bookList)
            // run returns Unit when adapter is non-null, so the elvis branch runs only on the
            // first call, while adapter is still null.
            adapter?.run {
                notifyDataSetChanged()
                return@run
            }?:let {
                adapter = CategoryResultAdapter(getAppContext(),displayList)
                adapter?.run {
                    setItemListener(adapterListener)
                    setCategoryListener(itemClickListener)
                    if(categoryPublish){
                        clearTopCount()
                    }
                    // Requires showCategorySelect to have set selectList first. Otherwise the !!
                    // throws after the adapter is created but before it is attached to the list.
                    setCategoryList(selectList!!.toMutableList())
                    val layoutManager = LinearLayoutManager(getAppContext())
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    findViewById<RecyclerView>(R.id.rcv_category_mingxi_select_list).adapter = adapter
                    findViewById<RecyclerView>(R.id.rcv_category_mingxi_select_list).layoutManager = layoutManager
                    findViewById<RecyclerView>(R.id.rcv_category_mingxi_select_list).addOnScrollListener(scrollListener)
                    // The scroll listener needs the layout manager to tell when the list nears its
                    // end.
                    scrollListener.setLayoutManager(layoutManager)
                }
            }
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun showCategorySelect(categoryMingXiSelectList: List<CategoryMingXiSelectBean>) {
        selectList = categoryMingXiSelectList
    }

    override fun createPresenter(): BookInfoView {
        return BookCategoryPresenter()
    }

    override fun initView() {
        try {
            setContentView(R.layout.activity_category_mingxi)
            statusBarColor = R.color.white
            statusBarEnabled = true
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun initData() {
        try {
            // A missing name extra throws here. The rest of initData is then skipped, so no
            // handler is created and no request is sent.
            mingxiName = intent.getStringExtra("mingxi_name")!!
            // The id and type both default to 1 when the intent lacks them.
            mingxiId = intent.getIntExtra("mingxi_id",1)
            listType = intent.getIntExtra("type",1)
            categoryPublish = intent.getBooleanExtra("category_publish",false)
            findViewById<MHanSeriFontTextView>(R.id.tv_category_mingxi_name).text = mingxiName
            // The handler must exist before any load-more message is posted to it.
            handler = CategoryMingXiHandler(this)
            showLoadingAndRequest()
            bindClickListeners()
            reportSortListShow()
        }catch (e:Exception){
            Logger.logError(e)
        }

    }

    private fun hideNetworkErrorView(){
        try {
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
            findViewById<View>(R.id.view_record_split).visibility = View.GONE
            // Restores the title that destroy replaced with the no-network text.
            findViewById<MHanSeriFontTextView>(R.id.tv_category_mingxi_name).text = mingxiName
        }catch (e:Exception){

        }
    }
    /**
     * 加载状态+开始请求
     */
    private fun showLoadingAndRequest() {
        try {
            findViewById<LinearLayout>(R.id.ll_progress).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_progress_des).text = getAppContext().getString(R.string.loading)
            // The presenter reads the intent first, and only then does setBookFree request the
            // first page for mingxiId.
            presenter.handleBookIntent(this.intent)
            presenter.showBookInfo()
            presenter.setBookFree(mingxiId,false)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }
    /**
     * 统计榜单
     */
    private fun reportSortListShow() {
        try {
            val map = HashMap<String, String>()
            // Reports the entry id as the listid value of the sortList_show event.
            map["listid"] = mingxiId.toString()
            AnalyticsReporter.getInstance(getAppContext()).trackEventWithMap("sortList_show", map)
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    private fun bindClickListeners() {
        try {
            findViewById<LinearLayout>(R.id.ll_category_mingxi_back).setOnClickListener(CategoryCloseListener(this))
            findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener(CategoryRefreshListener(this))
        }catch (e:Exception){
            Logger.logError(e)
        }

    }


    override fun setCategoryLoading(isLoading: Boolean) {
        try {
            // The flag is stored even if the footer update fails. Before the first results arrive,
            // adapter is null, so adapter!! throws and the error is logged.
            hasNextPage = isLoading
            if (isLoading) {adapter!!.setFooterText(getString(R.string.next_load_data))} else{adapter!!.setFooterText(getString(R.string.not_load_data))}
        }catch (e:Exception){
            Logger.logError(e)
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Presenter callback for a failed request. It shows the error panel and divider and puts the
     * no-network text in the title. hideNetworkErrorView undoes each change.
     */
    override fun destroy() {
        try {
            findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
            findViewById<View>(R.id.view_record_split).visibility = View.VISIBLE
            findViewById<MHanSeriFontTextView>(R.id.tv_category_mingxi_name).text = getString(R.string.not_network)
        }catch (e:Exception){}
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Passing null removes every pending message, so a queued page load cannot run against
            // a destroyed activity.
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }catch (e:Exception){
            Logger.logError(e)
        }
    }
}
