/*
 * Runs the bookshelf screen. It loads shelf pages through RxJava and keeps the page count in
 * `pageIndex`/`maxPage`, which the result consumers update through the companion accessors. It
 * loads native and video ads. It arranges the book list by dropping old ad and padding entries,
 * inserting ad entries and padding the cover grid. Loaded ads live in companion-level
 * `adMap`/`adPositions`, so every instance shares them. `openShelf` must run before the methods
 * that dereference `activityRef`, and `destroy` cancels the subscriptions held in `disposables`.
 */
package app.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import ad.banner.AdLoader
import ad.model.AdItem
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.book.remote.AdRepository
import app.book.remote.BookShelfRepository
import app.config2.AdConfig
import app.config2.AdFreeChecker
import app.config2.GlobalCache
import app.config2.VideoAdController
import app.local.BookShelfManager
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.mvp.view.ShelfView
import app.reader.view.AdView2
import app.res.StringRes
import com.ralnevio.bundle.view.NativeBundleContainer
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.BookShelfListBean
import com.pelritec.readbook.bean.ServerStatus
import com.pelritec.readbook.bean.UserBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap

class BookShelfPresenter2 : UserPresenter<ShelfView>(), AdView2 {

    /**
     * Created on the first `refreshAdShelf` that finds a live activity, then reused for later
     * video loads.
     */
    private var shareManager: VideoAdController? = null
    /**
     * Held weakly so the presenter does not keep the activity alive; it stays null until
     * `openShelf` is called.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Pages are counted from 1; `maxPage` starts at 1 and is only raised by the list consumer
     * through `setMaxPage`.
     */
    private var pageIndex = 1
    private var maxPage = 1
    private var pageSize = 20
    private var bookList: MutableList<BookShelfBean> = ArrayList()
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var adListener = ShelfNativeAdListener()
    /**
     * Wraps this presenter and is handed to the video controller as its shelf-top listener.
     */
    private var stateCallback = AdCallbackAdapter(this)

    /**
     * Starts from the `click_lingqu` text, or `click_login` when points are disabled. For a
     * logged-in user with cached data, an unfinished sign-in wins, then an unfinished video task,
     * otherwise `more_fuli`. For example, an unsigned user with `sign_in_points` "5" gets the
     * `qiandao` text followed by "+5". Any exception returns whatever title was built so far, and
     * with no live activity the result is "".
     */
    override fun getShelfTitle(): String {
            if (activityRef != null && activityRef!!.get() != null) {
                var title = ""
                try {
                    title = activityRef!!.get()!!
                        .getText(StringRes.click_lingqu).toString()
                    if (!AdConfig.getInstance().isPointsEnabled()) {
                        title = activityRef!!.get()!!.getText(StringRes.click_login).toString()
                    }
                    if ("zhangshang".contentEquals("zhangshang")) {
                        title = activityRef!!.get()!!.getText(StringRes.click_login).toString()
                    }
                    val cachedData = GlobalCache.getInstance().getValue("userKey")
                    if (AdFreeChecker.getInstance(view.appContext).isLoggedIn && cachedData != null) {
                        // The cached value must be a `UserBean`; any other type throws here and
                        // the catch returns `title`.
                        val data = cachedData as UserBean
                        if (!data.data.isSign_in) {
                            var points = ""
                            if (!TextUtils.isEmpty(data.data.sign_in_points)) {
                                if (data.data.sign_in_points != null) {
                                    points = "+" + data.data.sign_in_points
                                }
                            }
                            return view.appContext.getText(StringRes.qiandao).toString() + points
                        }
                        if (!data.data.isVideo_ad) {
                            var points = ""
                            if (!TextUtils.isEmpty(data.data.video_points)) {
                                if (data.data.video_points != null) {
                                    points = "+" + data.data.video_points
                                }
                            }
                            return view.appContext.getText(StringRes.book_fuli).toString() + points
                        }
                        return view.appContext.getText(StringRes.more_fuli).toString()
                    }
                    return title
                } catch (e: Exception) {
                    return title
                }
            }

            return ""
        }

    override fun isShelfEmpty(): Boolean {
            try {
                return activityRef!!.get() != null
            } catch (e: Exception) {
                Logger.logError(e)
                return true
            }
        }

    /**
     * Depends only on the shared ad map, so it answers the same for every presenter instance.
     */
    override fun isShelfEditMode(): Boolean = adMap.size > 0

    /**
     * `refresh` true asks for the next page and false restarts at page 1. For example, with
     * `pageIndex` 3 and `maxPage` 3, a refresh hides the ad view and sends no request.
     */
    fun loadBooks(refresh: Boolean) {
        try {
            if (refresh) {
                if (pageIndex >= maxPage) {
                    view.setAdVisible(false)
                    Logger.logDebug("not more data")
                    return
                }
                pageIndex++
            } else {
                pageIndex = 1
            }
            val repository = app.book.remote.BookShelfRepository(view.appContext)
            val observable = repository.loadShelfPage(pageIndex, pageSize)
            // Added to `disposables` so `destroy` cancels it. Results arrive on the main thread at
            // a consumer that also receives the `refresh` flag.
            disposables.add(
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookShelfListConsumer<BookShelfListBean>(this, refresh))
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * An ad-free user has the shared ad state cleared. With `fetchAd` false, ads already loaded
     * are kept and no new request is made. `activityRef` must already be set, or the `!!` throws
     * and only a log entry results.
     */
    fun loadAds(fetchAd: Boolean) {
        try {
            if (AdFreeChecker.getInstance(activityRef!!.get()!!).isAdFree()) {
                if (adMap.size > 0) {
                    adMap.clear()
                    adPositions.clear()
                }
                return
            }
            if (!fetchAd && adMap.size > 0) {
                return
            }
            if ("zhangshang".contentEquals("zhangshang")) {
                return
            }
            val loader = AdLoader(view.appContext)
            loader.loadPlacement("YOUR_AD_SLOT_ID_1", "", "")
            loader.setListener(adListener)
            loader.start()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Deletes the book from local storage by id, then asks the view to show its empty state.
     */
    override fun selectShelfBook(bookId: Int) {
        BookShelfManager.getInstance(view.appContext).deleteBook(bookId)
        view.showShelfEmpty()
    }

    /**
     * Does nothing offline. This subscription is not added to `disposables`, so `destroy` does not
     * cancel it, and setup exceptions are swallowed without logging.
     */
    fun loadAdPositions() {
        try {
            if (!isNetworkConnected(view.appContext)) {
                return
            }
            val repository = AdRepository(view.appContext)
            val observable = repository.getAdPositions()
            val consumer = AdPositionConsumer.INSTANCE
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
        } catch (e: Exception) {
        }

    }

    override fun openShelf(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }

    /**
     * Passes the container as the only view in the click list. An index with no loaded ad is
     * ignored.
     */
    override fun showNativeAd(index: Int, bundleContainer: NativeBundleContainer) {
        try {
            if (!adMap.containsKey(index)) {
                return
            }
            val views = ArrayList<View>()
            views.add(bundleContainer)
            adMap[index]!!.bindView(bundleContainer, null, views)
            // Boxing the index makes this remove the element equal to `index`. A plain Int would
            // remove by list position instead.
            adPositions.remove(Integer.valueOf(index))
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun refreshAdShelf() {
        try {
            if (activityRef!!.get() == null) {
                return
            }
            // The listener and placement type are set only once, when the controller is created,
            // and every later call only reloads.
            if (shareManager == null) {
                shareManager = VideoAdController(activityRef!!.get()!!)
                shareManager!!.setShelfTopListener(stateCallback)
                shareManager!!.setPlacementType(VideoAdController.placementTypeId)
            }
            shareManager!!.loadAd("YOUR_AD_SLOT_ID_2", true)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun setShelfLoading(cover: Boolean) {
        // The tracked `type` is "1" for the list style and "2" for the cover style, and the view's
        // localized style name goes along with it.
        var style = 1
        try {
            var name = view.appContext.getString(StringRes.shelf_style_list)
            if (cover) {
                style = 2
                name = view.appContext.getString(StringRes.shelf_style_cover)
            }
            val args = HashMap<String, Any>()
            args["type"] = style.toString()
            args["name"] = name
            EventTracker.getInstance(view.appContext).trackEventWithMap("shelf_show", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * Ad loading runs first so that any ads already in the shared map exist before books load.
     * `editing` is passed through as the `refresh` flag of `loadBooks`. Any exception stops the
     * remaining steps silently.
     */
    override fun setShelfEditMode(editing: Boolean, fetchAd: Boolean) {
        try {
            loadAds(fetchAd)
            loadBooks(editing)
            onShelfLoaded()
            loadAdPositions()
        } catch (e: Exception) {
        }

    }

    /**
     * Asks the server for the book's status. The consumer receives the book id, and request errors
     * are only logged.
     */
    override fun removeShelfBook(bookId: Int) {
        try {
            val repository = app.book.remote.BookShelfRepository(view.appContext)
            val observable = repository.fetchPageStatus(bookId)
            disposables.add(
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookAddStatusConsumer<ServerStatus>(this, bookId), { e: Throwable -> Logger.logError(e) })
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Rearranges `books` in place. It sorts, strips the "ads" and "empty" entries left by an
     * earlier pass so repeated calls do not pile them up, then inserts fresh ones.
     */
    override fun setShelfBooks(books: MutableList<BookShelfBean>) {
        try {
            Collections.sort(books, BookComparator)
            val itor = books.iterator()
            while (itor.hasNext()) {
                val b = itor.next()
                if (b.tag.contentEquals("ads")) {
                    itor.remove()
                    continue
                }
                if (b.tag.contentEquals("empty")) {
                    itor.remove()
                }
            }
            if (AdFreeChecker.getInstance(view.appContext).isAdFree()) {
                if (adMap.size > 0) {
                    adMap.clear()
                }
            }
            // Uses the ad stored under key 0. If that key is missing, `!!` throws and the catch
            // leaves the list sorted and stripped but without ads.
            if (books.size > 1 && adMap.size > 0) {
                val at = BookShelfBean()
                val adItem = adMap[0]!!
                at.coverImg = adItem.imageUrl
                at.bookTitle = adItem.title
                at.abstract = adItem.description
                at.bookAuthor = "省广畅思"
                at.tag = "ads"
                books.add(0, at)
            }
            // When no style is stored, the cover layout is assumed.
            val style = ReadBookPrefs.getString3(view.appContext, "share_shelf_style", "cover")
            if (style != null) {
                // A second ad, keyed 4, goes at position 4, but only in list style with more than
                // four books.
                if (books.size > 4 && adMap.size > 0) {
                    if (style.contentEquals("list")) {
                        val at = BookShelfBean()
                        val adItem = adMap[4]!!
                        at.coverImg = adItem.imageUrl
                        at.bookTitle = adItem.title
                        at.abstract = adItem.description
                        at.bookAuthor = "省广畅思"
                        at.tag = "ads"
                        books.add(4, at)
                    }
                }
                if (style.contentEquals("cover")) {
                    // Pad the cover grid with empty cells to a multiple of three
                    val size = books.size
                    // For example, 7 entries give 7 % 3 = 1, so 2 empty cells are appended, making
                    // 9.
                    val deVal = size % 3
                    if (deVal > 0) {
                        val loop = 3 - deVal
                        for (i in 0 until loop) {
                            val b = BookShelfBean()
                            b.tag = "empty"
                            books.add(size + i, b)
                        }
                    }
                }
                return
            }
            return
        } catch (e: Exception) {
        }

    }

    override fun updateShelfItem(tag: Int, bookId: Int, position: Int) {
        try {
            var name = view.appContext.getString(StringRes.own_add_book)
            // Tag 2 is reported under the recommended-book name, and every other tag under the
            // own-added name.
            if (tag == 2) {
                name = view.appContext.getString(StringRes.recommend_book)
            }
            val args = HashMap<String, Any>()
            args["type"] = tag.toString()
            args["name"] = name
            args["bookid"] = bookId
            args["sort"] = position
            EventTracker.getInstance(view.appContext).trackEventWithMap("shelf_book_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun destroy() {
        // A disposed `CompositeDisposable` disposes anything added later, so loads started after
        // this never deliver.
        disposables.dispose()
    }

    /**
     * The shelf-top video's reward arrived: the shelf stops its loading indicator before the ad
     * is shown.
     */
    fun hideShelfLoading() {
        view.hideShelfLoading()
    }

    companion object {
        /**
         * Companion fields are shared across every presenter instance. `adMap` keys are the shelf
         * positions the ads are meant for.
         */
        var adCache: MutableList<AdItem> = ArrayList()
        var adMap: MutableMap<Int, AdItem> = HashMap()
        var adPositions: MutableList<Int> = ArrayList()

        // Accessors the shelf's consumers call from Java.
        @JvmStatic
        fun getView(presenter: BookShelfPresenter2): ShelfView {
            return presenter.view
        }

        @JvmStatic
        fun getBookList(presenter: BookShelfPresenter2): MutableList<BookShelfBean> {
            return presenter.bookList
        }

        @JvmStatic
        fun getPageIndex(presenter: BookShelfPresenter2): Int {
            return presenter.pageIndex
        }

        @JvmStatic
        fun setPageIndex(presenter: BookShelfPresenter2, pageIndex: Int) {
            presenter.pageIndex = pageIndex
        }

        @JvmStatic
        fun getMaxPage(presenter: BookShelfPresenter2): Int {
            return presenter.maxPage
        }

        /**
         * Lets the list consumer record the page total reported by the server, which `loadBooks`
         * checks before paging further.
         */
        @JvmStatic
        fun setMaxPage(presenter: BookShelfPresenter2, maxPage: Int) {
            presenter.maxPage = maxPage
        }
    }
}
