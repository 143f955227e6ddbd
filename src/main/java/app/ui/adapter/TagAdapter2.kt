/*
 * Renders tag names as a segmented strip. The first and last rows use start and end shaped
 * backgrounds, middle rows use a flat grey fill, and the selected row uses a highlighted variant
 * with white text. The selection lives in selectedIndex. Tapping a name stores its position and
 * notifies the PositionListener. Neither that tap nor setData refreshes rows, so the caller must
 * trigger a rebind. Any exception during binding is logged instead of thrown.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.PositionListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import java.lang.ref.WeakReference
import app.logging.Logger

class TagAdapter2(context: Context, mList: List<String>) : RecyclerView.Adapter<TagAdapter2.TagViewHolder>() {

    private var contextRef: WeakReference<Context> = WeakReference(context)
    private var context: Context = contextRef.get()!!

    private var listener: PositionListener? = null
    private var tagList: List<String>? = mList

    private var selectedIndex = 0
    /**
     * Overwritten on every onCreateViewHolder, so it only ever refers to the most recently
     * inflated row.
     */
    private var itemView: View? = null
    override fun getItemCount(): Int {
        return if (tagList.isNullOrEmpty()) 0 else tagList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        itemView = LayoutInflater.from(context).inflate(LayoutRes.include_mall_rank2_name_item, parent, false)
        return TagViewHolder(itemView!!)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        try {
            if (tagList == null) return
            val name = tagList!![position]
            holder.nameText!!.text = name

            // For 4 tags endPosition is 3; for a single tag it is 0, the same as the first row.
            val endPosition =tagList!!.size -1

            // Three cases by where the selection sits. With selectedIndex 0 and 4 tags, row 0 gets
            // the selected start shape, row 3 the plain end shape, and rows 1 and 2 the grey fill.
            if (selectedIndex == 0){
                if (position == 0) {
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_start_select)
                    holder.nameText!!.setTextColor(context.resources.getColor(ColorRes.white))
                }else if (position == endPosition){
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_end)
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }else{
                    holder.bgLayout!!.setBackgroundColor(Color.parseColor("#F3F3F3"))
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }
            }else if (selectedIndex == endPosition){
                if (position == endPosition) {
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_end_select)
                    holder.nameText!!.setTextColor(context.resources.getColor(ColorRes.white))
                }else if (position == 0){
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_start)
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }else{
                    holder.bgLayout!!.setBackgroundColor(Color.parseColor("#F3F3F3"))
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }
            }else{
                if (position == endPosition) {
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_end)
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }else if (position == 0) {
                    holder.bgLayout!!.background = context.resources.getDrawable(ResDrawable.shape_rectangle_mall_rank2_start)
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }else if (selectedIndex == position) {
                    holder.bgLayout!!.setBackgroundColor(context.resources.getColor(ColorRes.tab_select_color))
                    holder.nameText!!.setTextColor(context.resources.getColor(ColorRes.white))
                } else {
                    holder.bgLayout!!.setBackgroundColor(Color.parseColor("#F3F3F3"))
                    holder.nameText!!.setTextColor(Color.parseColor("#898989"))
                }
            }


            // Only the name text is the tap target, not the background layout; the captured
            // position is the one at bind time.
            holder.nameText!!.setOnClickListener {
                selectedIndex = position
                if (listener != null) {
                    listener!!.onItemChosen(position)
                }
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Swaps the list without notifying the adapter, so the row count and contents change only
     * after the caller calls a notify method.
     */
    fun setData(updateList: List<String>) {
        this.tagList = updateList
    }

    fun setListener(adapterItemListener: PositionListener) {
        this.listener = adapterItemListener
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameText: TextView? = itemView.findViewById(ResId.tv_tag_item_name)
        var bgLayout:LinearLayout? =itemView.findViewById(ResId.ll_tag_item_bg)

    }
}
