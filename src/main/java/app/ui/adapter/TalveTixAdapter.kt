/*
 * Lays out a mall page as an optional header of slides and entries, then one row per element of
 * mallList, then a single footer row. getItemViewType chooses each section row's kind from its
 * data in a fixed order: ranks, then a "last" mall_type, then a trailer on the first book, and
 * covers otherwise. Each section row gets its title bar from bindTitle and its body from one bind
 * method. Those methods build nested adapters or listener objects that hold Ref.ObjectRef boxes of
 * the data. The companion's static functions let those listeners open screens and log analytics
 * events, and the footer is refreshed on its own through setFooterText and setLoadingState.
 */
package app.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.LayoutRes
import app.readbook.R
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.bean.TalveTixInfo
import com.pelritec.readbook.view.activity.BookDetailActivity
import com.pelritec.readbook.view.activity.WebViewActivity
import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity
import com.pelritec.readbook.widget.GifImageView
import com.pelritec.readbook.widget.LunBoView
import com.pelritec.readbook.widget.MyVideoPlayer
import com.pelritec.readbook.widget.VisibleLinearLayout
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

/**
 * 书城页面的列表
 *
 * One page of the book mall: the slides with the ranking and category entries on top, then one
 * row per section of the page's data, and a footer that tells whether more is loading. A section
 * with ranks shows the rank names over the selected rank's books; the pulled "last" sections list
 * their books; a section whose first book has a trailer plays it; any other section shows up to
 * six covers. Its "more" opens the section's whole list.
 */
class TalveTixAdapter(context: Context, mallList: MutableList<TalveTixInfo.DataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contextRef = WeakReference(context)
    val mContext: Context = contextRef.get()!!
    /**
     * The caller's list itself is kept, not a copy, so any change to it needs a notify call from
     * the caller.
     */
    private val mallList: MutableList<TalveTixInfo.DataBean> = mallList
    /**
     * The adapter's own copy of the slides, refilled in full by setSlides.
     */
    private val slides: MutableList<SlideDataBean.DataBean> = ArrayList()
    private var positionListener: PositionListener? = null

    /** The page's mall id; it names the page in the analytics. */
    private var mallId = 4
    /**
     * The footer text and spinner flag survive rebinds and are applied to the view only in
     * onBindViewHolder.
     */
    private var footerText = ""
    private var footerLoading = false

    /**
     * getItemViewType returns these values, and onCreateViewHolder switches on them to pick the
     * holder.
     */
    private val lunBoType = 1
    private val coversType = 2
    private val listType = 3
    private val rankType = 4
    private val videoType = 5
    private val footerType = 6

    fun setMallId(mallId: Int) {
        this.mallId = mallId
    }

    fun setItemClickListener(listener: PositionListener) {
        positionListener = listener
    }

    /**
     * A full refresh is needed because going between an empty and a non-empty slides list adds or
     * removes the header, which shifts every position.
     */
    fun setSlides(list: List<SlideDataBean.DataBean>) {
        slides.clear()
        slides.addAll(list)
        notifyDataSetChanged()
    }

    /** The footer's end state: no spinner, the given text. */
    fun setFooterText(text: String) {
        footerText = text
        footerLoading = false
        // The footer is always at itemCount - 1, so only that row is rebound. For example, one
        // header and 10 sections put the footer at position 11.
        notifyItemChanged(itemCount - 1)
    }

    /** The footer while a further page loads: the spinner with the given text. */
    fun setLoadingState(text: String) {
        footerText = text
        footerLoading = true
        notifyItemChanged(itemCount - 1)
    }

    private fun headerCount(): Int = if (slides.isEmpty()) 0 else 1

    /**
     * One header if slides exist, the sections, and the footer, which is always counted. A page
     * with no slides and no sections still has one row: the footer.
     */
    override fun getItemCount(): Int = headerCount() + mallList.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position < headerCount()) return lunBoType
        // The footer check must come before indexing mallList, because itemCount - 1 is one past
        // the last section.
        if (position == itemCount - 1) return footerType
        val data = mallList[position - headerCount()]
        // The order settles overlaps. A section with ranks shows as ranks even if it is "last" or
        // has a trailer, and a "last" section shows as a list even if its first book has a video.
        if (data.ranks != null && data.ranks.size > 0) return rankType
        if ("last".contentEquals(data.mall_type ?: "")) return listType
        // Only the first book's video counts; a section whose later books have videos still shows
        // covers.
        if (data.books != null && data.books.size > 0 && !TextUtils.isEmpty(data.books[0].video)) return videoType
        return coversType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            lunBoType -> LunBoHolder(inflater.inflate(R.layout.item_mall_lunbo, parent, false))
            rankType -> SelectionCallback(inflater.inflate(R.layout.item_mall_rank, parent, false))
            listType -> ListHolder(inflater.inflate(R.layout.item_mall_list, parent, false))
            videoType -> VideoHolder(inflater.inflate(R.layout.item_mall_video, parent, false))
            footerType -> FooterHolder(inflater.inflate(LayoutRes.include_list_bottom_des, parent, false))
            else -> CoverViewProvider(inflater.inflate(R.layout.item_mall_covers, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // A bind failure, such as a missing view or an out-of-range section, is logged and
            // leaves the row as it was last bound.
            when (holder) {
                is LunBoHolder -> bindLunBo(holder)
                is FooterHolder -> {
                    holder.textView!!.text = footerText
                    holder.gifView!!.visibility = if (footerLoading) View.VISIBLE else View.GONE
                }
                else -> {
                    // Section rows index mallList past the header, so when slides exist, position
                    // 1 binds mallList[0].
                    val index = position - headerCount()
                    val data = mallList[index]
                    // Every section kind shares the title bar, which is bound before the body.
                    bindTitle(holder.itemView, data, index)
                    when (holder) {
                        is SelectionCallback -> bindRanks(holder, data)
                        is ListHolder -> bindList(holder, data)
                        is VideoHolder -> bindVideo(holder, data)
                        is CoverViewProvider -> bindCovers(holder, data)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindLunBo(holder: LunBoHolder) {
        // Each bind creates a fresh slide listener that only opens slides; removal callbacks are
        // ignored.
        holder.lunBoView!!.setAdapterItemListener(object : PositionListener {
            override fun onItemChosen(position: Int) {
                openSlide(position)
            }

            override fun onItemRemoved(position: Int) {
            }
        })
        holder.lunBoView!!.setData(ArrayList(slides))
        holder.lunBoView!!.startAutoPlay()
        holder.visibleLayout!!.setVisibilityListener(LunBoViewCallback(holder))
        // The rank and sort entries live in the header layout, and their listeners receive only
        // this adapter.
        holder.itemView.findViewById<TextView>(R.id.tv_mall_entry_rank).setOnClickListener(TalveTixRankClickListener(this))
        holder.itemView.findViewById<TextView>(R.id.tv_mall_entry_sort).setOnClickListener(TalveTixSortClickListener(this))
    }

    private fun bindTitle(itemView: View, data: TalveTixInfo.DataBean, index: Int) {
        itemView.findViewById<TextView>(R.id.tv_mall_section_name).text = data.mall_name
        val more = itemView.findViewById<TextView>(R.id.tv_mall_section_more)
        // A pulled section has no list of its own to open.
        if ("last".contentEquals(data.mall_type ?: "")) {
            more.visibility = View.GONE
        } else {
            more.visibility = View.VISIBLE
            // The listener captures the section's index in mallList, not its adapter position.
            more.setOnClickListener(TalveTixNameClickListener(this, index))
        }
    }

    private fun bindRanks(holder: SelectionCallback, data: TalveTixInfo.DataBean) {
        // The ranks list is boxed so the rank-name listener holds the same reference; that
        // listener starts at index 0.
        val ranksRef = Ref.ObjectRef<List<TalveTixInfo.DataBean.RanksBean>>()
        ranksRef.element = data.ranks
        // A null rank name shows as an empty tag, which keeps names aligned with ranks by index.
        val names = data.ranks.map { it.rank_name ?: "" }
        val nameAdapter = TagAdapter2(mContext, names)
        nameAdapter.setListener(RankClickListener(this, holder, ranksRef, 0))
        holder.nameList!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        holder.nameList!!.adapter = nameAdapter
        // Each bind makes a new RankAdapter3 from the first rank's books, or an empty list if
        // those are null. data.ranks is non-empty here, because getItemViewType picks this type
        // only then.
        holder.bookAdapter = RankAdapter3(mContext, data.ranks[0].books ?: ArrayList())
        holder.bookList!!.layoutManager = LinearLayoutManager(mContext)
        holder.bookList!!.adapter = holder.bookAdapter
        // Rank 0 is shown first, and setRankBooks sets its books again along with the tap listener
        // that opens a book's detail.
        setRankBooks(holder, data.ranks[0].books ?: ArrayList(), 0)
    }

    private fun bindList(holder: ListHolder, data: TalveTixInfo.DataBean) {
        val dataRef = Ref.ObjectRef<TalveTixInfo.DataBean>()
        dataRef.element = data
        // A "last" section lists every book in the section, and taps go to a TalveTixItemListener
        // holding the boxed section.
        val adapter = BookListAdapter(mContext, data.books)
        adapter.setAdapterItemListener(TalveTixItemListener(this, dataRef))
        holder.bookList!!.layoutManager = LinearLayoutManager(mContext)
        holder.bookList!!.adapter = adapter
    }

    private fun bindVideo(holder: VideoHolder, data: TalveTixInfo.DataBean) {
        // books[0] exists here, because getItemViewType chose the video type only for a non-empty
        // books list with a video on its first entry.
        val book = data.books[0]
        val bookRef = Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>()
        bookRef.element = book
        holder.player!!.setBookInfo(book)
        // The player receives the activity only when the adapter was built with an Activity
        // context.
        if (mContext is Activity) {
            holder.player!!.setActivity(mContext)
        }
        holder.player!!.setVideoPath(book.video)
        holder.bookView!!.text = book.book_title
        // The title tap listener receives the boxed book and slot 0.
        holder.bookView!!.setOnClickListener(VideoItemClickListener(this, bookRef, 0))
        holder.visibleLayout!!.setVisibilityListener(VideoVisibilityListener(this, holder))
    }

    private fun bindCovers(holder: CoverViewProvider, data: TalveTixInfo.DataBean) {
        // One box per slot, where a null element marks an empty slot. A section with two books
        // fills slots 0 and 1 and leaves 2 to 5 INVISIBLE with empty names.
        val refs = ArrayList<Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>>()
        for (i in 0 until 6) {
            val ref = Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>()
            ref.element = if (data.books != null && i < data.books.size) data.books[i] else null
            refs.add(ref)
            holder.coverLayouts[i]!!.visibility = if (ref.element == null) View.INVISIBLE else View.VISIBLE
            holder.nameViews[i]!!.text = ref.element?.book_title ?: ""
        }
        val dataRef = Ref.ObjectRef<TalveTixInfo.DataBean>()
        dataRef.element = data
        // The first row reports slots 1 to 3 of module 1, the second row slots 2 to 4 of module 2.
        if (refs[0].element != null) holder.coverLayouts[0]!!.setOnClickListener(BookSlot1ClickListener(this, refs[0].element!!, 0, data))
        if (refs[1].element != null) holder.coverLayouts[1]!!.setOnClickListener(BookSlot2ClickListener(this, refs[1].element!!, 1, data))
        if (refs[2].element != null) holder.coverLayouts[2]!!.setOnClickListener(BookSlot3ClickListener(this, refs[2].element!!, 2, data))
        // These listeners take a non-null-typed copy of the box and the boxed section, while the
        // first three take the book and section directly.
        if (refs[3].element != null) holder.coverLayouts[3]!!.setOnClickListener(MallBookSlot2ClickListener(this, nonNullRef(refs[3]), 3, dataRef))
        if (refs[4].element != null) holder.coverLayouts[4]!!.setOnClickListener(MallBookSlot3ClickListener(this, nonNullRef(refs[4]), 4, dataRef))
        if (refs[5].element != null) holder.coverLayouts[5]!!.setOnClickListener(MallBookSlot4ClickListener(this, nonNullRef(refs[5]), 5, dataRef))
        // The task receives all six boxes, nulls included, and runs once the row's
        // VisibleLinearLayout reports it visible.
        val coverTask = CoverLoadTask(this, refs[0], holder, refs[1], refs[2], refs[3], refs[4], refs[5])
        holder.visibleLayout!!.setVisibilityListener(coverTask)
        // A row bound while already on screen gets no new window-visibility change.
        if (holder.itemView.isAttachedToWindow) {
            coverTask.onShow()
        }
    }

    /**
     * Copies a box's element into a new box typed as non-null; callers pass only boxes whose
     * element they have checked is non-null.
     */
    private fun nonNullRef(ref: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>): Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean> {
        val result = Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>()
        result.element = ref.element
        return result
    }

    /** A slide with a link opens it; the others only count. */
    private fun openSlide(position: Int) {
        try {
            val slide = slides[position]
            if (!TextUtils.isEmpty(slide.url)) {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("web_url", slide.url)
                mContext.startActivity(intent)
            }
            // The tap is counted whether or not a link opened. An out-of-range position throws
            // before either step and is only logged.
            val args = HashMap<String, Any>()
            args["type"] = mallId
            args["position"] = position
            EventTracker.getInstance(mContext).trackEventWithMap("mall_banner_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Shows the tapped rank's books under the rank names. */
    fun setRankBooks(holder: SelectionCallback, books: List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>, index: Int) {
        // The list is boxed so the listener reads the list this call installed. A reported
        // position indexes that list, so position 2 opens the third book's id.
        val booksRef = Ref.ObjectRef<List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>>()
        booksRef.element = books
        holder.bookAdapter!!.setBooks(books)
        holder.bookAdapter!!.setItemListener(object : PositionListener {
            override fun onItemChosen(position: Int) {
                onItemSelect(booksRef.element[position].book_id)
            }

            override fun onItemRemoved(position: Int) {
            }
        })
        // The whole nested list is refreshed, since ranks can hold different numbers of books.
        holder.bookAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rank books, and ids passed in through the companion, open without the video flag and without
     * a start time.
     */
    fun onItemSelect(bookId: Int) {
        openBookDetail(bookId, false, 0)
    }

    private fun openBookDetail(bookId: Int, hasVideo: Boolean, videoTime: Int) {
        try {
            val intent = Intent(mContext, BookDetailActivity::class.java)
            intent.putExtra("book_id", bookId)
            intent.putExtra("is_book_detail_video", hasVideo)
            // A time of 0 or less adds no video_curr_dur extra.
            if (videoTime > 0) {
                intent.putExtra("video_curr_dur", videoTime)
            }
            mContext.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Opens the book's detail and counts the tap on it. */
    fun onBookClick(book: TalveTixInfo.DataBean.BooksBean, position: Int) {
        // The video flag is set when the book's video is non-empty, and the tap is counted after
        // the screen has been started.
        openBookDetail(book.book_id, !TextUtils.isEmpty(book.video), 0)
        trackBook(book, position)
    }

    /**
     * These three names all lead to onBookClick.
     */
    fun handleBookClick(book: TalveTixInfo.DataBean.BooksBean, position: Int) = onBookClick(book, position)

    fun clickBook(book: TalveTixInfo.DataBean.BooksBean, position: Int) = onBookClick(book, position)

    fun turnToBookDetail(book: TalveTixInfo.DataBean.BooksBean, position: Int) = onBookClick(book, position)

    private fun trackBook(book: TalveTixInfo.DataBean.BooksBean?, position: Int) {
        try {
            // A null book counts nothing.
            if (book == null) return
            val args = HashMap<String, Any>()
            args["type"] = mallId
            args["bookid"] = book.book_id
            args["position"] = position
            EventTracker.getInstance(mContext).trackEventWithMap("mall_book_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Counts a tap in a section: the module kind, the section and the slot tapped. */
    fun trackBookClick(module: Int, data: TalveTixInfo.DataBean?, slot: Int) {
        try {
            // A null section counts nothing, and a null mall_name is sent as "".
            if (data == null) return
            val args = HashMap<String, Any>()
            args["type"] = mallId
            args["module"] = module
            args["listid"] = data.mall_id
            args["name"] = data.mall_name ?: ""
            args["position"] = slot
            EventTracker.getInstance(mContext).trackEventWithMap("mall_module_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * These four names all lead to trackBookClick.
     */
    fun handleSectionClick(module: Int, data: TalveTixInfo.DataBean?, slot: Int) = trackBookClick(module, data, slot)

    fun handleTypeClick(module: Int, data: TalveTixInfo.DataBean?, slot: Int) = trackBookClick(module, data, slot)

    fun reportSlotClick(module: Int, data: TalveTixInfo.DataBean?, slot: Int) = trackBookClick(module, data, slot)

    fun sendCommonStatistical(module: Int, data: TalveTixInfo.DataBean?, slot: Int) = trackBookClick(module, data, slot)

    /** Opens the whole list of a section. */
    private fun openMall(name: String, mallId: Int) {
        // The parameter mallId shadows the field, so the section's id is sent here, not the
        // page's.
        val intent = Intent(mContext, XiaoBianTuiJianActivity::class.java)
        intent.putExtra("tag_tuijian_activity", mallId)
        intent.putExtra("tag_tuijian_name", name)
        mContext.startActivity(intent)
    }

    private fun selectMall(mallId: Int) {
        try {
            val args = HashMap<String, Any>()
            // this.mallId names the page, while mallId names the section whose "more" was tapped.
            args["type"] = this.mallId
            args["listid"] = mallId
            EventTracker.getInstance(mContext).trackEventWithMap("mall_more_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    class LunBoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lunBoView: LunBoView? = view.findViewById(R.id.lbv_mall_bo)
        val visibleLayout: VisibleLinearLayout? = view.findViewById(R.id.vll_mall_lunbo)
    }

    /** The six covers of a section, with their names and tap areas. */
    class CoverViewProvider(view: View) : RecyclerView.ViewHolder(view) {
        val visibleLayout: VisibleLinearLayout? = view.findViewById(R.id.vll_mall_covers)
        val cover1: ImageView? = view.findViewById(R.id.iv_mall_cover1)
        val cover2: ImageView? = view.findViewById(R.id.iv_mall_cover2)
        val cover3: ImageView? = view.findViewById(R.id.iv_mall_cover3)
        val cover4: ImageView? = view.findViewById(R.id.iv_mall_cover4)
        val cover5: ImageView? = view.findViewById(R.id.iv_mall_cover5)
        val cover6: ImageView? = view.findViewById(R.id.iv_mall_cover6)
        val coverLayouts: List<LinearLayout?> = listOf(
            view.findViewById(R.id.ll_mall_cover1), view.findViewById(R.id.ll_mall_cover2),
            view.findViewById(R.id.ll_mall_cover3), view.findViewById(R.id.ll_mall_cover4),
            view.findViewById(R.id.ll_mall_cover5), view.findViewById(R.id.ll_mall_cover6)
        )
        val nameViews: List<TextView?> = listOf(
            view.findViewById(R.id.tv_mall_cover_name1), view.findViewById(R.id.tv_mall_cover_name2),
            view.findViewById(R.id.tv_mall_cover_name3), view.findViewById(R.id.tv_mall_cover_name4),
            view.findViewById(R.id.tv_mall_cover_name5), view.findViewById(R.id.tv_mall_cover_name6)
        )
    }

    /** A ranks section: the rank names and the selected rank's books. */
    class SelectionCallback(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * nameList shows the rank names horizontally and bookList shows the selected rank's books
         * vertically, as bindRanks sets them up.
         */
        val nameList: RecyclerView? = view.findViewById(R.id.rcv_mall_rank_name)
        val bookList: RecyclerView? = view.findViewById(R.id.rcv_mall_rank_book)
        /**
         * Assigned in each bindRanks, and setRankBooks requires it to be non-null, so it must be
         * set before that call.
         */
        var bookAdapter: RankAdapter3? = null
    }

    class ListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bookList: RecyclerView? = view.findViewById(R.id.rcv_mall_section)
    }

    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val visibleLayout: VisibleLinearLayout? = view.findViewById(R.id.vll_mall_video)
        val player: MyVideoPlayer? = view.findViewById(R.id.mvp_mall_video)
        val bookView: TextView? = view.findViewById(R.id.tv_mall_video_book)
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView? = view.findViewById(R.id.tv_next_load_data)
        val gifView: GifImageView? = view.findViewById(R.id.recom_gif_progress)
    }

    companion object {
        /**
         * Static entry points for the listener classes, which cannot reach private members.
         * getContext and getAppContext both return the context given to the constructor.
         */
        @JvmStatic
        fun getContext(adapter: TalveTixAdapter): Context = adapter.mContext

        @JvmStatic
        fun getAppContext(adapter: TalveTixAdapter): Context = adapter.mContext

        @JvmStatic
        fun getMallList(adapter: TalveTixAdapter): MutableList<TalveTixInfo.DataBean> = adapter.mallList

        @JvmStatic
        fun getPositionListener(adapter: TalveTixAdapter): PositionListener? = adapter.positionListener

        @JvmStatic
        fun openMall(adapter: TalveTixAdapter, name: String, mallId: Int) = adapter.openMall(name, mallId)

        @JvmStatic
        fun selectMall(adapter: TalveTixAdapter, mallId: Int) = adapter.selectMall(mallId)

        @JvmStatic
        fun setMallId(adapter: TalveTixAdapter, mallId: Int) = adapter.selectMall(mallId)

        @JvmStatic
        fun onBookClick(adapter: TalveTixAdapter, book: TalveTixInfo.DataBean.BooksBean, position: Int) =
            adapter.onBookClick(book, position)

        @JvmStatic
        fun onBookItemClick(adapter: TalveTixAdapter, bookId: Int) = adapter.onItemSelect(bookId)

        @JvmStatic
        fun onVideoItemClick(adapter: TalveTixAdapter, book: TalveTixInfo.DataBean.BooksBean, position: Int) {
            adapter.openBookDetail(book.book_id, true, 0)
            adapter.trackBook(book, position)
        }

        @JvmStatic
        fun trackBookClick(adapter: TalveTixAdapter, book: TalveTixInfo.DataBean.BooksBean?, position: Int) =
            adapter.trackBook(book, position)

        @JvmStatic
        fun onSectionClick(adapter: TalveTixAdapter, module: Int, data: TalveTixInfo.DataBean?, slot: Int) =
            adapter.trackBookClick(module, data, slot)

        @JvmStatic
        fun onSlotClick(adapter: TalveTixAdapter, module: Int, data: TalveTixInfo.DataBean?, slot: Int) =
            adapter.trackBookClick(module, data, slot)

        @JvmStatic
        fun onModuleItemClick(adapter: TalveTixAdapter, module: Int, data: TalveTixInfo.DataBean?, slot: Int) =
            adapter.trackBookClick(module, data, slot)

        @JvmStatic
        fun trackSectionClick(adapter: TalveTixAdapter, module: Int, data: TalveTixInfo.DataBean?, slot: Int) =
            adapter.trackBookClick(module, data, slot)

        @JvmStatic
        fun trackDataClick(adapter: TalveTixAdapter, module: Int, data: TalveTixInfo.DataBean?, slot: Int) =
            adapter.trackBookClick(module, data, slot)
    }
}

/** The mall helpers in this package also name the adapter TalveTixFragment. */
typealias TalveTixFragment = TalveTixAdapter
