/*
 * Shows a ranked list of books, one row per entry, numbering rows from 1 and tinting the numbers
 * of the first three rows differently. onBindViewHolder fills a RankViewHolder from the entry at
 * the same position and attaches a RankItemClickListener built with this adapter and that
 * position. The listener given to setItemListener is read back through the static getItemListener.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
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
import app.logging.CommonUtils
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import com.pelritec.readbook.bean.TalveTixInfo
import java.lang.ref.WeakReference

class RankAdapter3(context: Context, mList: List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>) : RecyclerView.Adapter<RankAdapter3.RankViewHolder>() {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context = contextRef.get()!!
    private var books: List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>? = null
    private var itemListener: PositionListener? = null
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private var itemView: View? = null

    init {
        books = mList
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: RankAdapter3): PositionListener? {
            return adapter.itemListener;
        }
    }

    /**
     * A null or empty list gives 0 rows; otherwise there is one row per book.
     */
    override fun getItemCount(): Int {
        return when {
            books != null && books!!.isNotEmpty() -> books!!.size
            else -> 0
        }
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must request a
     * refresh for the rows to change.
     */
    fun setBooks(updateList: List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>) {
        books = updateList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        itemView = LayoutInflater.from(context).inflate(LayoutRes.include_mall_rank2_content_item, parent, false)
        return RankViewHolder(itemView!!)
    }

    fun setItemListener(adapterItemListener: PositionListener) {
        itemListener = adapterItemListener
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        // Exceptions during binding are logged and not rethrown.
        try {
            books?.let {
                val bookBean = it[position]
                // The cover is only loaded when cover_img is non-empty.
                if (!TextUtils.isEmpty(bookBean.cover_img)) {
                    CommonUtils.loadRoundedImage(context, 10f,bookBean.cover_img, ResDrawable.default_book_icon, holder.iconView!!)
                }

                // Rank numbers are one-based, so position 0 shows "1".
                holder.indexView!!.text = "${position + 1}"
                holder.nameView!!.text = bookBean.book_title
                holder.hotView!!.text = bookBean.heatrate

                holder.bgLayout!!.setOnClickListener(RankItemClickListener(this, position))

                // Positions 0, 1 and 2, the top three ranks, get the highlight color; every other
                // row gets the plain color, which also resets recycled holders.
                if (position < 3) {
                    holder.indexView!!.setTextColor(Color.parseColor("#F0AD51"))
                } else {
                    holder.indexView!!.setTextColor(Color.parseColor("#666666"))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    class RankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bgLayout: RelativeLayout? = null
        var iconView: ImageView? = null
        var indexView: TextView? = null
        var nameView: TextView? = null
        var hotView: TextView? = null

        init {
            iconView = view.findViewById(ResId.iv_rank2_book_icon)
            bgLayout = view.findViewById(ResId.rl_rank2_bg)
            indexView = view.findViewById(ResId.tv_rank2_book_index)
            nameView = view.findViewById(ResId.tv_rank2_book_name)
            hotView = view.findViewById(ResId.tv_rank2_book_hot)
        }

    }

}
