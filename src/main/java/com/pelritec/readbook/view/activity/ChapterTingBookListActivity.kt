/*
 * Pages an album's audio tracks into a list, lets the order be switched, and reports a picked
 * track to the opener. initData takes its tracks from the track list cached for the book, creating
 * and caching an empty one when there is none, and resumes paging after the page that list
 * reports. loadChapters always asks for pageNumber in sortOrder. The data callback and the
 * listeners reach currentPage, pageNumber, tracks and the rest only through the companion's static
 * forms. Sorting resets paging to page 1 and starts a new list, after which playerPosition maps
 * rows back to the cached list by dataId.
 */
package com.pelritec.readbook.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.AudioCache
import app.logging.Logger
import app.readbook.R
import app.readbook.listener.ChapterTingBookBackListener
import app.readbook.listener.ChapterTingBookDataCallback
import app.readbook.listener.ChapterTingBookLoadMoreListener
import app.readbook.listener.ChapterTingBookSortListener
import app.readbook.listener.ChapterTingItemClickListener
import app.ui.adapter.TrackListAdapter
import base.mvp.Presenter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.widget.LoadMoreListView
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.model.track.TrackList

//听书选集
/**
 * The catalogue of an audio book. The detail screen stores its track list in AudioCache under
 * "book_id" before opening this one with the current chapter in "chapter" (request 11); until a
 * sort, the list shown is that cached list, so pages loaded here reach the detail screen too. A
 * tapped row goes back as result 12 with its track's "position" in the cached list.
 */
class ChapterTingBookListActivity : BaseActivity<Presenter>() {

    /**
     * Empty when the intent has none; it is also the cache key and the album_id sent with each
     * request.
     */
    private var bookId = ""
    /**
     * Selected and scrolled to on open; it counts in the cached list's order.
     */
    private var chapter = 0
    private var audioCache: AudioCache? = null
    /**
     * Taken from the cached track list on open; toggleSortOrder replaces it with a new ArrayList.
     */
    private var tracks: MutableList<Track>? = null
    private var adapter: TrackListAdapter? = null

    /** The page the list holds, as the track list reported it. */
    private var currentPage = 0

    /** The page to request next, as the SDK takes it. */
    private var pageNumber = "1"

    /** "asc" or "desc", the SDK's sort values. */
    private var sortOrder = "asc"

    override fun initView() {
        try {
            setContentView(R.layout.activity_chapter_ting_list)
            statusBarColor = R.color.white
            statusBarLight = true
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun initData() {
        try {
            bookId = intent.getStringExtra("book_id") ?: ""
            chapter = intent.getIntExtra("chapter", 0)
            audioCache = AudioCache.getInstance(this)
            findViewById<TextView>(R.id.tv_chapter_ting_name).text = audioCache!!.getTingName()
            var trackList = audioCache!!.getTrackList(bookId)
            if (trackList == null) {
                // The empty list is cached under the id before its tracks are taken.
                trackList = TrackList()
                audioCache!!.putTrackList(bookId, trackList)
            }
            tracks = trackList.tracks
            currentPage = trackList.currentPage
            // Paging carries on after what the cache holds: currentPage 2 makes the next request
            // page 3.
            pageNumber = (currentPage + 1).toString()
            adapter = TrackListAdapter(this, tracks)
            adapter!!.setSelectedPosition(chapter)
            val listView = findViewById<LoadMoreListView>(R.id.list_ting_chapter)
            listView.adapter = adapter
            listView.setSelection(chapter)
            listView.setOnLoadMoreListener(ChapterTingBookLoadMoreListener(this))
            listView.onItemClickListener = ChapterTingItemClickListener(this)
            findViewById<ImageView>(R.id.iv_chapter_ting_back).setOnClickListener(ChapterTingBookBackListener(this))
            findViewById<LinearLayout>(R.id.ll_chapter_ting_paixu).setOnClickListener(ChapterTingBookSortListener(this))
            // The retry hides the error page and repeats the request with the current order and
            // pageNumber.
            findViewById<TextView>(R.id.tv_network_error_refresh).setOnClickListener {
                hideLoadError()
                loadChapters(sortOrder)
            }
            // Only an empty list is fetched on open; a cached one is shown as it is.
            if (tracks!!.isEmpty()) {
                loadChapters(sortOrder)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun createPresenter(): Presenter {
        return object : Presenter {}
    }

    /** Requests page pageNumber of the album in the given order; the callback appends it. */
    private fun loadChapters(sort: String) {
        try {
            // album_id, sort and page are the track query's parameters; the reply goes to
            // ChapterTingBookDataCallback.
            val params = HashMap<String, String>()
            params["album_id"] = bookId
            params["sort"] = sort
            params["page"] = pageNumber
            CommonRequest.getTracks(params, ChapterTingBookDataCallback(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Flips the order and starts a list of the screen's own (the cached one keeps the player's
     * order), so the next load starts again from page 1 in the new order; the caller then loads.
     */
    private fun toggleSortOrder() {
        try {
            val sortText = findViewById<TextView>(R.id.tv_chapter_ting_paixu)
            val sortIcon = findViewById<ImageView>(R.id.iv_chapter_ting_paixu)
            // Any value other than "asc" switches back to "asc".
            if (sortOrder == "asc") {
                sortOrder = "desc"
                sortText.text = getString(R.string.jiangxu)
                sortIcon.setImageResource(R.drawable.icon_catalog_shengxu_nor)
            } else {
                sortOrder = "asc"
                sortText.text = getString(R.string.zhengxu)
                sortIcon.setImageResource(R.drawable.icon_catalog_daoxu_nor)
            }
            // The adapter is pointed at the new list too, or it would keep drawing the old rows.
            tracks = ArrayList()
            adapter!!.tracks = tracks
            currentPage = 0
            pageNumber = "1"
            // -1 selects no row, since row numbers in the new list no longer follow chapter.
            adapter!!.setSelectedPosition(-1)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Hides the error page before redrawing the rows, so a successful load clears an earlier
     * failure.
     */
    private fun refreshAdapter() {
        hideLoadError()
        adapter?.notifyDataSetChanged()
    }

    private fun showLoadFailure() {
        try {
            // Only an empty list gives way to the error page; a failed further page keeps the rows.
            if (tracks.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun hideLoadError() {
        findViewById<LinearLayout>(R.id.ll_network_error_container).visibility = View.GONE
    }

    private fun handleBack() {
        finish()
    }

    companion object {
        @JvmStatic
        fun handleBack(activity: ChapterTingBookListActivity) = activity.handleBack()

        @JvmStatic
        fun getCurrentPage(activity: ChapterTingBookListActivity) = activity.currentPage

        @JvmStatic
        fun setCurrentPage(activity: ChapterTingBookListActivity, page: Int) {
            activity.currentPage = page
        }

        @JvmStatic
        fun getTracks(activity: ChapterTingBookListActivity) = activity.tracks

        @JvmStatic
        fun getAudioCache(activity: ChapterTingBookListActivity) = activity.audioCache

        @JvmStatic
        fun getBookId(activity: ChapterTingBookListActivity) = activity.bookId

        @JvmStatic
        fun refreshAdapter(activity: ChapterTingBookListActivity) = activity.refreshAdapter()

        @JvmStatic
        fun showLoadError(activity: ChapterTingBookListActivity) = activity.showLoadFailure()

        @JvmStatic
        fun getSortOrder(activity: ChapterTingBookListActivity) = activity.sortOrder

        /**
         * Text, because it goes straight into the request parameters.
         */
        @JvmStatic
        fun setPageNumber(activity: ChapterTingBookListActivity, page: String) {
            activity.pageNumber = page
        }

        @JvmStatic
        fun loadChapters(activity: ChapterTingBookListActivity, sort: String) = activity.loadChapters(sort)

        @JvmStatic
        fun toggleSortOrder(activity: ChapterTingBookListActivity) = activity.toggleSortOrder()

        /** The row's track in the cached list the album page plays from (the same row until a sort). */
        @JvmStatic
        fun playerPosition(activity: ChapterTingBookListActivity, row: Int): Int {
            // Without a cached list, the row number is returned unchanged.
            val played = activity.audioCache?.getTrackList(activity.bookId)?.tracks ?: return row
            // A row outside the list also comes back unchanged.
            val id = activity.tracks?.getOrNull(row)?.dataId ?: return row
            // Matched by dataId: if row 0 of a sorted list holds the track cached at index 99, the
            // result is 99; a track the cache lacks gives back the row.
            val index = played.indexOfFirst { it.dataId == id }
            return if (index >= 0) index else row
        }
    }
}
