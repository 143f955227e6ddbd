/*
 * Shows plain strings as tag rows in a RecyclerView and highlights the row at selectedIndex. Each
 * bind attaches a TagNameItemClickListener built from the adapter and the row position to the name
 * text. The companion's static functions let that listener or other code read the item listener
 * and set the selected index.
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
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.R
import java.lang.ref.WeakReference

class TagNameAdapter(context: Context,mList: List<String>) : RecyclerView.Adapter<TagNameAdapter.NameViewHolder>() {
    private var names : List<String> = mList
    private var contextWeakRef = WeakReference(context)
    private var context : Context = contextWeakRef.get()!!
    internal var selectedIndex: Int = -1
    /**
     * Holds only the most recently inflated row view; each new holder overwrites it.
     */
    private var contentView: View? = null
    internal var itemListener: PositionListener? = null

    override fun getItemCount(): Int = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        contentView = LayoutInflater.from(context).inflate(R.layout.include_categry_tag_item, parent, false)
        return NameViewHolder(contentView!!)
    }

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        try {
            val curNameBean = names[position]
            holder.nameView!!.text = curNameBean

            // Both branches set the background and the text colour so that a recycled holder drops
            // its earlier highlight.
            if (selectedIndex == position) {
                holder.backgroundLayout!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_book_tag_select)
                holder.nameView!!.setTextColor(context.resources.getColor(R.color.white))
            } else {
                holder.backgroundLayout!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_book_tag)
                holder.nameView!!.setTextColor(Color.parseColor("#666666"))
            }

            // The click target is the text view here, not the background layout, so a tap must
            // land on the name to register.
            holder.nameView!!.setOnClickListener(TagNameItemClickListener(this, position))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    class NameViewHolder (name : View) : RecyclerView.ViewHolder(name){
        var nameView = itemView.findViewById<TextView>(R.id.tv_tag_item_name)
        var backgroundLayout = itemView.findViewById<LinearLayout>(R.id.ll_tag_item_bg)
    }

    fun setItemListener(listener: PositionListener){
        this.itemListener = listener
    }

    companion object {
        @JvmStatic
        fun getItemListener(adapter: TagNameAdapter) = adapter.itemListener

        @JvmStatic
        fun assignSelectedIndex(adapter: TagNameAdapter, index: Int) {
            adapter.selectedIndex = index
        }
    }
}
