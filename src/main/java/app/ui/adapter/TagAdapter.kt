/*
 * Binds a list of book tags to RecyclerView rows. Each row shows the tag name with a fixed
 * drawable and text color and gets a click listener built from this adapter and the row position.
 * A PositionListener registered by the caller is stored and handed back through the companion
 * object, which also lets callers set selectedIndex.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.reader.callback.PositionListener
import app.logging.Logger
import com.pelritec.readbook.bean.BookDeatilInfo
import java.lang.ref.WeakReference

class TagAdapter(context: Context, tagList: MutableList<BookDeatilInfo.DataBean.TagsBean>) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    private val contextRef: WeakReference<Context?> = WeakReference(context)
    private val context = contextRef.get()!!
    private var tagList: MutableList<BookDeatilInfo.DataBean.TagsBean>? = tagList
    private var tagItemView: View? = null
    private var selectedIndex = 0
    private var itemListener: PositionListener? = null

    /**
     * A null or empty list gives 0 rows.
     */
    override fun getItemCount(): Int {
        if (tagList != null && tagList!!.isNotEmpty()) {
            return tagList!!.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.include_categry_tag_item, parent, false)
        // This holds only the most recently inflated row and is overwritten on each create.
        tagItemView = itemView
        return TagViewHolder(itemView)
    }

    /**
     * The listener is stored for retrieval through getItemListener and is not invoked anywhere in
     * this class.
     */
    fun setAdapterItemListener(adapterItemListener: PositionListener) {
        itemListener = adapterItemListener
    }

    /**
     * Every row gets the same drawable and text color here. Any exception during binding is
     * logged, leaving that row partly bound.
     */
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        try {
            if (tagList == null) return
            val tagItem = tagList!![position]
            holder.tagNameView!!.text = tagItem.name
            holder.tagBackground!!.background = context.resources.getDrawable(R.drawable.shape_rectangle_detail_tag_select)
            holder.tagNameView!!.setTextColor(context.resources.getColor(R.color.tab_txt_color))
            holder.tagBackground!!.setOnClickListener(TagItemSelectClickListener(this, position))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagNameView: TextView? = itemView.findViewById(R.id.tv_tag_item_name)
        val tagBackground: LinearLayout? = itemView.findViewById(R.id.ll_tag_item_bg)
    }

    /**
     * These static accessors reach the private listener and selection index of the given adapter.
     */
    companion object {
        @JvmStatic
        fun getItemListener(adapter: TagAdapter) = adapter.itemListener

        @JvmStatic
        fun setSelectedIndex(adapter: TagAdapter, index: Int) {
            adapter.selectedIndex = index
        }
    }
}
