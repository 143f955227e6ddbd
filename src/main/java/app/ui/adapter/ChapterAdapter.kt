/*
 * Shows a book's chapter list as RecyclerView rows taken from
 * readHistory.bookInfoBean.chapterlist. onCreateViewHolder inflates each row, and
 * ChapterViewHolder finds its name, status and row views once. onBindViewHolder then fills them
 * per position. The selectedPosition row is bold and in the checked color, while the others take
 * colors from the night-mode setting. The status text shows only for cached chapters,
 * setSelectedPosition moves the highlight, and each row's click goes to a ChapterClickListener
 * built with this adapter and that row's position.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.ReadTextConfig as ReadBookManager
import app.reader.callback.PositionListener
import app.res.ResColor
import app.res.ResId
import app.res.ResLayout
import com.pelritec.readbook.bean.ReadHistoryBean

class ChapterAdapter(context: Context, readHistoryBean: ReadHistoryBean) :
        RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {
    private var readHistory: ReadHistoryBean
    private var context: Context
    /**
     * Starts at 0, so the first chapter is drawn as selected until setSelectedPosition is called.
     */
    private var selectedPosition: Int = 0
    /**
     * Written only through setAdapterListener; code outside the class reads it through
     * getListener.
     */
    internal var listener: PositionListener? = null
        private set

    init {
        this.context = context
        this.readHistory = readHistoryBean
    }

    override fun getItemCount(): Int {
        if (readHistory == null) {
            return 0
        }
        return readHistory.bookInfoBean.chapterlist.size
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val list = readHistory.bookInfoBean.chapterlist
        if (list.isEmpty()) {
            return
        }
        holder.nameView!!.text = list[position].durChapterName
        if (selectedPosition == position) {
            holder.nameView!!.typeface = Typeface.DEFAULT_BOLD
            holder.nameView!!.setTextColor(context.resources.getColor(ResColor.catalog_item_txt_check))//设置当前选中的字体颜色
        } else {
            holder.nameView!!.typeface = Typeface.DEFAULT
            // Night mode is read again on every bind, so rows rebound after a mode change pick up
            // the new colors.
            val readConfig = ReadBookManager.getInstance(context)
            if (readConfig.isNightMode) {
                //夜间模式下字体颜色
                holder.nameView!!.setTextColor(context.resources.getColor(ResColor.catalog_item_txt_yewan))
                holder.statusView!!.setTextColor(context.resources.getColor(ResColor.catalog_item_status_yewan))

            } else {
                holder.nameView!!.setTextColor(context.resources.getColor(ResColor.catalog_item_txt_nor))
                holder.statusView!!.setTextColor(context.resources.getColor(ResColor.catalog_item_status_nor))
            }
        }

        // Cached chapters show the status text; the others use GONE, so the status view takes no
        // space in the row.
        val flag = list[position].hasCache
        if (flag) {
            holder.statusView!!.visibility = View.VISIBLE
        } else {
            holder.statusView!!.visibility = View.GONE
        }

        holder.itemLayout!!.setOnClickListener(ChapterClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterAdapter.ChapterViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(context).inflate(ResLayout.item_chapter, parent, false)
        return ChapterViewHolder(view)
    }

    /**
     * notifyItemChanged only schedules the rebinds, and they run after selectedPosition is updated
     * below, so moving from 2 to 5 redraws row 2 plain and row 5 bold.
     */
    public fun setSelectedPosition(position: Int) {
        notifyItemChanged(this.selectedPosition)
        notifyItemChanged(position)
        this.selectedPosition = position
    }

    fun setAdapterListener(adapterListener: PositionListener) {
        listener = adapterListener
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse them.
     */
    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView? = null
        var statusView: TextView? = null
        var itemLayout: LinearLayout? = null

        init {
            bindViews(itemView)
        }

        fun bindViews(itemView: View) {
            nameView = itemView.findViewById(ResId.tv_chapter_item_name)
            statusView = itemView.findViewById(ResId.tv_chapter_item_status)
            itemLayout = itemView.findViewById(ResId.ll_chapter_item)

        }
    }

    companion object {
        /**
         * JvmStatic lets Java code read the listener as ChapterAdapter.getListener(adapter).
         */
        @JvmStatic
        fun getListener(adapter: ChapterAdapter) = adapter.listener
    }
}
