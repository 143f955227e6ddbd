/*
 * Shows a list of sub-category entries in a RecyclerView, each row with the entry's cat_name and,
 * when its img is non-empty, an icon loaded by Picasso. onCreateViewHolder inflates the row
 * layout, and the holder looks up its three views once. onBindViewHolder then fills them by
 * position and attaches two click listeners, one on the icon and one on the whole row layout, each
 * built with this adapter and the row position. A PositionListener set through setAdapterListener
 * is kept on the adapter and read back through the static getAdapterListener.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.BookCategoryInfo
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * 子分类列表的适配器
 */
class ChildCategoryAdapter(context: Context, mList: MutableList<BookCategoryInfo.DataBean.SubsBeanX>) :
    RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryViewHolder>() {
    private var items: MutableList<BookCategoryInfo.DataBean.SubsBeanX>? = mList
    private val contextRef = WeakReference(context)
    /**
     * Resolved once at construction; the context passed in must still be reachable then, or the !!
     * throws.
     */
    private val context: Context = contextRef.get()!!

    class ChildCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var nameView: TextView? = null
        private var iconView: ImageView? = null

        private var layout: LinearLayout? = null

        init {
            nameView = view.findViewById(ResId.tv_child_category_name)
            iconView = view.findViewById(ResId.iv_child_category_icon)
            layout = view.findViewById(ResId.ll_child_category_whole)
        }

        fun getIconView(): ImageView? {
            return iconView
        }

        fun getNameView(): TextView? {
            return nameView
        }
        fun getLayout(): LinearLayout? {
            return layout
        }
    }

    private var adapterListener: PositionListener? = null

    fun setAdapterListener(adapterItemListener: PositionListener) {
        this.adapterListener = adapterItemListener
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners(holder: ChildCategoryViewHolder, position: Int) {
        // Both listeners are rebuilt on every bind, so a recycled row always carries its current
        // position.
        holder.getIconView()!!.setOnClickListener(ChildCategoryClickListener(this, position))
        holder.getLayout()!!.setOnClickListener(ChildCategoryTapListener(this,position))
    }

    override fun getItemCount(): Int {
        return if (items.orEmpty().isNotEmpty()) {
            items.orEmpty().size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ChildCategoryViewHolder, position: Int) {
        try {
            // A null list binds nothing; an index outside the list throws and is caught below,
            // leaving the row as it was.
            val tryResult = items ?: return
            val subCategory = tryResult[position]
            holder.getNameView()!!.text = subCategory.cat_name
            // Rows with an empty or null img skip loading, so a recycled row keeps whatever icon
            // it showed before.
            if (!TextUtils.isEmpty(subCategory.img)) {
                val load = Picasso.get().load(subCategory.img)
                // RGB_565 stores two bytes per pixel instead of four for ARGB_8888.
                load.config(Bitmap.Config.RGB_565)
                load.into(holder.getIconView())
            }
            bindListeners(holder, position)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildCategoryViewHolder {
        val view =
            LayoutInflater.from(context).inflate(LayoutRes.item_child_category_name, parent, false)
        return ChildCategoryViewHolder(view)
    }

    companion object {
        @JvmStatic
        fun getAdapterListener(adapter: ChildCategoryAdapter) = adapter.adapterListener
    }
}
