/*
 * Shows a two-pane book category screen: a left list of top-level categories and, on the right,
 * either a grid of subcategories or a tag-name grid above a tag result list, depending on the
 * chosen category's type. initData reads the requested category and book ids from the intent,
 * shows the loading panel and wires the header buttons. The presenter later delivers data through
 * showBookCategories, or calls destroy to show the network-error panel. showBookCategories fills
 * categoryList and picks the first entry to show, and loadCategory refills the shared subsList
 * that both right-hand adapters read. Clicks on the left list arrive through onItemChosen, which
 * also records the selected id and name for the companion accessors.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.CategoryListAdapter
import app.ui.adapter.ChildCategoryAdapter
import app.ui.adapter.CategoryTagAdapter
import app.ui.adapter.TagNameAdapter
import app.reader.callback.PositionListener
import app.reader.view.TtsView
import app.presenter.CategoryPresenter
import app.mvp.view.BookCategoryView
import app.readbook.listener.BookCategoryBackListener
import app.readbook.listener.BookCategoryItemClickListener
import app.readbook.listener.BookCategoryRefreshListener
import app.readbook.listener.BookCategorySearchListener
import app.readbook.listener.BookCategoryTagScrollListener
import app.logging.Logger
import app.reader.res.R

import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookCategoryInfo
import com.pelritec.readbook.widget.MHanSeriFontTextView

class BookCategoryActivity : BaseActivity<TtsView>(), BookCategoryView, PositionListener {
    /**
     * Category id passed in as the "tag_cat_id" extra; 0 means none was given, and
     * showBookCategories then opens the first category.
     */
    var catId = 0
    /**
     * Type id from the "tag_book_id" extra, matched against tag entries' type_id in loadCategory
     * to pick which tag to scroll to.
     */
    var bookId = 0
    /**
     * Created on the first "category" selection and reused afterwards; clearData resets it to
     * null.
     */
    var contentAdapter: ChildCategoryAdapter? = null
    var categoryAdapter: CategoryTagAdapter? = null
    /**
     * Top-level categories from the presenter; positions in this list are the positions
     * CategoryListAdapter reports to onItemChosen.
     */
    val categoryList: MutableList<BookCategoryInfo.DataBean> = mutableListOf()
    /**
     * Single backing list shared by ChildCategoryAdapter and CategoryTagAdapter, so loadCategory
     * clears and refills it in place rather than replacing it, then notifies whichever adapter
     * exists.
     */
    val subsList: MutableList<BookCategoryInfo.DataBean.SubsBeanX> = mutableListOf()
    /**
     * Stays -1, with an empty name, until the user picks a category through onItemChosen; the
     * initial selection made by showBookCategories does not set them.
     */
    var selectedCatId = -1
    var selectedCatName: String = ""
    val tagClickListener = BookCategoryTagScrollListener(this)
    val contentClickListener = BookCategoryItemClickListener(this)

    override fun createPresenter(): TtsView {
        return CategoryPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Both extras are read only when "tag_cat_id" is present; otherwise catId and bookId keep
     * their default 0.
     */
    override fun initData() {
        try {
            if (intent.hasExtra("tag_cat_id")) {
                catId = intent.getIntExtra("tag_cat_id", 0)
                bookId = intent.getIntExtra("tag_book_id", 0)
            }
            // Needs initLayout to have set the content view first, since both calls look up views
            // by id.
            showLoading()
            bindClickListeners()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initLayout() {
        try {
            setContentView(R.layout.fragment_bookcategry)
            statusBarColor = R.color.white
            statusBarDark = true
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Reverses destroy: hides the error container and split line and puts the category title back.
     */
    fun hideNetworkError() {
        try {
            val llError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llError.visibility = View.GONE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.GONE
            val tvTitle = findViewById<MHanSeriFontTextView>(R.id.tv_book_category_name)
            tvTitle.text = getString(R.string.book_category)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Shows the white loading panel with the loading text, and each call also invokes onTtsStart
     * on the presenter.
     */
    fun showLoading() {
        try {
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(
                resources.getColor(
                    R.color.white
                )
            )
            val tvProgressDes = findViewById<TextView>(R.id.tv_progress_des)
            tvProgressDes.text = appContext.getString(R.string.loading)
            presenter.onTtsStart()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Runs from onDestroy to empty both lists and drop the content adapter; categoryAdapter is
     * left as it is.
     */
    fun clearData() {
        try {
            if (subsList.size > 0) {
                subsList.clear()
            }
            if (categoryList.size > 0) {
                categoryList.clear()
            }
            if (contentAdapter != null) {
                contentAdapter = null
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Each listener is built with this activity so it can act on it; a missing view stops the
     * remaining bindings, and the catch logs it.
     */
    fun bindClickListeners() {
        try {
            val ivSearch = findViewById<ImageView>(R.id.iv_book_category_search)
            ivSearch.setOnClickListener(BookCategorySearchListener(this))

            val llBack = findViewById<LinearLayout>(R.id.ll_book_category_back)
            llBack.setOnClickListener(BookCategoryBackListener(this))

            val tvNetworkRefresh = findViewById<TextView>(R.id.tv_network_error_refresh)
            tvNetworkRefresh.setOnClickListener(BookCategoryRefreshListener(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //加载书籍分类
    fun loadCategory(position: Int) {
        // Switches the right pane for categoryList[position]; a position outside the list throws
        // and is only logged. A null type is handled as "category", and any type other than
        // "category" or "tag" only clears subsList.
        try {
            val dataBean = categoryList[position]
            if (subsList.size > 0) {
                subsList.clear()
            }
            if (dataBean.type == null || dataBean.type.contentEquals("category")) {
                //分类

                val rcvContent = findViewById<RecyclerView>(R.id.rcv_book_category_content)
                // Category mode: show the subcategory grid and hide both tag lists.
                rcvContent.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rcv_category_tag_name).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rcv_categry_tag_data).visibility = View.GONE

                subsList.addAll(dataBean.subs)
                // categoryAdapter also reads subsList, so it is notified even while its list is
                // hidden.
                categoryAdapter?.notifyDataSetChanged()
                //内容改变
                if (contentAdapter == null) {
                    //设置分类内容部分数据
                    var columnCount = 3
                    // Both operands are the same literal, so this test is always true and the grid
                    // uses 2 columns rather than 3.
                    if ("zhangshang".contentEquals("zhangshang")) {
                        columnCount = 2
                    }
                    // Only on the first call are the adapter and a GridLayoutManager attached;
                    // later calls just notify, because subsList was refilled in place.
                    contentAdapter = ChildCategoryAdapter(appContext, subsList)
                    contentAdapter!!.setAdapterListener(contentClickListener)
                    val gridLayoutManager = GridLayoutManager(appContext, columnCount)
                    rcvContent.adapter = contentAdapter
                    rcvContent.layoutManager = gridLayoutManager
                } else {
                    contentAdapter!!.notifyDataSetChanged()
                }
            } else if (dataBean.type.contentEquals("tag")) {
                //标签
                findViewById<RecyclerView>(R.id.rcv_book_category_content).visibility = View.GONE
                // Tag mode: hide the subcategory grid and show the tag-name grid above the tag
                // data list.
                findViewById<RecyclerView>(R.id.rcv_category_tag_name).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rcv_categry_tag_data).visibility = View.VISIBLE

                subsList.addAll(dataBean.subs)
                //设置分类内容部分数据
                val tagNameList = mutableListOf<String>()
                var localTagIndex = -1
                // Collects each sub's type_name for the tag grid and keeps the last index whose
                // type_id equals bookId; for example, with bookId 7 and subs type_ids [3, 7, 9],
                // localTagIndex becomes 1.
                dataBean.subs.forEachIndexed { index, subsBeanX ->
                    tagNameList.add(subsBeanX.type_name)
                    if (subsBeanX.type_id == bookId) {
                        localTagIndex = index
                    }
                }
                // A new TagNameAdapter and a 4-column layout are set on every tag selection,
                // unlike the data list below, which is built once.
                val tagNameAdapter = TagNameAdapter(appContext, tagNameList)
                tagNameAdapter.setItemListener(tagClickListener)
                val tagGridLayoutManager = GridLayoutManager(appContext, 4)
                val rcvCategory = findViewById<RecyclerView>(R.id.rcv_category_tag_name)
                rcvCategory.adapter = tagNameAdapter
                rcvCategory.layoutManager = tagGridLayoutManager
                if (categoryAdapter == null) {
                    //绘制标签对应的分类列表
                    categoryAdapter = CategoryTagAdapter(appContext, subsList)
                    // The keyword is set only when the adapter is first created, so later tag
                    // categories keep the first one's cat_name.
                    categoryAdapter!!.setKeyword(dataBean.cat_name)
                    val linearLayoutManager = LinearLayoutManager(appContext)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    val rcvData = findViewById<RecyclerView>(R.id.rcv_categry_tag_data)
                    rcvData.adapter = categoryAdapter
                    rcvData.layoutManager = linearLayoutManager
                } else {
                    categoryAdapter!!.notifyDataSetChanged() //数据修改通知
                }

                // Scrolls the data list so the matched entry sits at the top; index 0, already at
                // the top, and -1, no match, both skip the scroll.
                if (localTagIndex > 0) {
                    (findViewById<RecyclerView>(R.id.rcv_categry_tag_data).layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(localTagIndex, 0)
                }

                // Only tag categories pass their name to setVoice on the presenter.
                presenter.setVoice(dataBean.cat_name)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Called by the presenter with the loaded categories; replaces categoryList, hides the error
     * and loading panels and attaches a new CategoryListAdapter that reports clicks to this
     * activity.
     */
    override fun showBookCategories(mList: List<BookCategoryInfo.DataBean>) {
        try {
            hideNetworkError()
            if (categoryList.size > 0) {
                categoryList.clear()
            }
            categoryList.addAll(mList)

            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
            val adapter = CategoryListAdapter(appContext, categoryList)
            adapter.setAdapterItemListener(this)
            val linearLayoutManager = LinearLayoutManager(appContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            val rcvCategory = findViewById<RecyclerView>(R.id.rcv_book_category_name)
            rcvCategory.adapter = adapter
            rcvCategory.layoutManager = linearLayoutManager
            // With a requested catId, only a "tag" entry with that cat_id is opened and
            // highlighted, and the return leaves showBookCategories at the first match; if none
            // matches, nothing is loaded. Without catId the first entry opens, and an empty list
            // makes loadCategory throw and log.
            if (catId != 0) {
                categoryList.forEachIndexed { index, bean ->
                    if (bean.type.contentEquals("tag")) {
                        if (bean.cat_id == catId) {
                            loadCategory(index)
                            adapter.setHighlightedPosition(index)
                            return
                        }
                    }
                }
            } else {
                loadCategory(0)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    //点击分类标题加载分类对应内容
    override fun onItemChosen(position: Int) {
        try {
            // The size check only guards an empty list; loadCategory runs first, so the right pane
            // switches before the selection is stored.
            if (categoryList.size > 0) {
                loadCategory(position)
                selectedCatId = categoryList[position].cat_id
                selectedCatName = categoryList[position].cat_name
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onItemRemoved(position: Int) {

    }

    /**
     * Presenter callback for a failed load: hides the loading panel and shows the network-error
     * container, the split line and a no-network title, which hideNetworkError later reverts.
     */
    override fun destroy() {
        try {
            findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            val llError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llError.visibility = View.VISIBLE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.VISIBLE
            val tvTitle = findViewById<MHanSeriFontTextView>(R.id.tv_book_category_name)
            tvTitle.text = getString(R.string.not_network)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties subsList and categoryList, which the adapters still reference, after the base
        // teardown.
        clearData()
    }

    companion object {
        /**
         * Static accessors, callable from Java as plain static methods, that read this state or
         * run hideNetworkError and showLoading on a given activity instance.
         */
        @JvmStatic
        fun getPresenter(activity: BookCategoryActivity) = activity.presenter

        @JvmStatic
        fun getSelectedCatId(activity: BookCategoryActivity) = activity.selectedCatId

        @JvmStatic
        fun getSelectedCatName(activity: BookCategoryActivity) = activity.selectedCatName

        @JvmStatic
        fun getSubsList(activity: BookCategoryActivity) = activity.subsList

        @JvmStatic
        fun hideNetworkErrorFor(activity: BookCategoryActivity) = activity.hideNetworkError()

        @JvmStatic
        fun showLoadingFor(activity: BookCategoryActivity) = activity.showLoading()
    }
}
