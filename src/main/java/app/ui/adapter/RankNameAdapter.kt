/*
 * Shows a list of rank names with one entry highlighted. onBindViewHolder styles the row at
 * selectedPosition with a white background, bold 14sp text and a visible colour tag. Every other
 * row gets the plain style. Each bind attaches a RankNameItemClickListener that holds this adapter
 * and the position, and that listener reaches itemListener and the selection through the companion
 * functions. setSelectedPosition only stores the index, so rows change their look the next time
 * they are bound.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.RankName
import java.lang.ref.WeakReference

class RankNameAdapter(
    context: Context,
    mList: List<RankName.DataBean>
) : RecyclerView.Adapter<RankNameAdapter.RankNameViewHolder>() {
    private val dataList: List<RankName.DataBean>
    private val context: Context
    private val contextRef: WeakReference<Context>
    internal var itemListener: PositionListener? = null

    class RankNameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView?
        var tagColorView: View?

        init {
            nameView = view.findViewById(ResId.tv_item_paihang_name)
            tagColorView = view.findViewById(ResId.view_tag_color)
        }
    }

    /**
     * Starts at 0, so the first name is highlighted until another index is set.
     */
    private var selectedPosition = 0

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        dataList = mList
    }

    fun bindItemClick(holder: RankNameViewHolder, position: Int) {
        // Clicks are taken on the name text view; each bind replaces the listener so it carries
        // the current position.
        holder.nameView!!.setOnClickListener(RankNameItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        if (!dataList.isEmpty()) {
            return dataList.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankNameViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_paihangbang_name, parent, false)
        return RankNameViewHolder(view)
    }

    fun setItemListener(adapterItemListener: PositionListener) {
        itemListener = adapterItemListener
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun onBindViewHolder(rankNameViewHolder: RankNameViewHolder, position: Int) {
        try {
            val dataBean = dataList[position]

            rankNameViewHolder.nameView!!.text = dataBean.name

            // Every property is set in both branches, because a recycled holder may carry the
            // other style; textSize is in sp.
            if (selectedPosition == position) {
                rankNameViewHolder.nameView!!.setBackgroundColor(context.resources.getColor(ColorRes.white))
                rankNameViewHolder.nameView!!.typeface = Typeface.DEFAULT_BOLD
                rankNameViewHolder.nameView!!.textSize = 14f
                rankNameViewHolder.tagColorView!!.visibility = View.VISIBLE
            } else {
                rankNameViewHolder.nameView!!.setBackgroundColor(context.resources.getColor(ColorRes.category_list_name_default_bg))
                rankNameViewHolder.nameView!!.typeface = Typeface.DEFAULT
                rankNameViewHolder.nameView!!.textSize = 13f
                rankNameViewHolder.tagColorView!!.visibility = View.GONE
            }

            bindItemClick(rankNameViewHolder, position)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Static forms of the listener getter and the selection setter that Java code can call.
     */
    companion object {
        @JvmStatic
        fun getItemListener(adapter: RankNameAdapter) = adapter.itemListener

        @JvmStatic
        fun updateSelectedPosition(adapter: RankNameAdapter, position: Int) = adapter.setSelectedPosition(position)
    }
}
