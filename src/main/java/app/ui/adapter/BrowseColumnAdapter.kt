/*
 * Shows a column of album entries in a RecyclerView, followed by one footer row whose text and
 * loading spinner are set through setFooterText. The row type is picked by position: indexes below
 * headerCount are headers, indexes at or past headerCount plus the list size are the footer, and
 * all others are albums. onCreateViewHolder builds the holder for that type, and onBindViewHolder
 * fills it from the list entry at position minus headerCount. Taps on an album row go to a
 * BrowseColumnItemClickListener built with this adapter and the row position.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.ColorRes
import app.logging.CommonUtils
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.res.StringRes
import com.pelritec.readbook.bean.BrowseColumnBean
import com.pelritec.readbook.widget.GifImageView
import java.lang.ref.WeakReference

class BrowseColumnAdapter(context: Context, mList: List<BrowseColumnBean.ValuesBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gives code outside the class access to the private itemListener; it returns null until
     * setItemListener has been called.
     */
    companion object {
        @JvmStatic
        fun getItemListener(adapter: BrowseColumnAdapter): PositionListener? {
            return adapter.itemListener
        }
    }

    private val TYPE_BOTTOM = 1
    private val TYPE_ALBUM = 2      //书
    private val TYPE_FOOTER = 3

    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private var itemListener: PositionListener? = null
    private var dataList: List<BrowseColumnBean.ValuesBean>? = null
    /**
     * Number of rows placed before the first album; at 0, isHeaderPosition is false for every
     * position and albums start at index 0.
     */
    private var headerCount = 0
    /**
     * Number of footer rows added after the albums; any nonzero value turns on footer detection in
     * isFooterPosition.
     */
    private val hasFooter = 1
    private var layoutInflater: LayoutInflater? = null

    /**
     * Text shown in the footer row; it stays empty until setFooterText is called.
     */
    private var footerText = ""

    init {
        dataList = mList
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return headerCount != 0 && position < headerCount
    }

    /**
     * A null or empty list yields 0 rows, so the footer is hidden too; otherwise, for example, 5
     * albums with headerCount 0 give 0 + 5 + 1 = 6 rows.
     */
    override fun getItemCount(): Int {
        return when {
            dataList != null && dataList!!.isNotEmpty() -> headerCount + getDataCount() + hasFooter
            else -> 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> {
                TYPE_BOTTOM
            }
            isFooterPosition(position) -> {
                TYPE_FOOTER
            }
            else -> {
                TYPE_ALBUM
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is logged and not rethrown to the RecyclerView.
        try {
            dataList?.let {
                when (holder) {
                    is AlbumViewHolder -> {
                        // Subtracts the header rows to turn the adapter position into a list
                        // index; with headerCount 0 the two are equal.
                        val valuesBean = it[position - headerCount]
                        holder.titleView!!.text = valuesBean.album_title
                        holder.introView!!.text = valuesBean.album_intro
                        holder.authorView!!.text = valuesBean.announcer.nickname
                        // The count field is hidden on every album row.
                        holder.countView!!.visibility = View.GONE

                        // An empty or null intro hides its view; the VISIBLE branch is needed
                        // because a recycled holder may still carry GONE from an earlier row.
                        if (TextUtils.isEmpty(valuesBean.album_intro)) {
                            holder.introView!!.visibility = View.GONE
                        } else {
                            holder.introView!!.visibility = View.VISIBLE
                        }

                        // Any positive is_finished picks the finished text, color and background;
                        // zero or negative picks the other style.
                        if (valuesBean.is_finished > 0) {
                            holder.statusView!!.text = context.getString(StringRes.wanjie)
                            holder.statusView!!.setTextColor(context.resources.getColor(ColorRes.ting_finish))
                            holder.statusView!!.setBackgroundResource(ResDrawable.shape_rectangle_ting_finish_bg)
                        } else {
                            holder.statusView!!.text = context.getString(StringRes.lianzai)
                            holder.statusView!!.setTextColor(context.resources.getColor(ColorRes.ting_update))
                            holder.statusView!!.setBackgroundResource(ResDrawable.shape_rectangle_ting_update_bg)
                        }

                        if (!TextUtils.isEmpty(valuesBean.cover_url_large)) {
                            CommonUtils.loadRoundedImage(context, 5f, valuesBean.cover_url_large, ResDrawable.default_book_icon,
                                holder.coverView!!)
                        }

                        // The listener is rebuilt on every bind, so it carries the position of the
                        // latest bind.
                        bindItemClick(holder, position)
                    }
                    is FooterViewHolder -> {
                        holder.loadMoreText!!.text = footerText

                        // The spinner shows only when the footer text exactly equals the localized
                        // loading string; any other text hides it.
                        val loading = context.getString(StringRes.loading)
                        if (footerText == loading) {
                            holder.loadingView!!.visibility = View.VISIBLE
                        } else {
                            holder.loadingView!!.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        // Header and footer rows inflate the same layout, but only FooterViewHolder looks up child
        // views; BottomViewHolder binds nothing.
        layoutInflater = LayoutInflater.from(context)
        when (viewType) {
            TYPE_BOTTOM -> {
                itemView = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
                return BottomViewHolder(itemView)
            }
            TYPE_FOOTER -> {
                itemView = layoutInflater!!.inflate(LayoutRes.include_list_bottom_des, parent, false)
                return FooterViewHolder(itemView)
            }
            else -> {
                itemView = layoutInflater!!.inflate(LayoutRes.item_tingbook_more, parent, false)
                return AlbumViewHolder(itemView)
            }
        }
    }

    /**
     * Replaces the footer text and rebinds every row through notifyDataSetChanged, not only the
     * footer.
     */
    fun setFooterText(value: String) {
        footerText = value
        notifyDataSetChanged()
    }

    private fun isFooterPosition(position: Int): Boolean {
        // A position is the footer when it lies at or past the end of headers and albums; with 0
        // headers and 5 albums, position 5 is the footer.
        return hasFooter != 0 && position >= headerCount + getDataCount()
    }

    private fun getDataCount(): Int {
        return dataList!!.size
    }

    private fun bindItemClick(holder: AlbumViewHolder, position: Int) {
        holder.rootLayout!!.setOnClickListener(BrowseColumnItemClickListener(this, position))
    }

    fun setItemListener(adapterItemListener: PositionListener) {
        itemListener = adapterItemListener
    }

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootLayout: RelativeLayout? = view.findViewById(ResId.rv_item_lijian_whole)
        var coverView: ImageView? = view.findViewById(ResId.iv_item_lijian_icon)
        var titleView: TextView? = view.findViewById(ResId.tv_item_lijian_book_name)
        var introView: TextView? = view.findViewById(ResId.tv_item_lijian_book_des)
        var authorView: TextView? = view.findViewById(ResId.tv_item_lijian_book_author)
        var statusView: TextView? = view.findViewById(ResId.tv_item_lijian_book_status)
        var countView: TextView? = view.findViewById(ResId.tv_item_lijian_book_zishu)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loadMoreText: TextView? = itemView.findViewById<TextView>(ResId.tv_next_load_data)
        var loadingView: GifImageView? = itemView.findViewById<GifImageView>(ResId.recom_gif_progress)
    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
