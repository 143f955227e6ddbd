/*
 * Shows the user's shelf and keeps it in step with a presenter. initData wires the views and
 * starts the first load. The presenter answers through the ShelfView callbacks, which copy books
 * into bookList and guessLoveList and then notify the adapters built on those same lists. Taps and
 * long presses come back through PositionListener and choose between the reader, a detail page and
 * the main screen. The flags readerOpened, returnToMain and hasMore carry a user action forward to
 * a later resume, activity result or scroll check.
 */
package app.talvetix.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config2.AdFreeChecker
import app.config2.GlobalCache
import app.logging.CommonUtils
import app.logging.Logger
import app.logging.ReadBookPrefs
import app.mvp.view.ShelfView
import app.presenter.BookShelfPresenter2
import app.reader.callback.PositionListener
import app.reader.view.AdView2
import app.readbook.R
import app.res.ResDrawable
import app.ui.adapter.BookCoverAdapter
import app.ui.adapter.BookListAdapter2
import app.ui.adapter.GuessLoveAdapter
import app.ui.util.ToastUtil
import base.mvp.impl.BaseFragment
import com.pelritec.readbook.bean.AdBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.UserBean
import com.pelritec.readbook.view.activity.BookDetailActivity
import com.pelritec.readbook.view.activity.LoginActivity
import com.pelritec.readbook.view.activity.MainActivity
import com.pelritec.readbook.view.activity.ReadBookActivity
import com.pelritec.readbook.widget.VerticalScrollView
import com.ralnevio.bundle.view.NativeBundleContainer

/**
 * 书架
 *
 * The first tab of the main screen: the books on the user's shelf, in covers three a row or in a
 * list ("share_shelf_style"), the recommended book on top, and books one may like while the shelf
 * is empty. A book opens in the reader; a slid-open list row or a long-pressed cover can be taken
 * off the shelf. Coming back from another screen, or when another screen changed the shelf
 * ("needRefreshSelf"), the shelf loads again.
 */
class BookShelfFragment : BaseFragment<AdView2>(), ShelfView, PositionListener {

    /**
     * The fragment owns this list and hands it to whichever adapter applyStyle builds, so the
     * adapters draw this very list. It is a val, so updates go through clear and addAll followed
     * by a notify.
     */
    private val bookList: MutableList<BookShelfBean> = ArrayList()
    /**
     * Backs GuessLoveAdapter the same way: showShelfBooks refills it in place before notifying.
     */
    private val guessLoveList: MutableList<BookShelfBean> = ArrayList()
    /**
     * applyStyle creates only the adapter of the current style, and after a switch the other one
     * stays set. refreshBookList therefore notifies both with safe calls, since either may still
     * be null.
     */
    private var listAdapter: BookListAdapter2? = null
    private var coverAdapter: BookCoverAdapter? = null
    private var guessLoveAdapter: GuessLoveAdapter? = null

    /** Set when this tab opened another screen; the shelf reloads on coming back. */
    private var readerOpened = false

    /** Set by the sign prompt: after logging in, the main screen's task tab opens. */
    private var returnToMain = false
    /**
     * Stays 0 until addShelfBook stores the recommended book's id. It is handed out through
     * getRecommendBookId.
     */
    private var recommendBookId = 0

    /** Whether the server holds further pages of the shelf. */
    private var hasMore = false
    /**
     * These are message codes for guessLoveHandler. refreshMessage is sent a second after a shelf
     * list arrives and at once on showAd. adMessage is only handed out through the companion.
     */
    private val refreshMessage = 1
    private val adMessage = 2
    private var guessLoveHandler: Handler = ShelfMessageHandler(this)

    override fun createPresenter(): AdView2 {
        return BookShelfPresenter2()
    }

    /**
     * Inflated without attaching, because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.fragment_bookshelf, container, false)
    }

    /**
     * Throws once the fragment is detached. Most callers here sit inside try blocks that log the
     * exception, so a late callback is dropped and only logged.
     */
    override fun getAppContext(): Context {
        return getContext() ?: throw NullPointerException()
    }

    /**
     * The order matters. The presenter opens first. applyStyle sets the adapter before the first
     * load, so the first answer finds an adapter to notify. The progress shows only while bookList
     * is still empty. One try covers every step, so a failure skips the remaining steps and is
     * only logged.
     */
    override fun initData() {
        super.initData()
        try {
            presenter.openShelf(requireActivity())
            bindListeners()
            applyStyle()
            showLoadingProgress()
            loadBookShelf()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val cache = GlobalCache.getInstance()
            // True only for a stored Boolean true. A missing key or any other value leaves the
            // shelf as it is unless readerOpened is set.
            val changed = cache.getValue("needRefreshSelf") == true
            if (readerOpened || changed) {
                // Both flags are cleared before the load, so one return to this tab triggers one
                // reload.
                readerOpened = false
                cache.put("needRefreshSelf", false)
                loadBookShelf()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindListeners() {
        val root = getRootView()
        // Each listener gets the fragment itself. The private fields and helpers are reachable
        // from those classes only through the companion's JvmStatic accessors.
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_book_self).setOnRefreshListener(ShelfRefreshListener(this))
        root.findViewById<VerticalScrollView>(R.id.vsv_book_self).setmListener(ShelfScrollFinishListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_sign).setOnClickListener(ShelfEditClickListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_search).setOnClickListener(ShelfSearchClickListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_history).setOnClickListener(ShelfHistoryClickListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_style).setOnClickListener(MineDelayedRefreshClickListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_import).setOnClickListener(MineSelectFileClickListener(this))
        root.findViewById<TextView>(R.id.tv_bookshelf_mine).setOnClickListener(ShelfActionClickListener(this))
        root.findViewById<TextView>(R.id.tv_read_packet_des).setOnClickListener(ShelfRedBagClickListener(this))
        root.findViewById<TextView>(R.id.tv_read_packet_close).setOnClickListener(MineHideReadPacketClickListener(this))
        root.findViewById<LinearLayout>(R.id.ll_bookshelf_recommend).setOnClickListener(ShelfRecommendClickListener(this))
        root.findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener(MineRefreshAllClickListener(this))
    }

    private fun isCoverStyle(): Boolean {
        // An unset preference counts as cover, and any stored value other than "cover" means the
        // list style. The preference is read again on every call, so applyStyle reads it twice.
        return "cover".contentEquals(ReadBookPrefs.getString3(getAppContext(), "share_shelf_style", "cover"))
    }

    /** Puts the adapter of the chosen style on the shelf list. */
    private fun applyStyle() {
        // Each call builds a fresh adapter over the shared bookList and swaps the layout manager:
        // three columns for covers, one vertical list otherwise.
        val list = getRootView().findViewById<RecyclerView>(R.id.rcv_book_self)
        if (isCoverStyle()) {
            coverAdapter = BookCoverAdapter(getAppContext(), bookList)
            coverAdapter!!.setItemListener(this)
            list.layoutManager = GridLayoutManager(getAppContext(), 3)
            list.adapter = coverAdapter
        } else {
            listAdapter = BookListAdapter2(getAppContext(), bookList)
            listAdapter!!.setItemListener(this)
            // Only the list adapter gets a removal listener of its own. The cover adapter reaches
            // onItemRemoved through the item listener set just above it.
            listAdapter!!.setIndexListener(ListItemRemoveListener(this))
            list.layoutManager = LinearLayoutManager(getAppContext())
            list.adapter = listAdapter
        }
        // The style flag goes to the presenter only after the new adapter is in place.
        presenter.setShelfLoading(isCoverStyle())
    }

    /** Flips between covers and list; the presenter pads the cover grid, so the shelf reloads. */
    private fun switchStyle() {
        // The preference is written before applyStyle, which reads it back. For example, with
        // "cover" stored, "list" is written and applyStyle builds BookListAdapter2 on a
        // LinearLayoutManager.
        val style = if (isCoverStyle()) "list" else "cover"
        ReadBookPrefs.putString(getAppContext(), "share_shelf_style", style)
        applyStyle()
        loadBookShelf()
    }

    private fun loadBookShelf() {
        // (false, true) starts a fresh load of the shelf, while checkBookAddVisible passes (true,
        // false) for the following page.
        presenter.setShelfEditMode(false, true)
    }

    private fun refreshBookList() {
        // The presenter receives the list before the adapters redraw from it.
        presenter.setShelfBooks(bookList)
        listAdapter?.notifyDataSetChanged()
        coverAdapter?.notifyDataSetChanged()
    }

    private fun showLoadingProgress() {
        try {
            val progress = getRootView().findViewById<LinearLayout>(R.id.ll_progress)
            // Only an empty shelf hides behind the progress.
            if (bookList.isEmpty()) {
                progress.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun hideNetworkError() {
        getRootView().findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
    }

    /** The last cell ("find more books") in sight while more pages remain: the next page loads. */
    private fun checkBookAddVisible() {
        try {
            // hasMore is cleared before the request, so repeated scroll checks ask for one page
            // only. It turns on again only when setAdVisible is called with true.
            if (!hasMore || bookList.isEmpty()) return
            val list = getRootView().findViewById<RecyclerView>(R.id.rcv_book_self)
            // This is null while the last cell is not laid out. For example, with 12 books
            // scrolled to the top, position 11 has no view and nothing loads.
            val lastView = list.layoutManager!!.findViewByPosition(bookList.size - 1) ?: return
            val rect = android.graphics.Rect()
            // getGlobalVisibleRect returns true when any part of the cell is on screen.
            if (lastView.getGlobalVisibleRect(rect)) {
                hasMore = false
                presenter.setShelfEditMode(true, false)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Binds the ad of every ad cell in sight. */
    private fun reportVisibleAds() {
        try {
            val list = getRootView().findViewById<RecyclerView>(R.id.rcv_book_self)
            for (i in bookList.indices) {
                // A null tag counts as an empty string. Only cells tagged "ads" are bound, and
                // only when their view is laid out and is a NativeBundleContainer.
                if (!"ads".contentEquals(bookList[i].tag ?: "")) continue
                val view = list.layoutManager!!.findViewByPosition(i) ?: continue
                if (view is NativeBundleContainer) {
                    presenter.showNativeAd(i, view)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** The sign prompt: logged-in users go to the task tab to sign in, the others log in first. */
    private fun onSignClick() {
        if (AdFreeChecker.getInstance(getAppContext()).isLoggedIn) {
            openMain(2)
        } else {
            // Request code 7 is matched in onActivityResult, where result 8 reloads the shelf and
            // may open the task tab.
            startActivityForResult(Intent(getAppContext(), LoginActivity::class.java), 7)
        }
    }

    private fun openMain(pagerIndex: Int) {
        val intent = Intent(getAppContext(), MainActivity::class.java)
        // The pager index picks the main screen's tab. This class passes 1 from the "zui_last"
        // cell and callOpenBookstore, 2 after signing, and 3 from callOpenMyTab.
        intent.putExtra("pager_index", pagerIndex)
        startActivity(intent)
    }

    private fun openBookDetail(bookId: Int) {
        val intent = Intent(getAppContext(), BookDetailActivity::class.java)
        intent.putExtra("book_id", bookId)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Request 1 acts only with result 2 and non-null data; any other combination is
            // ignored.
            if (requestCode == 1 && resultCode == 2 && data != null) {
                // The picker leaves the imported books in the cache under the key it returns.
                val key = data.getLongExtra("tag_select_file", 0L).toString()
                GlobalCache.getInstance().remove(key)
                loadBookShelf()
            } else if (requestCode == 7 && resultCode == 8) {
                loadBookShelf()
                // returnToMain is cleared first, so the task tab opens once per sign prompt.
                if (returnToMain) {
                    returnToMain = false
                    openMain(2)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** A shelf cell tapped: a book opens in the reader (a PDF book through its detail page). */
    override fun onItemChosen(position: Int) {
        try {
            // Placeholder cells are told apart by tag. "zui_last" opens tab 1 of the main screen.
            // "ads" and "empty" return before the presenter hears of the tap. Every other cell
            // opens according to its bookType.
            val book = bookList[position]
            val tag = book.tag ?: ""
            when {
                "zui_last".contentEquals(tag) -> openMain(1)
                "ads".contentEquals(tag) || "empty".contentEquals(tag) -> return
                "2".contentEquals(book.bookType ?: "") -> {
                    // Set before leaving, so onResume reloads the shelf on return.
                    readerOpened = true
                    openBookDetail(book.bookId)
                }
                else -> {
                    readerOpened = true
                    val intent = Intent(getAppContext(), ReadBookActivity::class.java)
                    // The whole bean goes to the reader, and "shelf" marks where it was opened
                    // from.
                    intent.putExtra("key_book", book)
                    intent.putExtra("tag_readbook_from", "shelf")
                    startActivity(intent)
                }
            }
            // Recommended books are tagged 2 by the server; the others are the user's own.
            presenter.updateShelfItem(if ("2".contentEquals(tag)) 2 else 1, book.bookId, position)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** A cover long-pressed: the book leaves the shelf. */
    override fun onItemRemoved(position: Int) {
        try {
            val book = bookList[position]
            val tag = book.tag ?: ""
            // Placeholder cells are not books, so they are left on the shelf.
            if ("zui_last".contentEquals(tag) || "ads".contentEquals(tag) || "empty".contentEquals(tag)) return
            presenter.removeShelfBook(book.bookId)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showShelfBooks(history: MutableList<BookShelfBean>) {
        try {
            // Refilled in place because the adapter was built on this list.
            guessLoveList.clear()
            guessLoveList.addAll(history)
            val container = getRootView().findViewById<LinearLayout>(R.id.ll_guess_love_container)
            // Shown whenever the presenter sends any guess-love book. showShelfBookList hides it
            // again once the shelf holds a real book.
            container.visibility = if (guessLoveList.isEmpty()) View.GONE else View.VISIBLE
            // Built on the first call with a three-column grid. Later calls only notify, since the
            // adapter already holds guessLoveList.
            if (guessLoveAdapter == null) {
                guessLoveAdapter = GuessLoveAdapter(getAppContext(), guessLoveList)
                guessLoveAdapter!!.setAdapterItemListener(ShelfBookClickListener(this))
                val list = getRootView().findViewById<RecyclerView>(R.id.rcv_guess_love)
                list.layoutManager = GridLayoutManager(getAppContext(), 3)
                list.adapter = guessLoveAdapter
            } else {
                guessLoveAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showShelfBookList(bookShelfBeans: MutableList<BookShelfBean>) {
        try {
            hideNetworkError()
            hideShelfLoading()
            // The presenter may hand back bookList itself. Clearing it then would empty both sides
            // before addAll, so the copy is skipped.
            if (bookShelfBeans !== bookList) {
                bookList.clear()
                bookList.addAll(bookShelfBeans)
            }
            // The guess-love books only stand in for an empty shelf.
            if (bookList.any { it.tag == null || !"zui_last".contentEquals(it.tag) }) {
                // Hidden once any cell has no tag or a tag other than "zui_last". A shelf holding
                // only the "zui_last" cell leaves the guess-love books as showShelfBooks set them.
                getRootView().findViewById<LinearLayout>(R.id.ll_guess_love_container).visibility = View.GONE
            }
            refreshBookList()
            // The handler receives refreshMessage one second after the list is drawn.
            guessLoveHandler.sendEmptyMessageDelayed(refreshMessage, 1000L)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** A book was taken off the shelf: the shelf loads again. */
    override fun showShelfEmpty() {
        loadBookShelf()
    }

    /** The shelf could not load: the spinners stop and what is shown stays. */
    override fun refreshShelf() {
        hideShelfLoading()
    }

    override fun hideShelfLoading() {
        try {
            // Stops both the pull-to-refresh spinner and the first-load progress, whichever of
            // them was showing.
            getRootView().findViewById<SwipeRefreshLayout>(R.id.swipe_book_self).isRefreshing = false
            getRootView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showAd(bookShelfAd: AdBean) {
        // The ad bean is not read; the handler receives refreshMessage at once.
        guessLoveHandler.sendEmptyMessage(refreshMessage)
    }

    override fun showAdMessage(message: String) {
        ToastUtil.show(getAppContext(), message, 0)
    }

    /** The top book the server recommends. */
    override fun addShelfBook(bookShelfBean: BookShelfBean) {
        try {
            recommendBookId = bookShelfBean.bookId
            val root = getRootView()
            root.findViewById<LinearLayout>(R.id.ll_bookshelf_recommend).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tv_bookshelf_recommend_name).text = bookShelfBean.bookTitle
            root.findViewById<TextView>(R.id.tv_bookshelf_recommend_des).text =
                if (TextUtils.isEmpty(bookShelfBean.rec_msg)) bookShelfBean.abstract else bookShelfBean.rec_msg
            // Without a cover url the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(bookShelfBean.coverImg)) {
                CommonUtils.loadRoundedImage(getAppContext(), 6f, bookShelfBean.coverImg, ResDrawable.default_book_icon,
                    root.findViewById<ImageView>(R.id.iv_bookshelf_recommend_icon))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setAdVisible(isVisible: Boolean) {
        // Only hasMore changes here; checkBookAddVisible reads it.
        hasMore = isVisible
    }

    override fun updateUser(userBean: UserBean) {
        showSignTitle()
    }

    override fun showUser(userBean: UserBean) {
        showSignTitle()
    }

    private fun showSignTitle() {
        try {
            // Both user callbacks land here. The text comes from the presenter, not from the user
            // bean.
            getRootView().findViewById<TextView>(R.id.tv_bookshelf_sign).text = presenter.shelfTitle
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** The shelf could not load: an empty shelf gives way to the retry page. */
    override fun destroy() {
        try {
            hideShelfLoading()
            if (bookList.isEmpty()) {
                getRootView().findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onDestroy() {
        // A null token removes every pending message and callback, so a delayed refreshMessage
        // cannot run after the fragment is gone. This runs before super.onDestroy.
        guessLoveHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Static entry points for the listener and handler classes built with this fragment, which
     * cannot reach its private members otherwise. Each one only forwards to the field or method it
     * names.
     */
    companion object {
        @JvmStatic
        fun getPresenter(fragment: BookShelfFragment): AdView2 = fragment.presenter

        @JvmStatic
        fun getRootView(fragment: BookShelfFragment): View = fragment.getRootView()

        @JvmStatic
        fun getBookList(fragment: BookShelfFragment): MutableList<BookShelfBean> = fragment.bookList

        @JvmStatic
        fun getGuessLoveList(fragment: BookShelfFragment): MutableList<BookShelfBean> = fragment.guessLoveList

        @JvmStatic
        fun getGuessLoveHandler(fragment: BookShelfFragment): Handler = fragment.guessLoveHandler

        @JvmStatic
        fun getRefreshMessage(fragment: BookShelfFragment): Int = fragment.refreshMessage

        @JvmStatic
        fun getAdMessage(fragment: BookShelfFragment): Int = fragment.adMessage

        @JvmStatic
        fun getRecommendBookId(fragment: BookShelfFragment): Int = fragment.recommendBookId

        @JvmStatic
        fun setReaderOpened(fragment: BookShelfFragment, opened: Boolean) {
            fragment.readerOpened = opened
        }

        @JvmStatic
        fun setReturnToMain(fragment: BookShelfFragment, value: Boolean) {
            fragment.returnToMain = value
        }

        @JvmStatic
        fun callRefreshBookList(fragment: BookShelfFragment) = fragment.refreshBookList()

        @JvmStatic
        fun callOpenBookDetail(fragment: BookShelfFragment, bookId: Int) = fragment.openBookDetail(bookId)

        @JvmStatic
        fun callReportVisibleAds(fragment: BookShelfFragment) = fragment.reportVisibleAds()

        @JvmStatic
        fun callShowLoadingProgress(fragment: BookShelfFragment) = fragment.showLoadingProgress()

        @JvmStatic
        fun callHideNetworkError(fragment: BookShelfFragment) = fragment.hideNetworkError()

        @JvmStatic
        fun callLoadBookShelf(fragment: BookShelfFragment) = fragment.loadBookShelf()

        /**
         * These two fix the pager index that openMain receives, 3 and 1 respectively.
         */
        @JvmStatic
        fun callOpenMyTab(fragment: BookShelfFragment) = fragment.openMain(3)

        @JvmStatic
        fun callOpenBookstore(fragment: BookShelfFragment) = fragment.openMain(1)

        @JvmStatic
        fun callOnSignClick(fragment: BookShelfFragment) = fragment.onSignClick()

        @JvmStatic
        fun callCheckBookAddVisible(fragment: BookShelfFragment) = fragment.checkBookAddVisible()

        @JvmStatic
        fun callSwitchStyle(fragment: BookShelfFragment) = fragment.switchStyle()
    }
}
