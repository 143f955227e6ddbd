/*
 * Runs the search screen, which shows hot words, search history, recommendations and paged result
 * lists, and fills each section when the presenter calls back through the SearchView methods. Taps
 * on hot words or history go to searchKeyword, which shows the loading overlay, stores the keyword
 * and asks the presenter for results; tapping a book opens BookDetailActivity with its book_id.
 * When either result list is scrolled to its end and comes to rest, showLoadingAndTimeout posts a
 * delayed message to the shared MessageHandler. That handler marks adapters reusable and asks the
 * presenter to update the same keyword again, so the next show* callback refreshes the existing
 * adapter instead of building a new one. setSearchLoading(false) stops this paging loop, and the
 * companion exposes static accessors and triggers for outside callers. Most methods catch every
 * exception, and some of them log it.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.logging.Logger
import app.reader.res.R
import app.ui.adapter.HotWordAdapter
import app.ui.adapter.SearchAdapter
import app.ui.adapter.SearchRecommendAdapter
import app.ui.adapter.SearchResultAdapter
import app.ui.adapter.SearchResultAdapter2
import app.reader.callback.CancelListener
import app.reader.view.SearchResultView
import app.presenter.SearchPresenter
import app.mvp.view.SearchView
import app.ui.popup.DeletePopupWindow
import app.ui.popup.ProgressHelper
import app.analytics.umeng.UmengAnalytics as AnalyticsHelper

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.SearchBean
import com.pelritec.readbook.bean.SearchHotBean
import com.pelritec.readbook.bean.SearchRecommend
import com.pelritec.readbook.bean.SearchResultBean

import kotlinx.android.synthetic.main.activity_search.*

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.ArrayList

/**
 * Implements SearchView so the presenter can push data into the screen, and CancelListener so the
 * history delete popup can report confirm or cancel back to onConfirm and onCancel.
 */
class SearchActivity : BaseActivity<SearchResultView>(), SearchView, CancelListener {
    /**
     * Holds the same list instance that backs historyAdapter, so clearing or sorting it in place
     * and then calling notifyDataSetChanged redraws the history grid.
     */
    var historyList: MutableList<SearchBean>? = null
    var historyAdapter: SearchAdapter? = null

    /**
     * Set by searchKeyword and read by onKeyDown: while true, the back key returns to the landing
     * sections instead of leaving the screen. Blank input also clears it.
     */
    var showingResult = false

    /** 缓存推荐 */
    var recommendList = ArrayList<SearchRecommend.DataBeanX.DataBean>()

    /** 推荐adapter */
    var recommendAdapter: SearchRecommendAdapter? = null

    /** 详细结果集合 */
    var resultList = ArrayList<SearchResultBean.DataBeanX.DataBean>()


    /** 父数据 */
    val recommendResults = ArrayList<SearchResultBean.RecommendBean.DataBeanXX>()

    /** 父adapter */
    var resultAdapter: SearchResultAdapter? = null

    /** 子adapter */
    var recommendListAdapter: SearchResultAdapter2? = null

    /** 热门词汇的数据 */
    var hotBean: SearchHotBean? = null

    /** adapter 是否可以复用 */
    var adapterReusable = false

    /** 是否还能加载更多 */
    var canLoadMore = true

    /**
     * The word last searched in-app. MessageHandler sends it back to the presenter for each
     * follow-up page, so changing it through setMKeyword redirects later page requests.
     */
    var keyword = ""

    /**
     * Assigned only through the companion setter. While it is null, stopLoadingRequest returns
     * early and leaves the layout flags untouched.
     */
    private var progressHelper: ProgressHelper? = null

    /** 进度显示了没有 */
    var progressShowing = false

    /** 监听是否都加载成功 */
    private var layoutListenerAdded = false

    /** 数据是否准备好了 */
    private var dataReady = false

    /**
     * Static accessors let code outside the class reach private members such as openBookDetail and
     * dataReady through an explicit activity argument. The handler and weak reference kept here
     * are shared by every instance.
     */
    companion object {
        @JvmStatic
        fun getPresenter(activity: SearchActivity) = activity.presenter

        @JvmStatic
        fun callOpenBookDetail(activity: SearchActivity, bean: SearchRecommend.DataBeanX.DataBean) = activity.openBookDetail(bean)

        @JvmStatic
        fun callOpenSearchWebPage(activity: SearchActivity, word: String) = activity.openSearchWebPage(word)

        @JvmStatic
        fun callSearchKeyword(activity: SearchActivity, word: String) = activity.searchKeyword(word)

        @JvmStatic
        fun getKeyword(activity: SearchActivity) = activity.keyword

        /**
         * Reads the same field as getKeyword.
         */
        @JvmStatic
        fun getMKeyword(activity: SearchActivity) = activity.keyword

        @JvmStatic
        fun setMKeyword(activity: SearchActivity, word: String) {
            activity.keyword = word
        }

        @JvmStatic
        fun getMSearchHotBean(activity: SearchActivity) = activity.hotBean

        @JvmStatic
        fun getProgressHelper(activity: SearchActivity) = activity.progressHelper

        @JvmStatic
        fun setProgressHelper(activity: SearchActivity, helper: ProgressHelper?) {
            activity.progressHelper = helper
        }

        @JvmStatic
        fun getRecommendResults(activity: SearchActivity) = activity.recommendResults

        @JvmStatic
        fun getResultList(activity: SearchActivity) = activity.resultList

        @JvmStatic
        fun isDataReady(activity: SearchActivity) = activity.dataReady

        @JvmStatic
        fun isLayoutListenerAdded(activity: SearchActivity) = activity.layoutListenerAdded

        @JvmStatic
        fun setLayoutListenerAdded(activity: SearchActivity, added: Boolean) {
            activity.layoutListenerAdded = added
        }

        @JvmStatic
        fun isProgressShowing(activity: SearchActivity) = activity.progressShowing

        @JvmStatic
        fun isShowingResult(activity: SearchActivity) = activity.showingResult

        @JvmStatic
        fun setShowingResult(activity: SearchActivity, showing: Boolean) {
            activity.showingResult = showing
        }

        /**
         * Posts a delayed page request only while canLoadMore is true.
         */
        @JvmStatic
        fun startLoadTimeout(activity: SearchActivity) = activity.showLoadingAndTimeout()

        @JvmStatic
        fun triggerHistoryPopup(activity: SearchActivity) = activity.showHistoryPopup()

        @JvmStatic
        fun triggerReload(activity: SearchActivity) = activity.reloadData()

        /**
         * Runs search(), which opens the typed text as a web search page rather than an in-app
         * result list.
         */
        @JvmStatic
        fun triggerSubmitSearch(activity: SearchActivity) = activity.search()

        /**
         * One handler per process. Each initData replaces it, so messages are posted to the
         * handler made by the most recently initialised activity.
         */
        private var messageHandler: MessageHandler? = null
        /**
         * Weak, so a delayed message still waiting in the queue does not keep a finished activity
         * in memory. Each new MessageHandler overwrites it.
         */
        private var activityRef: WeakReference<SearchActivity>? = null

        /**
         * The no-argument Handler constructor binds to the Looper of the thread that creates it,
         * which here is the thread running initData.
         */
        class MessageHandler(activity: SearchActivity) : Handler() {
            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    // Only the page-request code is handled. Any other message is ignored.
                    when (msg.what) {
                        searchMessageWhat -> {
                            val searchActivity = activityRef?.get()
                            searchActivity?.let {
                                // Set before the request so that showSearchResults and
                                // showSearchRecommend notify their current adapters instead of
                                // replacing them.
                                searchActivity.adapterReusable = true
                                val keyword = searchActivity.keyword
                                // Passes true here, while searchKeyword passes false, so the
                                // presenter can tell a follow-up request from a fresh search.
                                searchActivity.presenter.updateKeyword(keyword, true)
                                return
                            }
                            // Reached only after the activity has been collected. The catch below
                            // logs the exception and the message is dropped.
                            throw NullPointerException()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        /**
         * The message code shared by showLoadingAndTimeout when posting and by handleMessage when
         * matching.
         */
        private var searchMessageWhat = 10
    }

    /**
     * Supplies a SearchPresenter as the presenter, typed as SearchResultView, which is the
     * BaseActivity type parameter.
     */
    override fun createPresenter(): SearchResultView {
        return SearchPresenter()
    }

    /**
     * The handler is created first so it exists before any scroll listener can post to it. Then
     * the first load starts and the views are wired up. Exceptions here are dropped without
     * logging.
     */
    override fun initData() {
        try {
            messageHandler = MessageHandler(this)
            reloadData()
            bindClickListeners()
        } catch (e: Exception) {
        }
    }

    /**
     * setContentView has to run before any synthetic view property is touched elsewhere. The
     * analytics event is recorded each time the view is built.
     */
    override fun initView() {
        try {
            setContentView(R.layout.activity_search)
            statusBarColor = R.color.white
            immersive = true
            AnalyticsHelper.getInstance(getAppContext())
                .trackEvent("search_show")
        } catch (e: Exception) {
        }
    }

    override fun getAppContext(): Context {
        return this
    }

    /** 显示加载中, 延时后请求下一页 */
    private fun showLoadingAndTimeout() {
        try {
            // canLoadMore mirrors the last setSearchLoading call. When it is false, the footers
            // stay on the no-more-data text and nothing is posted.
            if (canLoadMore) {
                resultAdapter?.let {
                    val listLoading = getString(R.string.loading)
                    resultAdapter!!.setFooterText(listLoading)
                }
                recommendListAdapter?.let {
                    val listLoading = getString(R.string.loading)
                    recommendListAdapter!!.setFooterText(listLoading)
                }
                val handler = messageHandler
                // Each call queues its own message with a 2000 ms delay. Pending messages are not
                // removed here.
                handler?.sendEmptyMessageDelayed(searchMessageWhat, 2000)
            } else return
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 重置布局监听状态 */
    private fun stopLoadingRequest() {
        try {
            // Resetting both flags lets destroy register its layout listener again on the next
            // load cycle.
            if (progressHelper == null) return
            layoutListenerAdded = false
            dataReady = false
            progressHelper!!.hide()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 隐藏进度 */
    fun hideProgress() {
        try {
            // progressShowing tracks the overlay's visibility, and the null check covers calls
            // made before or after the layout exists.
            if (ll_progress != null) {
                progressShowing = false
                ll_progress.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 刷新数据 */
    private fun reloadData() {
        try {
            // The overlay goes up before the presenter calls, so it covers the screen until a
            // callback such as showHotWords, showSearchSuggest, showSearchResults or destroy hides
            // it.
            stopLoadingRequest()
            showProgress()
            presenter.clearResults()
            presenter.showSearching()
            presenter.showEmpty()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindClickListeners() {
        try {
            // Only the keyboard's search action is delegated to SearchEditorActionListener, whose
            // result is returned. Other actions return false, so the default editor handling runs.
            et_search_action.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView,
                    i: Int,
                    keyEvent: KeyEvent?
                ): Boolean {
                    return if (i == EditorInfo.IME_ACTION_SEARCH) {
                        return app.readbook.listener.SearchEditorActionListener(this@SearchActivity).onEditorAction(textView, i, keyEvent)
                        false
                    } else {
                        false
                    }
                }
            })
            // Toggles the clear and close icons as the text changes.
            et_search_action.addTextChangedListener(searchListener)

            // The text and the icon open the same confirmation popup, and its confirm path is
            // onConfirm.
            tv_search_history_clear_all.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showHistoryPopup()
                }
            })
            iv_search_history_clear_all.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showHistoryPopup()
                }
            })
            iv_search_clean_name.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Setting empty text fires afterTextChanged with blank input, which hides the
                    // icons and restores the hot-word hint.
                    et_search_action.setText("")
                }
            })
            iv_search_close.setOnClickListener { finish() }
            // Asks the presenter for another batch of suggestions.
            ll_search_recommend_change.setOnClickListener {
                presenter.showEmpty()
            }
            tv_search_cancel.setOnClickListener {
                this@SearchActivity.finish()
            }
            // Lets the user retry a failed load, starting again from the reset state.
            tv_search_list_click_network_result.setOnClickListener {
                reloadData()
            }
            // An empty listener makes the overlay clickable, so it consumes taps and the views
            // underneath do not react while it is visible.
            ll_progress.setOnClickListener { }
        } catch (e: Exception) {
        }
    }

    /** 显示历史弹窗 */
    private fun showHistoryPopup() {
        try {
            // Passing this as the callback routes the popup's confirm to onConfirm and its cancel
            // to onCancel. The popup is centred over the main container.
            val deletePopupWindow = DeletePopupWindow(getAppContext())
            deletePopupWindow.setCallback(this)
            deletePopupWindow.setDeleteText(getString(R.string.search_history))
            deletePopupWindow.showAtLocation(
                ll_search_container, Gravity.CENTER,
                0, 0
            )
        } catch (e: Exception) {
        }
    }

    /** 显示进度 */
    private fun showProgress() {
        try {
            // Each time it is shown, the overlay gets a white background and the loading text,
            // covering whatever was visible before.
            if (ll_progress != null) {
                progressShowing = true
                ll_progress.visibility = View.VISIBLE
                ll_progress.setBackgroundColor(resources.getColor(R.color.white))
                tv_progress_des.text = getAppContext().getString(R.string.loading)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 从输入框中搜索 */
    private fun search() {
        try {
            // The raw text is passed on untrimmed, so empty or whitespace-only input still opens a
            // web page.
            val editText = et_search_action
            val toString = editText.text.toString()
            openSearchWebPage(toString)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * If the back key is pressed while results are shown, the hot-word, recommendation and history
     * sections come back, and returning true consumes the key. Otherwise the default handling
     * runs, which normally finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (showingResult) {
                    showingResult = false
                    ll_search_result_container.visibility = View.GONE
                    ll_search_reci.visibility = View.VISIBLE
                    ll_search_tuijian.visibility = View.VISIBLE
                    ll_search_history.visibility = View.VISIBLE
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Stops the refresh icon animation so it does not keep running while the screen is not in
        // front.
        iv_search_refersh?.clearAnimation()
    }

    /**
     * URLEncoder form-encodes the word as UTF-8, so "a b" becomes "a+b" in the query. The full
     * search URL goes to WebViewActivity under the web_url extra.
     */
    private fun openSearchWebPage(w: String) {
        try {
            val intent = Intent(getAppContext(), WebViewActivity::class.java)
            intent.putExtra("web_url", "https://www.baidu.com/s?wd=" + URLEncoder.encode(w, "UTF-8"))
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * The in-app search entry point, used by taps on hot words and history and by the companion.
     * It shows the overlay, stores the keyword, sets result mode and the clear and close icons,
     * then asks the presenter for results with false.
     */
    fun searchKeyword(str: String) {
        try {
            showProgress()
            keyword = str
            showingResult = true
            iv_search_clean_name.visibility = View.VISIBLE
            iv_search_close.visibility = View.VISIBLE
            presenter.updateKeyword(str, false)
            // Recording the keyword into history is only requested once the presenter has
            // delivered the history list.
            if (historyList != null) {
                historyList?.let {
                    presenter.showResults(str, historyList!!)
                }
            }

            historyList?.let {
                // Sorts in place through the list's natural ordering. The adapter shares this
                // instance, so notifying it redraws the new order.
                historyList!!.sort()
                historyAdapter?.let {
                    historyAdapter!!.notifyDataSetChanged()
                    return
                }
                throw NullPointerException()
            }
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Keeps the presenter's list itself rather than a copy. The section is made visible only when
     * the list is non-empty, and the list is shown in a two-column grid.
     */
    override fun showSearchHistory(mList: MutableList<SearchBean>) {
        try {
            historyList = mList
            historyList?.let {
                if (!historyList!!.isEmpty()) {
                    ll_search_history.visibility = View.VISIBLE
                }
            }
            historyAdapter = SearchAdapter(getAppContext(), historyList!!)
            historyAdapter?.let {
                historyAdapter!!.setSearchItemListener(historyItemListener)
                val searchItemLayoutManager = GridLayoutManager(getAppContext(), 2)
                rcv_search_history_list.adapter = historyAdapter
                rcv_search_history_list.layoutManager = searchItemLayoutManager
                return
            }
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Hides the overlay first. With an empty list, the change button and tag are hidden but the
     * recommendation section itself keeps its current visibility.
     */
    override fun showSearchSuggest(mList: List<SearchRecommend.DataBeanX.DataBean>) {
        try {
            hideProgress()
            if (mList.isEmpty()) {
                ll_search_recommend_change.visibility = View.GONE
                ll_search_tuijian_tag.visibility = View.GONE
                return
            }
            ll_search_tuijian.visibility = View.VISIBLE
            ll_search_tuijian_tag.visibility = View.VISIBLE

            // Copies into recommendList so the adapter, rebuilt with a two-column grid on every
            // call, reads from this activity's own list.
            if (recommendList.size > 0) {
                recommendList.clear()
            }
            recommendList.addAll(mList)
            recommendAdapter = SearchRecommendAdapter(getAppContext(), recommendList)
            recommendAdapter?.let {
                recommendAdapter!!.setSearchItemListener(recommendItemListener)
                val recommendLayoutManager = GridLayoutManager(getAppContext(), 2)
                rcv_jingpin_tuijian_list.adapter = recommendAdapter
                rcv_jingpin_tuijian_list.layoutManager = recommendLayoutManager
                return
            }
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** 点击书籍 */
    private fun openBookDetail(bean: SearchRecommend.DataBeanX.DataBean) {
        try {
            val intent = Intent(getAppContext(), BookDetailActivity::class.java)
            intent.putExtra("book_id", bean.book_id)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Dismissing the delete popup leaves history unchanged.
     */
    override fun onCancel() {

    }

    /**
     * Confirming the popup clears history in place, redraws the grid, hides the section and calls
     * presenter.hideSearching. Failures are dropped without logging.
     */
    override fun onConfirm() {
        try {
            historyList?.let {
                historyList!!.clear()
                historyAdapter?.let {
                    historyAdapter!!.notifyDataSetChanged()
                    ll_search_history.visibility = View.GONE
                    presenter.hideSearching()
                    return
                }
                throw NullPointerException()
            }
            throw NullPointerException()
        } catch (e: Exception) {
        }
    }

    /**
     * Called by the presenter to say whether more pages exist. For example, load=false switches
     * both footers to the no-more-data text, and showLoadingAndTimeout stops posting.
     */
    override fun setSearchLoading(load: Boolean) {
        try {
            canLoadMore = load
            if (load) {
                resultAdapter?.let {
                    val footerText = getString(R.string.next_load_data)
                    resultAdapter!!.setFooterText(footerText)
                }

                recommendListAdapter?.let {
                    val footerText = getString(R.string.next_load_data)
                    recommendListAdapter!!.setFooterText(footerText)
                }
            } else {
                resultAdapter?.let {
                    val footerText = getString(R.string.not_load_data)
                    resultAdapter!!.setFooterText(footerText)
                }

                recommendListAdapter?.let {
                    val footerText = getString(R.string.not_load_data)
                    recommendListAdapter!!.setFooterText(footerText)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Hides the landing sections and the overlay, then either fills the result list or empties it.
     */
    override fun showSearchResults(mList: List<SearchResultBean.DataBeanX.DataBean>) {
        try {
            AnalyticsHelper.getInstance(getAppContext()).trackEvent("searchResult_show")
            ll_search_reci.visibility = View.GONE
            ll_search_tuijian.visibility = View.GONE
            ll_search_history.visibility = View.GONE
            hideProgress()
            // Each call replaces the contents instead of appending, so mList has to carry every
            // row that should be visible.
            if (!mList.isEmpty()) {
                ll_search_result_container.visibility = View.VISIBLE
                if (resultList.size > 0) {
                    resultList.clear()
                }
                resultList.addAll(mList)
                // On the paging path, where the handler set adapterReusable, the existing adapter
                // is notified. A first search builds a new adapter with a vertical list and
                // rebinds the scroll listener.
                if (adapterReusable && resultAdapter != null) {
                    resultAdapter?.let {
                        resultAdapter!!.notifyDataSetChanged()
                        return
                    }
                    throw NullPointerException()
                }
                resultAdapter = SearchResultAdapter(getAppContext(), resultList)
                resultAdapter?.let {
                    resultAdapter!!.setSearchItemListener(resultItemListener)
                    resultAdapter!!.setChildItemListener(resultChildListener)

                    val resultLayoutManager = LinearLayoutManager(getAppContext())
                    resultLayoutManager.orientation = RecyclerView.VERTICAL
                    rcv_search_result_list.adapter = resultAdapter
                    rcv_search_result_list.layoutManager = resultLayoutManager
                    // A new adapter keeps a single scroll listener and rebinds it to the new
                    // layout manager.
                    rcv_search_result_list.removeOnScrollListener(resultScrollListener)
                    rcv_search_result_list.addOnScrollListener(resultScrollListener)
                    resultScrollListener.bindLayoutManager(resultLayoutManager)
                    return
                }
                throw NullPointerException()
            }
            // An empty answer with nothing shown only hides the retry text. If rows were shown,
            // they are cleared and the adapter is notified.
            if (resultList.size <= 0) {
                tv_search_list_click_network_result.visibility = View.GONE
                return
            }
            resultList.clear()
            resultAdapter?.let {
                resultAdapter!!.notifyDataSetChanged()
                tv_search_list_click_network_result.visibility = View.GONE
                return
            }
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Stores the bean so blank input can restore its key as the hint, and hides the overlay.
     */
    override fun showHotWords(searchHotBean: SearchHotBean) {
        try {
            hideProgress()
            hotBean = searchHotBean
            val dataBean = searchHotBean.data
            val data = dataBean.data
            // The section and hint are updated, and the loading flags reset, only when there is at
            // least one word. The three-column adapter below is built either way.
            if (data != null && !data.isEmpty()) {
                ll_search_reci.visibility = View.VISIBLE
                et_search_action.hint = searchHotBean.key
                stopLoadingRequest()
            }
            val hotWordAdapter = HotWordAdapter(getAppContext(), data)
            hotWordAdapter.setHotWordItemListener(hotWordClickListener)
            val historyManager = GridLayoutManager(getAppContext(), 3)
            rcv_search_reci_list.adapter = hotWordAdapter
            rcv_search_reci_list.layoutManager = historyManager

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Replaces recommendResults with the new items and hides the landing sections.
     */
    override fun showSearchRecommend(mList: List<SearchResultBean.RecommendBean.DataBeanXX>) {
        try {
            ll_search_reci.visibility = View.GONE
            ll_search_tuijian.visibility = View.GONE
            ll_search_history.visibility = View.GONE
            if (recommendResults.size > 0) {
                recommendResults.clear()
            }
            recommendResults.addAll(mList)
            // When results are already shown, recommendations are handed to the result adapter and
            // rendered inside it, and no separate list is built.
            if (resultList.size > 0) {
                resultAdapter?.let {
                    resultAdapter!!.setRecommendList(recommendResults)
                    return
                }
                throw NullPointerException()
            }
            // Without results, recommendations go into their own vertical list. For example, an
            // empty result list with three recommendations builds SearchResultAdapter2 over those
            // three items, unless the paging path allows reuse.
            ll_search_result_container.visibility = View.VISIBLE
            if (mList.isEmpty()) {
                return
            }
            if (adapterReusable && recommendListAdapter != null) {
                recommendListAdapter?.let {
                    recommendListAdapter!!.notifyDataSetChanged()
                    return
                }
                throw NullPointerException()
            }
            recommendListAdapter = SearchResultAdapter2(getAppContext(), recommendResults)
            recommendListAdapter?.let {
                // Shares resultChildListener with the result adapter, so a tap in either list
                // opens the same book detail screen.
                recommendListAdapter!!.setListener(resultChildListener)

                val layoutManager = LinearLayoutManager(getAppContext())
                layoutManager.orientation = RecyclerView.VERTICAL
                rcv_search_recommend_list.adapter = recommendListAdapter
                rcv_search_recommend_list.layoutManager = layoutManager
                rcv_search_recommend_list.removeOnScrollListener(recommendScrollListener)
                rcv_search_recommend_list.addOnScrollListener(recommendScrollListener)
                recommendScrollListener.bindLayoutManager(layoutManager)
                return
            }
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A presenter callback, not the activity lifecycle method. It hides the overlay and marks data
     * ready.
     */
    override fun destroy() {
        try {
            hideProgress()
            dataReady = true
            // While the flag is still false, a global layout listener is registered. Its first
            // layout pass after dataReady sets layoutListenerAdded, and stopLoadingRequest resets
            // both flags.
            if (layoutListenerAdded) return
            val decorView = window.decorView
            decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!dataReady || layoutListenerAdded) return
                    layoutListenerAdded = true
                }
            })
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * A tapped hot word runs a full in-app search through searchKeyword.
     */
    private val hotWordClickListener = object : HotWordAdapter.HotWordItemListener {
        override fun onItemClick(word: String?) {
            word?.let {
                searchKeyword(word)
                return
            }
            throw NullPointerException()
        }
    }

    /**
     * Searches again with the stored history entry's name.
     */
    private val historyItemListener = object : SearchAdapter.SearchItemListener {
        override fun onItemClick(bean: SearchBean?) {
            searchKeyword(bean!!.name)
        }
    }

    /**
     * A recommended book opens its detail screen through openBookDetail.
     */
    private val recommendItemListener = object : SearchRecommendAdapter.SearchItemListener {
        override fun onItemClick(bean: SearchRecommend.DataBeanX.DataBean?) {
            bean?.let {
                openBookDetail(bean)
                return
            }
            throw NullPointerException()
        }
    }

    /**
     * Result rows open BookDetailActivity with the row's book_id.
     */
    private val resultItemListener = object :
        SearchResultAdapter.SearchItemListener {
        override fun onItemClick(bean: SearchResultBean.DataBeanX.DataBean?) {
            val intent = Intent(getAppContext(), BookDetailActivity::class.java)
            intent.putExtra("book_id", bean!!.book_id)
            startActivity(intent)
        }
    }

    /**
     * Used for recommendation rows, whether they are shown inside the result adapter or in
     * SearchResultAdapter2. It also opens BookDetailActivity by book_id.
     */
    private val resultChildListener = object :
        SearchResultAdapter.SearchChildItemListener {
        override fun onChildItemClick(bean: SearchResultBean.RecommendBean.DataBeanXX?) {
            val intent = Intent(getAppContext(), BookDetailActivity::class.java)
            intent.putExtra("book_id", bean!!.book_id)
            startActivity(intent)
        }
    }

    /**
     * Only afterTextChanged acts, and it works on the trimmed text.
     */
    private val searchListener = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                val obj = editable.toString().trim()
                // Blank input, such as "  ", leaves result mode, restores the hot-word hint if one
                // was loaded, stops the refresh animation and hides both icons. The result
                // container is not hidden here.
                if (obj.isBlank()) {
                    showingResult = false
                    hotBean?.let { et_search_action.hint = it.key }
                    iv_search_refersh.clearAnimation()
                    iv_search_clean_name.visibility = View.GONE
                    iv_search_close.visibility = View.GONE
                    return
                }
                iv_search_clean_name.visibility = View.VISIBLE
                iv_search_close.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /** 滑到底部时加载更多 */
    private val recommendScrollListener = object : RecyclerView.OnScrollListener() {
        // Stays null until showSearchRecommend binds one. Until then, scroll events are ignored.
        private var layoutManager: LinearLayoutManager? = null

        fun bindLayoutManager(manager: LinearLayoutManager) {
            layoutManager = manager
        }

        // Requests the next page only when scrolling stops with the last item visible. For
        // example, with itemCount 20 and last visible position 19, 19 >= 19, so the request is
        // posted.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val manager = layoutManager ?: return
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastVisibleItemPosition() >= manager.itemCount - 1
            ) {
                showLoadingAndTimeout()
            }
        }
    }

    /** 滑到底部时加载更多 */
    private val resultScrollListener = object : RecyclerView.OnScrollListener() {
        // Bound in showSearchResults to the current result layout manager, and null before that.
        private var layoutManager: LinearLayoutManager? = null

        fun bindLayoutManager(manager: LinearLayoutManager) {
            layoutManager = manager
        }

        // Uses the same rule for the result list. A last visible position of 18 out of 20 items
        // posts nothing.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val manager = layoutManager ?: return
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastVisibleItemPosition() >= manager.itemCount - 1
            ) {
                showLoadingAndTimeout()
            }
        }
    }
}
