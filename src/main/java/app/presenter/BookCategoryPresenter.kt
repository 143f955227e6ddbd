/*
 * Drives a category browsing screen. handleBookIntent pulls second-level categories from
 * GlobalCache, showBookInfo builds the four filter menus, and the setBook methods turn the labels
 * the user picks into filter fields. setBookFree sends those filters and the paging state to
 * BookCategoryRemoteModel on an IO thread. It delivers the result on the main thread to
 * BookCategoryConsumer, which reaches the book list and page counters through the companion
 * accessors. Every request's subscription joins one CompositeDisposable, which destroy disposes.
 */
package app.presenter

import app.analytics.umeng.UmengAnalytics as EventTracker
import android.content.Intent
import app.R
import base.mvp.impl.BasePresenter
import app.config2.GlobalCache
import app.reader.view.BookInfoView
import app.book.remote.BookCategoryRemoteModel
import app.mvp.view.CategoryView
import app.logging.Logger
import com.pelritec.readbook.bean.BookCategoryInfo
import com.pelritec.readbook.bean.BookCategoryResultBean
import com.pelritec.readbook.bean.CategoryMingXiSelectBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BookCategoryPresenter : BasePresenter<CategoryView>(), BookInfoView {

    private var childList: MutableList<BookCategoryInfo.DataBean.SubsBeanX.SubsBean> = mutableListOf()
    private var childNames: MutableList<String> = mutableListOf()
    /**
     * "all" means no sort_type parameter is sent; the same convention holds for serialStatus.
     */
    private var sortType = "all"
    /**
     * -1 means no second-level category filter; for countMax and countMin, -1 means that bound is
     * not sent.
     */
    private var cat2Id = -1
    private var serialStatus = "all"
    private var countMax = -1
    private var countMin = -1
    /**
     * page is the last page requested and totalPages the count the consumer reports back; together
     * they gate loadMore.
     */
    private var page = 1
    private var totalPages = 1
    private var pageSize = 20
    private var books: MutableList<BookCategoryResultBean.DataBeanX.DataBean> = mutableListOf()
    private var disposables = CompositeDisposable()

    /**
     * Menu types 1 to 4 are sort, sub-category, serial status and word count, and each menu starts
     * with the all entry. Menu 2 copies childNames, so it only lists sub-categories if
     * handleBookIntent ran first.
     */
    override fun showBookInfo() {
        try {
        val item1 = CategoryMingXiSelectBean()
        item1.type = 1
        val books1 = mutableListOf<String>()
        books1.add("全部")
        books1.add("按人气")
        books1.add("按字数")
        books1.add("按收藏")
        books1.add("按更新")
        item1.setmList(books1)

        val item2 = CategoryMingXiSelectBean()
        item2.type = 2
        val books2 = mutableListOf<String>()
        books2.add("全部")
        books2.addAll(childNames)
        item2.setmList(books2)

        val item3 = CategoryMingXiSelectBean()
        item3.type = 3
        val books3 = mutableListOf<String>()
        books3.add("全部")
        books3.add("完结")
        books3.add("连载")
        item3.setmList(books3)

        val item4 = CategoryMingXiSelectBean()
        item4.type = 4
        val books4 = mutableListOf<String>()
        books4.add("全部")
        books4.add("20万以内")
        books4.add("20~30万")
        books4.add("30~50万")
        books4.add("50~100万")
        item4.setmList(books4)

        val items = mutableListOf<CategoryMingXiSelectBean>()
        items.add(item1)
        items.add(item2)
        items.add(item3)
        items.add(item4)
        mView.showCategorySelect(items)
        } catch (e: Exception) { }
    }

    /**
     * Example: "20~30万" cuts to "20~30" and splits into countMin 20 and countMax 30. "20万以内" cuts
     * to "20", giving countMin 0 and countMax 20. A label without 万, such as the all entry, resets
     * both bounds to -1. A non-numeric prefix throws inside the catch, leaving earlier values in
     * place.
     */
    override fun setBookAuthor(count: String) {
        try {
        // word count filter: "20万以内" sets only the upper bound, "20~30万" sets both bounds
        val index = count.indexOf("万")
        if (index > 0) {
            val bkspace = count.substring(0, index)
            if (!bkspace.contains("~")) {
                countMin =0
                countMax = bkspace.toInt()
            } else {
                val spaces = bkspace.split("~")
                countMin = spaces[0].toInt()
                countMax = spaces[1].toInt()
            }
        } else {
            countMax = -1
            countMin = -1
        }
        } catch (e: Exception) { }
    }

    /**
     * Keeps the id of the last childList entry whose name equals the label. When no entry matches,
     * cat2Id keeps whatever value it held before.
     */
    override fun setBookStatus(cat2Name: String) {
        try {
        for (i in childList.indices) {
            val catName: String = childList[i].cat_name
            if (cat2Name == catName) {
                cat2Id = childList[i].cat_id
            }
        }
        } catch (e: Exception) { }
    }

    /**
     * The label is matched by substring: one containing 完结 maps to "finish", one containing 连载
     * maps to "updating", and anything else sets "all".
     */
    override fun setBookSummary(serialStatus: String) {
        try {
        if (serialStatus.contains("完结")) {
            this.serialStatus = "finish"
        } else if (serialStatus.contains("连载")) {
            this.serialStatus = "updating"
        } else {
            this.serialStatus = "all"
        }
        } catch (e: Exception) { }
    }

    /**
     * Keywords are checked in this order: popularity, word count, collection, update. The first
     * one found wins, and any other label sets "all".
     */
    override fun setBookCover(type: String) {
        try {
        if (type.contains("人气")) {
            sortType = "pop"
        } else if (type.contains("字数")) {
            sortType = "count"
        } else if (type.contains("收藏")) {
            sortType = "collection"
        } else if (type.contains("更新")) {
            sortType = "update"
        } else {
            sortType = "all"
        }
        } catch (e: Exception) { }
    }

    /**
     * Only reports a sort_book_click event: type 1, the R.string.nanpin text as name, da2 as
     * bookid and da3 as listid. Failures are logged.
     */
    override fun updateBookInfo(da1: Int, da2: Int, da3: Int) {
        try {
        val name = mView.mContext.getString(R.string.nanpin)
        val param = HashMap<String, String>()
        param["type"] = (1).toString()
        param["name"] = (name)
        param["bookid"] = (da2).toString()
        param["listid"] = (da3).toString()
        EventTracker.instance(mView.mContext).trackEventWithMap("sort_book_click", param)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun handleBookIntent(intent: Intent) {
        try {
        // Without a network connection the view is destroyed and the intent is not read.
        if (!isNetworkConnected(mView.mContext)) {
            mView.destroy()
            return
        }
        val type = intent.getLongExtra("mingxi_type", 0)
        // A missing or zero mingxi_type leaves childList and childNames as they were.
        if (type > 0) {
            // the sub-categories are handed over through the cache under the extra's value
            childList = GlobalCache.getInstance().getValue(type.toString()) as MutableList<BookCategoryInfo.DataBean.SubsBeanX.SubsBean>
            if (childNames.size > 0) {
                childNames.clear()
            }
            for (i in childList.indices) {
                val catName: String = childList[i].cat_name
                childNames.add(catName)
            }
            // The entry is dropped once its names are copied, so each cache key hands its list
            // over only once.
            GlobalCache.getInstance().remove(type.toString())
        }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * everything is sent as cat_l1_id.
     */
    override fun setBookFree(everything: Int, loadMore: Boolean) {
        try {
        if (!isNetworkConnected(mView.mContext)) {
            mView.destroy()
            return
        }
        // Example: with page 2 and totalPages 3, loadMore raises page to 3 and requests it. The
        // next loadMore finds 3 >= 3, turns off the loading indicator and sends nothing. A call
        // without loadMore always restarts at page 1.
        if (loadMore) {
            if (page >= totalPages) {
                mView.setCategoryLoading(false)
                Logger.logDebug("not more data")
                return
            }
            page++
        } else {
            page = 1
        }
        // Only filters that differ from their unset values are added, so with every default the
        // request carries just cat_l1_id, page and pagesize.
        val paramsMap = HashMap<String, String>()
        paramsMap["cat_l1_id"] = (everything).toString()
        if (sortType != "all") {
            paramsMap["sort_type"] = (sortType)
        }
        if (cat2Id != -1) {
            paramsMap["cat_l2_id"] = (cat2Id).toString()
        }
        if (serialStatus != "all") {
            paramsMap["serial_status"] = (serialStatus)
        }
        if (countMax != -1) {
            paramsMap["count_max"] = (countMax).toString()
        }
        if (countMin != -1) {
            paramsMap["CountMix"] = (countMin).toString()
        }
        paramsMap["page"] = (page).toString()
        paramsMap["pagesize"] = (pageSize).toString()
        val details = BookCategoryRemoteModel(mView.mContext).getBookCategoryResults(paramsMap)
        // The consumer gets this presenter and the loadMore flag. The subscription is kept so
        // destroy can cancel a pending request.
        val subscribe = details
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookCategoryConsumer<BookCategoryResultBean>(this, loadMore))
        disposables.add(subscribe)
        } catch (e: Exception) { }
    }

    override fun destroy() {
        // A disposed CompositeDisposable also disposes anything added later, so requests started
        // after destroy are cancelled at once.
        disposables.dispose()
    }

    /**
     * The Java consumer reaches the view, the shared book list and the paging state through these.
     */
    companion object {
        @JvmStatic
        fun getView(presenter: BookCategoryPresenter): CategoryView = presenter.mView

        @JvmStatic
        fun getBooks(presenter: BookCategoryPresenter): MutableList<BookCategoryResultBean.DataBeanX.DataBean> = presenter.books

        @JvmStatic
        fun getPage(presenter: BookCategoryPresenter): Int = presenter.page

        @JvmStatic
        fun setPage(presenter: BookCategoryPresenter, page: Int) {
            presenter.page = page
        }

        @JvmStatic
        fun getTotalPages(presenter: BookCategoryPresenter): Int = presenter.totalPages

        @JvmStatic
        fun setTotalPages(presenter: BookCategoryPresenter, totalPages: Int) {
            presenter.totalPages = totalPages
        }
    }
}
