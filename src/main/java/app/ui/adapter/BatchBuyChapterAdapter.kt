/*
 * Shows batch-purchase options as rows, each with a chapter count and a discount, and draws one
 * row as selected. onBindViewHolder fills each row from the list passed in. It picks the selected
 * or unselected background by comparing the row index with selectedPosition, then attaches a new
 * BatchBuyChapterItemClickListener that holds this adapter and the row index. That listener
 * reaches itemListener and selectedPosition through the static companion functions.
 * selectedPosition starts at 0, so the first row is selected at first, and changing it repaints
 * nothing until rows are bound again.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.BatchBuyChapterBean
import java.lang.ref.WeakReference

class BatchBuyChapterAdapter(
    context: Context,
    mList: List<BatchBuyChapterBean.DataBean>
) : RecyclerView.Adapter<BatchBuyChapterAdapter.ChapterViewHolder>() {
    /**
     * Set by setItemListener or directly; read through the companion's getItemListener and may
     * stay null.
     */
    internal var itemListener: PositionListener? = null
    private val dataList: List<BatchBuyChapterBean.DataBean>
    private val context: Context
    private val contextRef: WeakReference<Context>

    internal var selectedPosition = 0

    /**
     * Looks up the three row views once per inflated view so each bind reuses them; the fields are
     * nullable because findViewById returns null for an id that is not in the layout.
     */
    class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layout: LinearLayout?
        var countView: TextView?
        var discountView: TextView?

        init {
            layout = view.findViewById(ResId.ll_item_batch_buy_bg)
            countView = view.findViewById(ResId.tv_item_batch_buy_chapter_count)
            discountView = view.findViewById(ResId.tv_item_batch_buy_discount)
        }
    }

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        dataList = mList
    }

    /**
     * Each bind replaces any earlier listener on the row, so a recycled holder reports the
     * position it was last bound to.
     */
    fun bindItemClick(holder: ChapterViewHolder, position: Int) {
        holder.layout!!.setOnClickListener(BatchBuyChapterItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        if (!dataList.isEmpty()) {
            return dataList.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_batch_chapter_data, parent, false)
        return ChapterViewHolder(view)
    }

    fun setItemListener(adapterItemListener: PositionListener?) {
        itemListener = adapterItemListener
    }

    override fun onBindViewHolder(chapterViewHolder: ChapterViewHolder, position: Int) {
        val dataBean = dataList[position]

        // A one-character suffix is appended to each value, e.g. num 10 and discount 8 give "10章"
        // and "8折".
        chapterViewHolder.countView!!.text = "${dataBean.num}章"
        chapterViewHolder.discountView!!.text = "${dataBean.discount}折"

        // Both branches set the background, because a recycled holder may still carry the other
        // one.
        if (selectedPosition == position) {
            chapterViewHolder.layout!!.setBackgroundResource(ResDrawable.shape_rectangle_batch_buy_chapter_select)
        } else {
            chapterViewHolder.layout!!.setBackgroundResource(ResDrawable.shape_rectangle_batch_buy_chapter_unselect)
        }
        bindItemClick(chapterViewHolder, position)
    }

    companion object {
        // The forms BatchBuyChapterItemClickListener calls from Java.
        @JvmStatic
        fun getItemListener(adapter: BatchBuyChapterAdapter): PositionListener? = adapter.itemListener

        @JvmStatic
        fun updateSelectedPosition(adapter: BatchBuyChapterAdapter, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
