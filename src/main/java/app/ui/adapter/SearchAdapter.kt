/*
 * Lists search entries in a RecyclerView and binds each SearchBean to one of two looks chosen by
 * its tag. Tag 3 shows a plain name cell sized from the screen width. Any other tag shows a row
 * with an icon and text, and tag 2 picks the recommendation drawable while other tags pick the
 * history drawable. Both looks attach click listeners that hold the adapter and the bean; those
 * listeners read the current SearchListener through the static getListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.DensityUtil
import app.logging.Logger
import app.reader.callback.SearchListener
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId
import com.pelritec.readbook.bean.SearchBean
import java.lang.ref.WeakReference

class SearchAdapter(context: Context, mList: List<SearchBean>) :
    RecyclerView.Adapter<SearchAdapter.SearchItemHolder>() {
    private var context: Context

    private var contextRef: WeakReference<Context> = WeakReference(context)

    private var items:List<SearchBean> =mList
    /**
     * Holds a single listener; whichever setSearchItemListener overload runs last replaces the
     * previous one.
     */
    internal var listener: SearchListener? = null


    init {
        // The weak reference was just created from a live argument, so the !! cannot fail here;
        // the strong field keeps the context afterwards.
        this.context = contextRef.get()!!
    }

    class SearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameText: TextView = itemView.findViewById(ResId.tv_item_search_reci_name)
        var layoutContainer: LinearLayout = itemView.findViewById(ResId.ll_item_search_history)
        var iconView: ImageView = itemView.findViewById(ResId.iv_item_search_history)
        var historyText: TextView = itemView.findViewById(ResId.tv_item_search_history)

    }

    fun setSearchItemListener(searchItemListener: SearchListener) {
        this.listener = searchItemListener
    }

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size
        } else 0
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SearchItemHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(LayoutRes.item_search, viewGroup, false)
        return SearchItemHolder(itemView)

    }

    override fun onBindViewHolder(holder: SearchItemHolder, i: Int) {

        // Any exception during binding is logged and swallowed, so the holder keeps whatever it
        // last showed.
        try {
            val bean: SearchBean = items[i]
            val width: Int = DensityUtil.getScreenWidth(context)
            if (bean.tag == 3) {
                holder.nameText.visibility = View.VISIBLE
                holder.layoutContainer.visibility = View.GONE
                // The width is one third of the screen width minus 30 dp in pixels; on a 1080 px
                // wide screen that is 360 px minus the pixel value of 30 dp.
                holder.nameText.layoutParams.width = width / 3 - DensityUtil.dp2px(context, 30f)
                holder.nameText.setText(bean.name)
                bindListeners(holder, bean)

            } else {
               
                // Both views get their visibility on every bind, because a recycled holder may
                // last have shown the other look.
                holder.nameText.visibility = View.GONE
                holder.layoutContainer.visibility = View.VISIBLE
                holder.historyText.setText(bean.name)
                if (bean.tag == 2) {
                    holder.iconView.setImageResource(ResDrawable.icon_search_item_tuijian)
                } else {
                    holder.iconView.setImageResource(ResDrawable.icon_search_item_history)
                }
               
                // constant check, always true in this build, so the icon is hidden
                if ("zhangshang".contentEquals("zhangshang")){
                    holder.iconView.visibility=View.GONE
                }

                bindListeners(holder, bean)
            }
        } catch (e: Exception) {
            Logger.logError(e)

        }
    }

    private fun bindListeners(holder: SearchItemHolder, bean: SearchBean) {
        // Both views get listeners whichever look is active, but only the visible view can receive
        // taps.
        holder.nameText.setOnClickListener(SearchClickListener(this, bean))
        holder.layoutContainer.setOnClickListener(SearchTapListener(this, bean))
    }


    /** Hands the tapped history entry to the screen. */
    interface SearchItemListener {
        fun onItemClick(bean: SearchBean?)
    }

    fun setSearchItemListener(searchItemListener: SearchItemListener) {
        // Wraps the SearchItemListener in a SearchListener, so each search result is forwarded to
        // onItemClick with the same bean.
        listener = object : SearchListener {
            override fun onSearchResult(searchBean: SearchBean) = searchItemListener.onItemClick(searchBean)
        }
    }

    companion object {
        /**
         * Static accessor for the adapter's current listener; it returns null if neither setter
         * has been called.
         */
        @JvmStatic
        fun getListener(adapter: SearchAdapter) = adapter.listener
    }
}
