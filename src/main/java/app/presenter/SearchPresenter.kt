/*
 * Search screen presenter that starts each request through SearchModel on the io scheduler and
 * hands results on the Android main thread to separate consumer classes. Every subscription is
 * tracked in one CompositeDisposable that destroy clears. Paging state, with a page size of 20,
 * and the result and recommendation lists live here; the companion accessors let Java consumers
 * update them after each response. Recommendation or hot-search requests made while offline call
 * the view's destroy instead.
 */
package app.presenter

import app.book.remote.SearchModel
import app.logging.Logger
import app.mvp.view.SearchView
import app.reader.view.SearchResultView
import com.pelritec.readbook.bean.SearchBean
import com.pelritec.readbook.bean.SearchRecommend
import com.pelritec.readbook.bean.SearchResultBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import base.mvp.impl.BasePresenter

class SearchPresenter : BasePresenter<SearchView>(), SearchResultView {

    /**
     * Latest recommendation paging info; while it is null, showEmpty requests page 1.
     */
    var recommendData: SearchRecommend.DataBeanX? = null
    /**
     * 1-based page of the current search, reset to 1 for a new keyword and advanced only while
     * below totalPages.
     */
    var currentPage = 1
    var totalPages = 1
    var pageSize = 20
    var searchResults: MutableList<SearchResultBean.DataBeanX.DataBean> = ArrayList()
    var recommendList: MutableList<SearchResultBean.RecommendBean.DataBeanXX> = ArrayList()
    val disposables: CompositeDisposable = CompositeDisposable()
    override fun showEmpty() {
        try {
            if (isNetworkConnected(view.appContext)) {
                // Example: current_page 2 of last_page 5 asks for page 3. On the last page, or
                // with no data yet, page 1 is requested, so recommendations wrap around, six at a
                // time.
                var nextPage = 1
                recommendData?.let {
                    if (it.current_page < it.last_page) {
                        nextPage = it.current_page + 1
                    }
                }
                disposables.add(SearchModel(view.appContext).loadSearchRecommend(nextPage, 6).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchRecommendConsumer(this)))
            } else {
                view.destroy()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showSearching() {
        try {
            disposables.add(SearchModel(view.appContext).loadSearchHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchListConsumer(this)))
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun hideSearching() {
        // The clear-history result goes to a no-op consumer, but its disposable is still tracked
        // so destroy can cancel it.
        SearchModel(view.appContext).clearSearchHistory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoopIntegerConsumer.instance)
                .let(disposables::add)
    }

    override fun clearResults() {
        try {
            if (isNetworkConnected(view.appContext)) {
                // A failed hot-search request calls the view's destroy, just as being offline
                // does.
                disposables.add(SearchModel(view.appContext).loadSearchHot().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(SearchHotConsumer(this), { view.destroy() }))
            } else {
                view.destroy()
            }
        } catch (e: Exception) {

        }

    }

    override fun updateKeyword(name: String, loadMore: Boolean) {
        try {
            // Example: currentPage 2 of totalPages 3 moves to page 3. A further loadMore stops the
            // view's loading state and sends no request.
            if (loadMore) {
                if (currentPage < totalPages) {
                    currentPage++
                } else {
                    view.setSearchLoading(false)
                    Logger.logDebug("not more data")
                    return
                }
            } else {
                currentPage = 1
            }
            disposables.add(SearchModel(view.appContext).searchResults(name, currentPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchResultConsumer(this, loadMore)))
        } catch (e: Exception) {
        }
    }

    /**
     * Edits the given history list in place: a matching name only gets a new searchTime, otherwise
     * a new entry tagged 1 is appended.
     */
    override fun showResults(name: String, mList: MutableList<SearchBean>) {
        try {
            var exist = false
            for (searchBean in mList) {
                if (searchBean.name.contentEquals(name)) {
                    exist = true
                    searchBean.searchTime = System.currentTimeMillis()
                    break
                }
            }
            if (!exist) {
                // Only a list of exactly 20 drops its last element before the new entry is
                // appended at the end.
                if (mList.size == 20) {
                    mList.removeAt(mList.size - 1)
                }
                val bean = SearchBean()
                bean.name = name
                bean.tag = 1
                bean.searchTime = System.currentTimeMillis()
                mList.add(bean)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }


    }

    override fun destroy() {
        // clear disposes every tracked request but keeps the container usable for later requests.
        disposables.clear()
    }

    /**
     * The Java consumers reach the presenter's view and paging state through these.
     */
    companion object {
        @JvmStatic
        fun getView(presenter: SearchPresenter): SearchView = presenter.view

        @JvmStatic
        fun getCurrentPage(presenter: SearchPresenter): Int = presenter.currentPage

        @JvmStatic
        fun setCurrentPage(presenter: SearchPresenter, page: Int) {
            presenter.currentPage = page
        }

        @JvmStatic
        fun getTotalPages(presenter: SearchPresenter): Int = presenter.totalPages

        @JvmStatic
        fun setTotalPages(presenter: SearchPresenter, pages: Int) {
            presenter.totalPages = pages
        }

        @JvmStatic
        fun getSearchResults(presenter: SearchPresenter): MutableList<SearchResultBean.DataBeanX.DataBean> = presenter.searchResults

        @JvmStatic
        fun getRecommendList(presenter: SearchPresenter): MutableList<SearchResultBean.RecommendBean.DataBeanXX> = presenter.recommendList

        @JvmStatic
        fun setRecommendData(presenter: SearchPresenter, data: SearchRecommend.DataBeanX?) {
            presenter.recommendData = data
        }
    }
}
