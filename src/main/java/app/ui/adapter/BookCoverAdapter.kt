/*
 * Binds the shelf's books into cover cells, one per list entry, and uses each book's tag to pick a
 * hidden filler, the add-book cell or a normal cover. The adapter keeps the caller's list itself,
 * not a copy, so the caller must notify it after changing that list. Taps and long presses go to
 * listener objects built with this adapter and the cell's position. The companion's static
 * accessors expose the adapter's private listener and selection state to code outside the class,
 * and the listener they return is null until setItemListener runs.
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
import app.reader.callback.PositionListener
import app.readbook.R
import app.res.ResDrawable
import com.pelritec.readbook.bean.BookShelfBean
import java.lang.ref.WeakReference

/**
 * The shelf in cover style, three covers a row. Cells tagged "empty" only fill the last row; the
 * "zui_last" cell invites to find more books. A tap reports the cell through onItemChosen, a long
 * press through onItemRemoved.
 */
class BookCoverAdapter(context: Context, mList: MutableList<BookShelfBean>) :
    RecyclerView.Adapter<BookCoverAdapter.CoverViewHolder>() {

    private val contextRef = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private val books: MutableList<BookShelfBean> = mList
    private var itemListener: PositionListener? = null
    private var selectedPosition = -1

    fun setItemListener(listener: PositionListener) {
        itemListener = listener
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_cover, parent, false)
        return CoverViewHolder(view)
    }

    /**
     * Any failure during binding, such as a view missing from the layout, is logged. The cell then
     * keeps whatever it showed from its last bind, because holders are recycled.
     */
    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        try {
            val book = books[position]
            // A null tag counts as empty and falls through to the normal-cover branch.
            val tag = book.tag ?: ""
            if ("empty".contentEquals(tag)) {
                // INVISIBLE rather than GONE keeps the cell's slot in the row. Both listeners are
                // cleared because a recycled holder may still carry a previous book's.
                holder.itemLayout!!.visibility = View.INVISIBLE
                holder.itemLayout!!.setOnClickListener(null)
                holder.itemLayout!!.setOnLongClickListener(null)
                return
            }
            // Visibility must be restored here, because this holder may have been an empty cell
            // the last time it was bound.
            holder.itemLayout!!.visibility = View.VISIBLE
            if ("zui_last".contentEquals(tag)) {
                holder.iconView!!.setImageResource(ResDrawable.default_book_icon)
                holder.nameView!!.text = context.getString(R.string.shelf_add_book)
            } else {
                holder.nameView!!.text = book.bookTitle
                // A null or empty cover URL gets the default icon. Setting the icon explicitly
                // also replaces the old cover a recycled holder may still show.
                if (!TextUtils.isEmpty(book.coverImg)) {
                    CommonUtils.loadRoundedImage(context, 6f, book.coverImg, ResDrawable.default_book_icon, holder.iconView!!)
                } else {
                    holder.iconView!!.setImageResource(ResDrawable.default_book_icon)
                }
            }
            // The listeners are rebuilt on every bind with the current position, so a holder
            // reused for another book reports that book's position.
            holder.itemLayout!!.setOnClickListener(BookCoverItemClickListener(this, position))
            holder.itemLayout!!.setOnLongClickListener(BookCoverItemLongClickListener(this, position))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemLayout: LinearLayout? = view.findViewById(R.id.ll_bookself_cover_item)
        val iconView: ImageView? = view.findViewById(R.id.iv_bookself_cover_icon)
        val nameView: TextView? = view.findViewById(R.id.tv_bookself_cover_name)
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: BookCoverAdapter): PositionListener? = adapter.itemListener

        @JvmStatic
        fun setSelectedPosition(adapter: BookCoverAdapter, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
