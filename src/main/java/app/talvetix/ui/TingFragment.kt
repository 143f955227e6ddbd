/*
 * Shows an audio-book store page built from two lists fed by the presenter: column sections keyed
 * by column id in one RecyclerView, and a paged album list in another. TingPresenterImpl answers
 * through the ColumnDetailView callbacks. Each callback hides the progress and error views, merges
 * data into lists the adapters hold by reference, and then creates or notifies those adapters. The
 * loading flag stops showProgress from running twice until a values result or an error arrives. An
 * error sets needRefresh, so the next successful result raises two refresh flags in GlobalCache.
 */
package app.talvetix.ui

import android.content.Context
import app.config2.audio.browseColumnType
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config2.AudioCache
import app.config2.GlobalCache
import app.logging.Logger
import app.mvp.view.ColumnDetailView
import app.presenter.TingPresenterImpl
import app.reader.view.LoadingView
import app.res.R
import app.ui.adapter.AlbumListAdapter
import app.ui.adapter.BrowseColumnController
import base.mvp.impl.BaseFragment
import com.pelritec.readbook.bean.BrowseColumnBean
import com.pelritec.readbook.bean.MallTingBean
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.view.activity.BookTingDetailActivity
import com.pelritec.readbook.view.activity.TingBooksMoreActivity
import com.pelritec.readbook.widget.CustomScrollView
import com.pelritec.readbook.widget.GifImageView
import com.pelritec.readbook.widget.MHanSeriFontTextView

class TingFragment : BaseFragment<LoadingView>(), ColumnDetailView {

    /**
     * Latest paged column result; its current_page and total_page decide in loadNextPageIfNeeded
     * whether another page is requested.
     */
    private var browseColumn: BrowseColumnBean? = null
    /**
     * The same list instance is handed to AlbumListAdapter, so it must be mutated in place rather
     * than reassigned for notifyDataSetChanged to show new items.
     */
    private var tingBooks: MutableList<BrowseColumnBean.ValuesBean> = mutableListOf()
    private var mallAdapter: BrowseColumnController? = null
    private var tingBookAdapter: AlbumListAdapter? = null
    /**
     * One MallTingBean per column key, shared by reference with BrowseColumnController.
     */
    private var mallData: ArrayList<MallTingBean>? = arrayListOf()
    /**
     * Keys already present in mallData; decides whether showColumnValues appends a new section or
     * replaces an existing one.
     */
    private var requestedKeys: MutableList<String> = mutableListOf()
    private var cacheMap: HashMap<Any, Any>? = null
    /**
     * Set by destroy on the error path and consumed once by refreshTasksIfNeeded after the next
     * successful result.
     */
    private var needRefresh = false
    /**
     * Kept so banners that arrive before mallAdapter exists can be applied once showColumnValues
     * creates it.
     */
    private var banners: List<SlideDataBean.DataBean>? = null
    /**
     * Set by showProgress and cleared only in showColumnValues and destroy, not in showColumnInfo.
     */
    private var loading = false


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                // Only an empty section list triggers the progress view, so switching back to an
                // already filled tab does not show it again.
                if (mPresenter != null && mallData!!.size == 0) {
                    showProgress()
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }

    }

    //隐藏网络错误的提示信息
    private fun hideNetworkError(){
        try {
            mRootView.findViewById<LinearLayout>(R.id.ll_network_error_container)
                .visibility = View.GONE

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //加载进度展示
    private fun showProgress() {
        try {
            // Returns at once while a request is pending, so repeated visibility changes cannot
            // stack calls to the presenter.
            if (loading) return //加载中不重复请求
            loading = true
            val llProgress = mRootView.findViewById<LinearLayout>(R.id.ll_progress)
            if (llProgress != null) {
                llProgress.visibility = View.VISIBLE
                llProgress.setBackgroundColor(resources.getColor(R.color.white))
                val tvProgress = mRootView.findViewById<TextView>(R.id.tv_progress_des)
                tvProgress.text = getString(R.string.loading)
            }

            // The presenter methods are called in this order after the progress overlay is made
            // visible.
            mPresenter.showLoadingError()
            mPresenter.setLoading(false)
            mPresenter.showEmptyView()

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //绑定监听事件
    private fun bindListeners() {
        try {
            mRootView.findViewById<SwipeRefreshLayout>(R.id.swipe_mall_jingxuan)
            .setOnRefreshListener(
                MallRefreshListener(this)
            )
            mRootView.findViewById<TextView>(R.id.tv_network_error_refresh)
            .setOnClickListener(
                MallActionClickListener(this)
            )
            mRootView.findViewById<CustomScrollView>(R.id.nsv_ting_book)
            .setOnScrollChangeListener(
                MallScrollEndListener(this)
            )
            mRootView.findViewById<LinearLayout>(R.id.ll_mall_more)
            .setOnClickListener(
                MallSearchClickListener(this)
            )

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //显示没有更多数据
    fun showNoMoreData(){
        try {
            mRootView.findViewById<GifImageView>(R.id.ting_gif_progress)
            .visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_ting_next_load_data)
            .text = getString(R.string.not_load_data)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //显示更多数据
    private fun showLoadMore(){
        try {
            mRootView.findViewById<GifImageView>(R.id.ting_gif_progress)
            .visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tv_ting_next_load_data)
            .text = getString(R.string.loading)
            // Tells the presenter that a next-page load is wanted; the page state is checked
            // beforehand in loadNextPageIfNeeded.
            mPresenter.setLoading(true)//是否加载数据

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    //更新标题名字
    private fun updateLastBookName(){
        try {
            // Returns quietly when the title view is absent from the layout.
            if (mRootView.findViewById<MHanSeriFontTextView>(R.id.tv_ting_last_book_name) == null) return

            var bean = AudioCache.getInstance(appContext!!).browseColumnType
            if (bean != null) {
                // Uses the last cached column's title; an empty column list throws here and is
                // only logged.
                var name = bean.columns[bean.columns.size - 1].title
                mRootView.findViewById<MHanSeriFontTextView>(R.id.tv_ting_last_book_name)
                .text = name
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    //打开更多的界面
    private fun openMoreActivity(name: String) {
        try {
            val columns = AudioCache.getInstance(appContext!!)
                .browseColumnType!!
                .columns
            // The "more" screen is opened for the last cached column, the same one whose title
            // updateLastBookName shows.
            var id = columns[columns.size - 1].id
            val intent = Intent(appContext, TingBooksMoreActivity::class.java)
            intent.putExtra("tag_tuijian_activity", id)
            intent.putExtra("tag_tuijian_name", name)
            startActivity(intent)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initData() {
        super.initData()
        try {
            // The progress view is shown before the listeners are bound, so the first request is
            // marked as loading.
            showProgress()
            bindListeners()

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //加载下一页的内容
    private fun loadNextPageIfNeeded(){
        try {
            var globalVisibleRect = Rect()
            val llShelfBottom = mRootView.findViewById<LinearLayout>(R.id.ll_ting_list_bottom)
            // The bottom marker returns true only while some part of it lies inside the visible
            // area. This is how the scroll end is detected.
            val getGlobalVisibleRect = llShelfBottom.getLocalVisibleRect(globalVisibleRect)
            if (!getGlobalVisibleRect) return

            browseColumn?.let {it ->
                var currentPage = it.current_page
                var totalPage = it.total_page
                Logger.logDebug("currentPage ${currentPage} ,totalPage ${totalPage}")
                // For example, current_page 2 with total_page 5 asks for more, while 5 of 5 shows
                // the no-more text. Nothing happens before the first column result.
                if (currentPage < totalPage) {
                    showLoadMore()
                } else {
                    showNoMoreData()
                }
            }


        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //刷新任务
    private fun refreshTasksIfNeeded(){
        try {
            if (needRefresh) {
                // Cleared first so that the flags are published only once per error-then-success
                // cycle.
                needRefresh = false
                GlobalCache.getInstance().put("needRefreshTask", true) //通知其他界面刷新
                GlobalCache.getInstance().put("needRefreshSelf", true) //通知其他界面刷新

            }

        } catch (e: Exception) {
        }
    }


    override fun showColumnSlides(bannerList: List<SlideDataBean.DataBean>) {
        banners = bannerList
        // A no-op while the adapter is null; the saved list is applied later at the end of
        // showColumnValues.
        mallAdapter?.setBanners(bannerList)
    }

    override fun createPresenter(): LoadingView {
        return TingPresenterImpl()
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.fragment_ting, container, false)
    }

    override fun showColumnValues(key: String, mList: List<BrowseColumnBean.ValuesBean>) {
        try {
            loading = false
            //移除了当前页面
            if (appContext == null) return
            // Returns if the layout has no progress container, which leaves the lists untouched.
            val llProgress = mRootView.findViewById<LinearLayout>(R.id.ll_progress) ?: return

            //隐藏网络错误提示
            hideNetworkError()
            //刷新任务
            refreshTasksIfNeeded()

            mRootView.findViewById<SwipeRefreshLayout>(R.id.swipe_mall_jingxuan).isRefreshing = false
            mRootView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE

            if (!requestedKeys.contains(key)) {

                var mallTingBean = MallTingBean()
                mallTingBean.key = key

                //更新类型
                var mBrowseColumnBean = AudioCache.getInstance(appContext!!).browseColumnType
                val columns = mBrowseColumnBean!!.columns
                for (index in columns.indices) {
                    // The section type is the column's 1-based position in the cached column list.
                    // For example, a key matching columns[2] gets type 3. A key with no matching
                    // column keeps MallTingBean's default type.
                    if (columns[index].id.toString().contentEquals(key)) {
                        mallTingBean.type = index + 1
                        break
                    }
                }
                mallTingBean.setBrowseColumnBeans(mList)
                mallData!!.add(mallTingBean)
                requestedKeys.add(key) //添加指定的key值

            } else {
                for (i in mallData!!.indices) {
                    val mallTingBean = mallData!![i]
                    // Replaces that section's contents in place, so the existing adapter sees the
                    // new items after notify.
                    if (mallTingBean.key.contentEquals(key)) {
                        mallData!![i].browseColumnBeans.clear()
                        mallData!![i].browseColumnBeans.addAll(mList)
                        break
                    }
                }
            }
            // Sorts by MallTingBean's own ordering, so sections may display in a different order
            // from the one in which they arrived.
            mallData!!.sort()
            if (mallAdapter == null) {
                // The adapter is created once over mallData; later calls only notify it because it
                // reads the same list.
                mallAdapter = BrowseColumnController(appContext!!, mallData)
            } else {
                mallAdapter!!.notifyDataSetChanged()
            }
            // A new layout manager is built and attached on every result, along with the adapter.
            val linearLayoutManager = LinearLayoutManager(appContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mRootView.findViewById<RecyclerView>(R.id.rcv_mall_list)
            .adapter = mallAdapter
            mRootView.findViewById<RecyclerView>(R.id.rcv_mall_list)
            .layoutManager = linearLayoutManager
            // Reapplies banners that reached showColumnSlides before the adapter was created.
            if (banners != null) mallAdapter!!.setBanners(banners!!)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showColumnInfo(
        key: String,
        z: Boolean,
        browseColumnBean: BrowseColumnBean
    ) {
        try {
            //移除了当前页面
            if (appContext == null) return
            val llProgress = mRootView.findViewById<LinearLayout>(R.id.ll_progress) ?: return
            browseColumn = browseColumnBean
            hideNetworkError()
            refreshTasksIfNeeded()
            mRootView.findViewById<SwipeRefreshLayout>(R.id.swipe_mall_jingxuan).isRefreshing = false
            mRootView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            // A true flag appends the page to the shown albums; false replaces them, as on a
            // refresh or the first load.
            if (z) {
                //加载下一页
                tingBooks.addAll(browseColumnBean.values)

            } else {
                tingBooks.clear()
                tingBooks.addAll(browseColumnBean.values)
            }

            if (tingBookAdapter == null) {
                tingBookAdapter = AlbumListAdapter(appContext!!, tingBooks)
                // The item listener is attached only when the adapter is first created.
                tingBookAdapter!!.setAdapterItemListener(MallItemSelectListener(this))
            } else {
                tingBookAdapter!!.notifyDataSetChanged()
            }
            val linearLayoutManager = LinearLayoutManager(appContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mRootView.findViewById<RecyclerView>(R.id.rcv_ting_book_list)
            .adapter = tingBookAdapter
            mRootView.findViewById<RecyclerView>(R.id.rcv_ting_book_list)
            .layoutManager = linearLayoutManager
            // Refreshes the section header from the cache after every album result.
            updateLastBookName()

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun destroy() {
        try {
            // Resets the guard so that a retry can show the progress view again.
            loading = false
            //移除显示，
            val llProgress = mRootView.findViewById<LinearLayout>(R.id.ll_progress) ?: return
            mRootView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            // Marks that the next successful result must publish the refresh flags.
            needRefresh = true
            //显示错误信息
            mRootView.findViewById<LinearLayout>(R.id.ll_network_error_container)
                .visibility = View.VISIBLE

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //打开听书详情界面
    private fun openBookDetail(bean: BrowseColumnBean.ValuesBean){
        try {
            val bookId: String = bean.id.toString()
            val intent = Intent(appContext, BookTingDetailActivity::class.java)
            intent.putExtra("book_id", bookId)
            intent.putExtra("cover_img", bean.cover_url_large)
            intent.putExtra("author_name", bean.announcer.nickname)
            // NEW_TASK is set because the intent is built from appContext rather than an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }



    override fun getAppContext(): Context? {
        // Returns null once the fragment is detached; the result callbacks check this to drop late
        // results.
        return if (context != null) context!! else null
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    //清理缓存
    fun clearCache() {
        if (cacheMap != null) {
            cacheMap!!.clear()
        }
    }

    /**
     * Static forwarders that let callers outside the class reach this fragment's private members
     * and helpers. Each forwards to the fragment passed in.
     */
    companion object {
        @JvmStatic
        fun getPresenter(fragment: TingFragment) = fragment.mPresenter

        @JvmStatic
        fun getView2(fragment: TingFragment): View = fragment.mRootView

        @JvmStatic
        fun getTingBooks(fragment: TingFragment) = fragment.tingBooks

        @JvmStatic
        fun hideNetworkErrorView(fragment: TingFragment) = fragment.hideNetworkError()

        @JvmStatic
        fun showProgressView(fragment: TingFragment) = fragment.showProgress()

        @JvmStatic
        fun openBookDetailFrom(fragment: TingFragment, bean: BrowseColumnBean.ValuesBean) = fragment.openBookDetail(bean)

        @JvmStatic
        fun openMoreActivityFrom(fragment: TingFragment, name: String) = fragment.openMoreActivity(name)

        @JvmStatic
        fun triggerLoadNextPage(fragment: TingFragment) = fragment.loadNextPageIfNeeded()
    }
}
