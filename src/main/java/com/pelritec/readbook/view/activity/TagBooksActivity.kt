/*
 * Shows a paged list of books for one tag and keeps it in sync with what the presenter reports.
 * The tag id and title come from the launching intent. initData registers the shared handler,
 * shows the progress overlay, wires the buttons and asks the presenter to select the tag. The
 * presenter answers through showTagBooks, setTagLoading, showTagError or showNetworkError. A
 * message with what 10 sent to the companion handler sets loadingMore and calls
 * setItemChecked(tag, true), so the next showTagBooks only refreshes the existing adapter instead
 * of building a new one.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.readbook.res.R
import app.logging.Logger
import app.ui.adapter.LoadingDialog
import app.reader.view.ChapterView
import app.presenter.TagBooksPresenter
import app.mvp.view.TagBooksView
import app.readbook.listener.TagBookItemClickListener
import app.readbook.listener.TagBooksRetryTask
import app.readbook.listener.TagBooksBackClickListener
import app.readbook.listener.TagBooksToolbarClickListener

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.TagBooksBean

import kotlinx.android.synthetic.main.activity_xbtuijian.*

import java.lang.ref.WeakReference

class TagBooksActivity : BaseActivity<ChapterView>(), TagBooksView {

    /**
     * Defaults to 4 and is replaced in initView by the "tag_tuijian_activity" extra, also
     * defaulting to 4.
     */
    private var tagTuijianActivity = 4
    private var tagName = ""
    private var adapter: LoadingDialog? = null
    /**
     * Set only by the handler; once true and an adapter exists, showTagBooks skips rebuilding the
     * RecyclerView setup.
     */
    private var loadingMore = false
    /**
     * Holds the last value passed to setTagLoading and is read from outside through hasMoreDataOf.
     */
    private var hasMoreData = true
    /**
     * The same list instance is handed to the adapter, so showTagBooks refills it in place rather
     * than reassigning it; a new list would leave the adapter showing the old one.
     */
    private var dataList = arrayListOf<TagBooksBean.DataBeanX.DataBean>()
    val itemClickListener = TagBookItemClickListener(this)
    /**
     * Created with the activity here, but only added to the RecyclerView and given its layout
     * manager in showTagBooks.
     */
    val scrollListener = TagBooksRetryTask(this)

    /**
     * Static accessors let the separate listener classes reach this activity's private state and
     * the shared handler.
     */
    companion object {
        @JvmStatic
        fun getHandler() = handler

        @JvmStatic
        fun getAdapter(activity: TagBooksActivity) = activity.adapter

        @JvmStatic
        fun getDataList(activity: TagBooksActivity) = activity.dataList

        @JvmStatic
        fun hasMoreDataOf(activity: TagBooksActivity) = activity.hasMoreData

        @JvmStatic
        fun hideNetworkErrorOf(activity: TagBooksActivity) = activity.hideNetworkError()

        @JvmStatic
        fun showProgressOf(activity: TagBooksActivity) = activity.showProgress()

        // Both fields are shared by every instance; each new ActivityHandler overwrites
        // activityRef, so messages reach the most recently initialised activity.
        private var activityRef: WeakReference<TagBooksActivity>? = null
        private var handler: ActivityHandler? = null
        private val loadMessageWhat = 10

        // Loads the next page of the current tag when a load message arrives
        class ActivityHandler(activity: TagBooksActivity) : Handler() {
            init {
                activityRef = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    if (msg.what != loadMessageWhat) return
                    // Throws if no handler was created or the activity was collected; the
                    // exception is caught and logged below.
                    val activity = activityRef!!.get()!!
                    activity.loadingMore = true
                    // Passes true here, while showProgress passes false for the same tag.
                    activity.presenter.setItemChecked(activity.tagTuijianActivity, true)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

    override fun initData() {
        try {
            // Created before the first request so listeners can post load messages as soon as
            // results arrive.
            handler = ActivityHandler(this)
            showProgress()
            bindClickListeners()
            presenter.selectItem(tagTuijianActivity)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initView() {
        try {
            setContentView(R.layout.activity_xbtuijian)
            statusBarColor = R.color.white
            statusBarEnabled = true
            tagTuijianActivity = intent.getIntExtra("tag_tuijian_activity", 4)
            tagName = intent.getStringExtra("tag_tuijian_name")
            tv_tuijian_name.text = tagName
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Undoes showNetworkError, including putting back the tag title it replaced.
     */
    private fun hideNetworkError() {
        try {
            ll_network_error_container.visibility = View.GONE
            view_record_split.visibility = View.GONE
            tv_tuijian_name.text = tagName
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun showProgress() {
        try {
            ll_progress.visibility = View.VISIBLE
            ll_progress.setBackgroundColor(this.resources.getColor(R.color.white))
            tv_progress_des.text = getString(R.string.loading)
            presenter.setItemChecked(tagTuijianActivity, false)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindClickListeners() {
        try {
            iv_login_back.setOnClickListener(TagBooksBackClickListener(this))
            tv_network_error_refresh.setOnClickListener(TagBooksToolbarClickListener(this))
        } catch (e: Exception) {

        }
    }

    /**
     * Drops pending load messages and releases the shared handler so nothing is delivered after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (null != handler) {
                handler!!.removeCallbacksAndMessages(null)
                handler = null
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun createPresenter(): ChapterView {
        return TagBooksPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Each result replaces the whole list content, so the presenter must send the full list, not
     * just the new page.
     */
    override fun showTagBooks(mList: MutableList<TagBooksBean.DataBeanX.DataBean>) {
        try {
            hideNetworkError()
            ll_progress.visibility = View.GONE
            if (dataList.size > 0) {
                dataList.clear()
            }
            dataList.addAll(mList)
            if (loadingMore && null != adapter) {
                adapter!!.notifyDataSetChanged()
                return
            }
            // First load, or any call while loadingMore is still false: a new adapter is built and
            // another scroll listener registration is added.
            adapter = LoadingDialog(getAppContext(), dataList)
            adapter!!.setItemClickListener(itemClickListener)
            val layoutManager = LinearLayoutManager(getAppContext())
            layoutManager.orientation = RecyclerView.VERTICAL
            rcv_tuijian_book_list.adapter = adapter
            rcv_tuijian_book_list.layoutManager = layoutManager
            rcv_tuijian_book_list.addOnScrollListener(scrollListener)
            scrollListener.attachLayoutManager(layoutManager)
        } catch (e: Exception) {
        }
    }

    override fun showTagError(msg: String) {
        try {
            ll_progress.visibility = View.GONE
            Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * adapter!! throws before the first showTagBooks; the exception is caught and logged and the
     * footer stays unchanged.
     */
    override fun setTagLoading(hasMore: Boolean) {
        try {
            hasMoreData = hasMore
            if (hasMore) {
                adapter!!.setFooterText(getString(R.string.next_load_data))
            } else {
                adapter!!.setFooterText(getString(R.string.not_load_data))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showNetworkError() {
        try {
            ll_network_error_container.visibility = View.VISIBLE
            view_record_split.visibility = View.VISIBLE
            // The title area now shows the no-network text until hideNetworkError restores the tag
            // name.
            tv_tuijian_name.text = getString(R.string.not_network)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
