/*
 * Fills a RecyclerView with an optional banner row followed by one row per audio column in
 * mallData. The banner row exists only while banners is non-empty, so every column position is
 * shifted by headerCount(), 0 or 1, before it indexes mallData. A column row fills six fixed slots
 * from the column's values and hides the unused ones. Loading its covers is left to a
 * ColumnCoverLoader, which runs once the row's VisibleLinearLayout reports the row visible or when
 * the row is already attached. Several public names are aliases: each selection alias leads to
 * onValueSelected and each tracking alias to updateSelection.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.config2.AudioCache
import app.logging.Logger
import app.reader.callback.PositionListener
import app.readbook.R
import com.pelritec.readbook.bean.BrowseColumnBean
import com.pelritec.readbook.bean.MallTingBean
import com.pelritec.readbook.bean.SlideDataBean
import com.pelritec.readbook.view.activity.BookTingDetailActivity
import com.pelritec.readbook.view.activity.WebViewActivity
import com.pelritec.readbook.widget.LunBoView
import com.pelritec.readbook.widget.VisibleLinearLayout
import java.lang.ref.WeakReference

/**
 * 听书页面的列表
 *
 * The audio book page: the banners on top, then one row per audio column with up to six album
 * covers under the column's title. A tapped album opens its detail screen.
 */
class BrowseColumnController(context: Context, mallData: MutableList<MallTingBean>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contextRef = WeakReference(context)
    val context: Context = contextRef.get()!!
    /**
     * Null mallData gives no column rows rather than an error, through the size fallback in
     * getItemCount.
     */
    private val mallData: MutableList<MallTingBean>? = mallData
    /**
     * The controller's own list, refilled in full by setBanners.
     */
    private val banners: MutableList<SlideDataBean.DataBean> = ArrayList()
    private var itemListener: PositionListener? = null
    private var selectedIndex = 0

    private val bannerType = 1
    private val columnType = 2

    /**
     * Copies the entries, so later changes to the caller's list are not seen. A full refresh is
     * needed because the banner row may appear or vanish, which shifts every other position.
     */
    fun setBanners(list: List<SlideDataBean.DataBean>) {
        banners.clear()
        banners.addAll(list)
        notifyDataSetChanged()
    }

    private fun headerCount(): Int = if (banners.isEmpty()) 0 else 1

    /**
     * For example, 2 banners and 5 columns give 1 + 5 = 6 rows, and no banners with null mallData
     * give 0.
     */
    override fun getItemCount(): Int = headerCount() + (mallData?.size ?: 0)

    /**
     * Position 0 is the banner row only when banners exist; otherwise position 0 is already the
     * first column.
     */
    override fun getItemViewType(position: Int): Int = if (position < headerCount()) bannerType else columnType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == bannerType) {
            BannerHolder(inflater.inflate(R.layout.item_mall_lunbo, parent, false))
        } else {
            MallType3Holder(inflater.inflate(R.layout.item_mall_covers, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is BannerHolder) {
                // The rank and sort entries in the shared banner layout are hidden on this page.
                holder.itemView.findViewById<View>(R.id.tv_mall_entry_rank).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.tv_mall_entry_sort).visibility = View.GONE
                holder.lunBoView!!.setAdapterItemListener(ColumnItemCallback(this))
                // Each banner bind replaces itemListener with one that opens the banner at the
                // given index. Until a banner row is bound, the companion's getter returns null.
                itemListener = object : PositionListener {
                    override fun onItemChosen(position: Int) {
                        openBanner(position)
                    }

                    override fun onItemRemoved(position: Int) {
                    }
                }
                // The LunBoView is handed a copy of banners, not the live list that setBanners
                // clears and refills.
                holder.lunBoView!!.setData(ArrayList(banners))
                holder.lunBoView!!.startAutoPlay()
            } else if (holder is MallType3Holder) {
                // The column row at position p reads mallData[p - headerCount()]; with a banner
                // row, position 3 binds column 2. mallData cannot be null here, because column
                // rows exist only when its size counts.
                bindColumn(holder, mallData!![position - headerCount()], position - headerCount())
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindColumn(holder: MallType3Holder, mallTingBean: MallTingBean, index: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_mall_section_name).text = columnTitle(mallTingBean)
        holder.itemView.findViewById<TextView>(R.id.tv_mall_section_more).visibility = View.GONE
        val values = mallTingBean.browseColumnBeans ?: ArrayList()
        val items = ArrayList<BrowseColumnBean.ValuesBean?>()
        // Slots past the end of the values are null. A column with 4 values leaves slots 4 and 5
        // INVISIBLE with empty names, which keeps the six-cell layout intact.
        for (i in 0 until 6) {
            val value = if (i < values.size) values[i] else null
            items.add(value)
            holder.layouts[i]!!.visibility = if (value == null) View.INVISIBLE else View.VISIBLE
            holder.names[i]!!.text = value?.album_title ?: ""
        }
        // Only filled slots get a listener, and each listener captures its album and the column
        // index within mallData.
        if (items[0] != null) holder.layouts[0]!!.setOnClickListener(BrowseColumnFirstClickListener(this, items[0]!!, index))
        if (items[1] != null) holder.layouts[1]!!.setOnClickListener(BrowseColumnSecondClickListener(this, items[1]!!, index))
        if (items[2] != null) holder.layouts[2]!!.setOnClickListener(BrowseColumnThirdClickListener(this, items[2]!!, index))
        if (items[3] != null) holder.layouts[3]!!.setOnClickListener(BrowseColumnFourthClickListener(this, items[3]!!, index))
        if (items[4] != null) holder.layouts[4]!!.setOnClickListener(BrowseColumnTypeFourClickListener(this, items[4]!!, index))
        if (items[5] != null) holder.layouts[5]!!.setOnClickListener(BrowseColumnTypeFiveClickListener(this, items[5]!!, index))
        // The loader receives all six slot values, nulls included, along with the holder. It is
        // registered as the row's visibility listener, so covers load only once the row is seen.
        val loader = ColumnCoverLoader(this, items[0], holder, items[1], items[2], items[3], items[4], items[5])
        holder.visibleLayout!!.setVisibilityListener(loader)
        // A row bound while already on screen gets no new window-visibility change.
        if (holder.itemView.isAttachedToWindow) {
            loader.onShow()
        }
    }

    /** The column's title, as the audio SDK's column list names it. */
    private fun columnTitle(mallTingBean: MallTingBean): String {
        // Returns "" in four cases: the cached column list is missing, the type is out of range,
        // the title is null, or reading it throws.
        try {
            val columns = AudioCache.getInstance(context).getBrowseColumnType()?.columns ?: return ""
            // type is 1-based: type 1 maps to columns[0], while type 0 or below, or above the
            // column count, gives "".
            val index = mallTingBean.type - 1
            if (index >= 0 && index < columns.size) {
                return columns[index].title ?: ""
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return ""
    }

    private fun openBanner(position: Int) {
        try {
            // An index past the end of banners throws; the exception is logged and nothing opens.
            val banner = banners[position]
            // A banner without a URL does nothing when tapped.
            if (!TextUtils.isEmpty(banner.url)) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("web_url", banner.url)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** Opens the album's detail screen. */
    fun onValueSelected(value: BrowseColumnBean.ValuesBean) {
        try {
            val intent = Intent(context, BookTingDetailActivity::class.java)
            // The id travels as a string under book_id, and author_name falls back to "" when the
            // album has no announcer.
            intent.putExtra("book_id", value.id.toString())
            intent.putExtra("cover_img", value.cover_url_large)
            intent.putExtra("author_name", value.announcer?.nickname ?: "")
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * These four names all lead to onValueSelected and differ only in name.
     */
    fun selectValue(value: BrowseColumnBean.ValuesBean) = onValueSelected(value)

    fun handleItemClick(value: BrowseColumnBean.ValuesBean) = onValueSelected(value)

    fun callOpenBookDetail(value: BrowseColumnBean.ValuesBean) = onValueSelected(value)

    fun TrackClickBookEvent(value: BrowseColumnBean.ValuesBean) = onValueSelected(value)

    /** Counts a tap on an album: the module, the column row, the block and the slot tapped. */
    fun updateSelection(module: Int, index: Int, block: Int, slot: Int) {
        try {
            val args = HashMap<String, Any>()
            args["type"] = module
            args["listid"] = index
            args["block"] = block
            args["position"] = slot
            // The four numbers are sent as given under type, listid, block and position, in one
            // audio_book_click event.
            EventTracker.getInstance(context).trackEventWithMap("audio_book_click", args)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * These three names all lead to updateSelection.
     */
    fun trackClick(module: Int, index: Int, block: Int, slot: Int) = updateSelection(module, index, block, slot)

    fun handleClickEvent(module: Int, index: Int, block: Int, slot: Int) = updateSelection(module, index, block, slot)

    fun TrackBookShow(module: Int, index: Int, block: Int, slot: Int) = updateSelection(module, index, block, slot)

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lunBoView: LunBoView? = view.findViewById(R.id.lbv_mall_bo)
    }

    /** A column row: six album covers with their titles and tap areas. */
    class MallType3Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row's visibility source; bindColumn registers a ColumnCoverLoader on it for each
         * bind.
         */
        val visibleLayout: VisibleLinearLayout? = view.findViewById(R.id.vll_mall_covers)
        val book1Icon: ImageView? = view.findViewById(R.id.iv_mall_cover1)
        val book2Icon: ImageView? = view.findViewById(R.id.iv_mall_cover2)
        val book3Icon: ImageView? = view.findViewById(R.id.iv_mall_cover3)
        val book4Icon: ImageView? = view.findViewById(R.id.iv_mall_cover4)
        val book5Icon: ImageView? = view.findViewById(R.id.iv_mall_cover5)
        val book6Icon: ImageView? = view.findViewById(R.id.iv_mall_cover6)
        /**
         * layouts and names are indexed 0 to 5 by slot, matching the slot loop in bindColumn.
         */
        val layouts: List<LinearLayout?> = listOf(
            view.findViewById(R.id.ll_mall_cover1), view.findViewById(R.id.ll_mall_cover2),
            view.findViewById(R.id.ll_mall_cover3), view.findViewById(R.id.ll_mall_cover4),
            view.findViewById(R.id.ll_mall_cover5), view.findViewById(R.id.ll_mall_cover6)
        )
        val names: List<TextView?> = listOf(
            view.findViewById(R.id.tv_mall_cover_name1), view.findViewById(R.id.tv_mall_cover_name2),
            view.findViewById(R.id.tv_mall_cover_name3), view.findViewById(R.id.tv_mall_cover_name4),
            view.findViewById(R.id.tv_mall_cover_name5), view.findViewById(R.id.tv_mall_cover_name6)
        )
    }

    companion object {
        /**
         * Static accessors for code outside the class. The listener is null until a banner row has
         * been bound.
         */
        @JvmStatic
        fun getItemListener(controller: BrowseColumnController): PositionListener? = controller.itemListener

        @JvmStatic
        fun setSelectedIndex(controller: BrowseColumnController, index: Int) {
            controller.selectedIndex = index
        }
    }
}
