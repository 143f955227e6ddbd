/*
 * Shows a vertical list of audio-book entries for one tag, whose type and title arrive as intent
 * extras. initView reads the extras and sets the title, and initData installs the shared handler,
 * shows the loading overlay and asks the presenter for data through setProgress(tagType, false).
 * The presenter answers through the BrowseColumnView callbacks: showBrowseColumns refills bookList
 * and builds or refreshes the adapter, setBrowseLoading sets the footer text, and destroy switches
 * the header into its network-error state. The companion handler, on a message with what equal to
 * loadMessageWhat, sets dataLoaded and calls setProgress(tagType, true), so later result lists
 * reuse the existing adapter.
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
import app.analytics.umeng.UmengAnalytics as EventReporter
import app.readbook.R
import app.ui.adapter.BrowseColumnAdapter
import app.reader.view.ProgressView
import app.presenter.BrowseColumnPresenter
import app.mvp.view.BrowseColumnView
import app.readbook.listener.TingBookItemClickListener
import app.readbook.listener.TingBooksLoadTask
import app.readbook.listener.TingBooksRefreshListener
import app.logging.Logger
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BrowseColumnBean
import com.pelritec.readbook.widget.MHanSeriFontTextView
import java.lang.ref.WeakReference

//推荐更多的听书
public class TingBooksMoreActivity : BaseActivity<ProgressView>(), BrowseColumnView{

    /**
     * Falls back to 4 when the intent carries no "tag_tuijian_activity" extra, and is the value
     * passed to presenter.setProgress in both the initial and the handler-driven request.
     */
    private var tagType = 4;
    private var tagName = "";
    /**
     * Written only by setBrowseLoading and exposed through the companion's isHasMore.
     */
    public var hasMore = true;

    /**
     * One list instance is shared with the adapter, so showBrowseColumns refills it in place and
     * notifyDataSetChanged then shows the new rows.
     */
    public val bookList = arrayListOf<BrowseColumnBean.ValuesBean>();
    public var adapter: BrowseColumnAdapter? = null;
    /**
     * Stays false until ActivityHandler handles loadMessageWhat; while false, every
     * showBrowseColumns call builds a fresh adapter instead of notifying the old one.
     */
    public var dataLoaded = false;
    public val itemClickListener = TingBookItemClickListener(this);
    private val scrollListener = TingBooksLoadTask(this);

    override fun initData() {
        try {
            // The constructor also stores this activity in the companion's activityRef, so the
            // newest instance replaces any earlier one.
            handler = ActivityHandler(this);
            showProgress();
            initListeners();
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }



    override fun initView() {
        try {
            setContentView(R.layout.activity_xbtuijian);
            statusBarColor = R.color.white;
            statusBarLightMode = true;
            tagType = intent.getIntExtra("tag_tuijian_activity", 4);
            tagName = intent.getStringExtra("tag_tuijian_name");
            val tvTitle = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name);
            tvTitle.text = tagName;
            // Reports the "audioList_show" analytics event each time the view is set up.
            EventReporter.getInstance(appContext).trackEvent("audioList_show");
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }


    /**
     * Undoes destroy: it hides the error container and divider and restores the tag title that
     * destroy replaced with the no-network text.
     */
    public fun hideNetworkError() {
        try {
            //改变头部的样式
            val viewNetwork = findViewById<LinearLayout>(R.id.ll_network_error_container);
            viewNetwork.visibility = View.GONE;
            findViewById<View>(R.id.view_record_split).visibility = View.GONE;
            val tvTitle = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name);
            tvTitle.text = tagName;

        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    //显示刷新的进度
    public fun showProgress(){
        try {
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white));
            val tvProgress = findViewById<TextView>(R.id.tv_progress_des);
            tvProgress.text = getString(R.string.loading);
            // The false flag marks the first request, and the handler repeats the call with true.
            presenter.setProgress(tagType, false);
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    //注册点击的监听
    private fun initListeners(){
        try {
            //返回
            findViewById<ImageView>(R.id.iv_login_back).setOnClickListener {
                finish();
            };
            //重新刷新
            findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener(TingBooksRefreshListener(this));
        }catch (e : Exception){

        }
    }

    //声明一个静态相关的属性
    companion object{
        @JvmStatic
        fun getAdapter(activity: TingBooksMoreActivity) = activity.adapter

        @JvmStatic
        fun getBookList(activity: TingBooksMoreActivity) = activity.bookList

        @JvmStatic
        fun isHasMore(activity: TingBooksMoreActivity) = activity.hasMore

        @JvmStatic
        fun hideNetworkErrorOf(activity: TingBooksMoreActivity) = activity.hideNetworkError()

        @JvmStatic
        fun showProgressOf(activity: TingBooksMoreActivity) = activity.showProgress()


        @JvmStatic
        public var handler: ActivityHandler? = null;
        /**
         * A message reaches the load branch only if its what equals this value.
         */
        public var loadMessageWhat = 10;

        /**
         * A weak reference lets the static handler point at the activity without keeping it alive.
         */
        private var activityRef : WeakReference<TingBooksMoreActivity>? = null;

        class ActivityHandler : Handler{

            public constructor(activity : TingBooksMoreActivity){
                activityRef = WeakReference(activity);
            }

            public override fun handleMessage( msg : Message) : Unit{
                super.handleMessage(msg);
                try{
                    when(msg.what){
                        loadMessageWhat ->{
                            // If no handler was built or the activity was collected, a !! throws
                            // and the catch below logs the error.
                            val activity = activityRef!!.get()!!;
                            activity.dataLoaded = true;
                            activity.presenter.setProgress(activity.tagType, true);
                        }
                    }
                }catch (e :Exception){
                    Logger.logError(e);
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy();
        try {
            // Passing null removes every pending message, so no load message reaches handleMessage
            // after destruction.
            handler?.removeCallbacksAndMessages(null);
            handler = null;
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }


    override fun createPresenter(): ProgressView {
        return BrowseColumnPresenter();
    }

    /**
     * The footer text follows hasMore, and the !! throws if no adapter exists yet, with the catch
     * logging it.
     */
    override fun setBrowseLoading(hasMore: Boolean) {
        try {
            this.hasMore = hasMore;
            if(hasMore){
                adapter!!.setFooterText(getString(R.string.next_load_data));
            }else{
                adapter!!.setFooterText(getString(R.string.not_load_data));
            }
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    override fun showBrowseColumns(mList :MutableList<BrowseColumnBean.ValuesBean>) {
        try {
            hideNetworkError();
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE;
            //刷新用户的数据
            if(bookList.size > 0){
                bookList.clear();
            }
            bookList.addAll(mList);
            // For example, the first result list builds the adapter and wires the RecyclerView,
            // and after the handler sets dataLoaded a second list only triggers
            // notifyDataSetChanged.
            if(dataLoaded && adapter != null){
               adapter!!.notifyDataSetChanged();
            }else{
                adapter = BrowseColumnAdapter(appContext, bookList);
                adapter!!.setItemListener(itemClickListener);
                val linearLayoutManager = LinearLayoutManager(appContext);
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL;
                findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)!!.adapter = adapter;
                findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)!!.layoutManager = linearLayoutManager;
                findViewById<RecyclerView>(R.id.rcv_tuijian_book_list)!!.addOnScrollListener(scrollListener);
                //绑定布局
                scrollListener.bindLayoutManager(linearLayoutManager);
            }
        } catch (e: Exception) {
        }
    }



    /**
     * This is a presenter-view callback, not a lifecycle method, and it shows the network-error
     * header and replaces the title with the no-network text.
     */
    override fun destroy() {
        try {
            val viewNetwork = findViewById<LinearLayout>(R.id.ll_network_error_container);
            viewNetwork.visibility = View.VISIBLE;
            findViewById<View>(R.id.view_record_split).visibility = View.VISIBLE;
            val tvTitle = findViewById<MHanSeriFontTextView>(R.id.tv_tuijian_name);
            tvTitle.text = getString(R.string.not_network);
        } catch (e: Exception) {
            Logger.logError(e);
        }
    }

    /**
     * The activity itself is the context handed to adapters, analytics and other callers.
     */
    override fun getAppContext(): Context
        {
           return this;
        }

}
