/*
 * Binds each shelf book into a row that can slide left to expose a delete button, and marks the
 * add-book row by its tag. The adapter registers itself as every row's LeftSlideView listener. It
 * records the row reported as slid open in openView and closes that row when a different row is
 * touched. Every bind closes its row first, so a recycled row never shows up already open. Taps,
 * long presses and delete taps go to listener objects built with the adapter and position, and
 * those objects read the listeners through the companion's static accessors.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.CommonUtils
import app.logging.Logger
import app.reader.callback.PageIndexListener
import app.reader.callback.PositionListener
import app.reader.callback.ThemeIndexListener
import app.reader.callback.ViewClickListener
import app.readbook.R
import app.res.ResDrawable
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.widget.LeftSlideView
import java.lang.ref.WeakReference

/**
 * The shelf in list style: one row per book, slid left to show its delete button. A tap reports
 * the row through onItemChosen, a long press through onItemRemoved, the delete button through
 * the index listener. Only one row stays slid open.
 */
class BookListAdapter2(context: Context, mList: MutableList<BookShelfBean>) :
    RecyclerView.Adapter<BookListAdapter2.BookViewHolder>(), ViewClickListener {

    private val contextRef = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private val books: MutableList<BookShelfBean> = mList
    private var itemListener: PositionListener? = null
    private var indexListener: PageIndexListener? = null
    private var themeListener: ThemeIndexListener? = null
    private var selectedPosition = -1
    private var multiSelectMode = false
    /**
     * The row last reported slid open, or null; it is the only row onSlideViewClicked will close.
     */
    private var openView: LeftSlideView? = null

    fun setItemListener(listener: PositionListener) {
        itemListener = listener
    }

    fun setIndexListener(listener: PageIndexListener) {
        indexListener = listener
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_list, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        try {
            val book = books[position]
            // The row fills the list's width, so the delete button starts off screen.
            holder.itemLayout!!.layoutParams.width = context.resources.displayMetrics.widthPixels
            // The listener is set again on every bind to tie a recycled row back to this adapter.
            // close() then resets the row, since a recycled holder may have been left slid open.
            holder.slideView!!.setSlidingButtonListener(this)
            holder.slideView!!.close()
            when {
                "zui_last".contentEquals(book.tag ?: "") -> {
                    holder.iconView!!.setImageResource(ResDrawable.default_book_icon)
                    holder.nameView!!.text = context.getString(R.string.shelf_add_book)
                    // The description and the delete button are reset explicitly, because this
                    // holder may have shown a book before.
                    holder.desView!!.text = ""
                    holder.deleteView!!.visibility = View.GONE
                }
                else -> {
                    holder.nameView!!.text = book.bookTitle
                    // A null or empty chapter name falls back to the abstract. For example, a
                    // durChapterName of "" shows book.abstract.
                    holder.desView!!.text = if (TextUtils.isEmpty(book.durChapterName)) book.abstract else book.durChapterName
                    if (!TextUtils.isEmpty(book.coverImg)) {
                        CommonUtils.loadRoundedImage(context, 6f, book.coverImg, ResDrawable.default_book_icon, holder.iconView!!)
                    } else {
                        holder.iconView!!.setImageResource(ResDrawable.default_book_icon)
                    }
                    // Ads are not kept on the shelf, so they cannot be deleted.
                    holder.deleteView!!.visibility = if ("ads".contentEquals(book.tag ?: "")) View.GONE else View.VISIBLE
                }
            }
            // The listeners capture the bind-time position and are replaced on each bind. The
            // delete listener is set on the add-book row too, where its button is GONE.
            holder.itemLayout!!.setOnClickListener(BookList2ItemClickListener(this, position))
            holder.itemLayout!!.setOnLongClickListener(BookList2ItemLongClickListener(this, position))
            holder.deleteView!!.setOnClickListener(BookList2IndexClickListener(this, position))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** A row slid open: it becomes the open one. */
    override fun onViewClicked(view: View) {
        // The cast assumes only LeftSlideView rows call back here; any other view would throw
        // ClassCastException.
        openView = view as LeftSlideView
    }

    /** A row touched: any other open row closes. */
    override fun onSlideViewClicked(leftSlideView: LeftSlideView) {
        // Touching the open row itself leaves it open. Touching any other row closes the open one
        // and forgets it, so the next slide is recorded afresh by onViewClicked.
        if (openView != null && openView != leftSlideView) {
            openView!!.close()
            openView = null
        }
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val slideView: LeftSlideView? = view.findViewById(R.id.lsv_bookself_item)
        val itemLayout: LinearLayout? = view.findViewById(R.id.ll_bookself_item)
        val iconView: ImageView? = view.findViewById(R.id.iv_bookself_item_icon)
        val nameView: TextView? = view.findViewById(R.id.tv_bookself_item_name)
        val desView: TextView? = view.findViewById(R.id.tv_bookself_item_des)
        val deleteView: TextView? = view.findViewById(R.id.tv_bookself_item_delete)
    }

    companion object {
        /**
         * Static accessors for the row listener classes. The listener getters return null until
         * the matching setter has run.
         */
        @JvmStatic
        fun getItemListener(adapter: BookListAdapter2): PositionListener? = adapter.itemListener

        @JvmStatic
        fun getIndexListener(adapter: BookListAdapter2): PageIndexListener? = adapter.indexListener

        @JvmStatic
        fun getThemeListener(adapter: BookListAdapter2): ThemeIndexListener? = adapter.themeListener

        @JvmStatic
        fun isMultiSelectMode(adapter: BookListAdapter2): Boolean = adapter.multiSelectMode

        /**
         * Rebinds every row, and since each bind calls close(), this also closes any slid-open
         * row.
         */
        @JvmStatic
        fun refreshSelection(adapter: BookListAdapter2) = adapter.notifyDataSetChanged()

        @JvmStatic
        fun setSelectedPosition(adapter: BookListAdapter2, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
