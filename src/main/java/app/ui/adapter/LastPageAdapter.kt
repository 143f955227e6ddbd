/*
 * Shows a list of recommended books and records clicks on each row's detail view. Each row has a
 * cover, a title, a category/status/count line and a shelf count. onBindViewHolder fills the row
 * and attaches a BookItemClickListener that carries this adapter and the position. That listener
 * reaches context, dataList and trackRecommendClick through the static companion functions.
 * trackRecommendClick sends one analytics event with the book id and position. Binding and
 * tracking both catch any Exception and only log it.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics as EventTracker
import app.logging.CoverTransformation
import app.logging.DensityUtil
import app.logging.Logger
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.LastPageBean
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class LastPageAdapter(
    context: Context,
    mList: List<LastPageBean.DataBean>
) : RecyclerView.Adapter<LastPageAdapter.LastPageViewHolder>() {
    internal val dataList: List<LastPageBean.DataBean>
    internal val context: Context
    private val contextRef: WeakReference<Context>

    class LastPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var coverView: ImageView? = null
        var nameView: TextView? = null
        var typeCountView: TextView? = null
        var shelfView: TextView? = null
        var detailView: TextView? = null

        init {
            coverView = view.findViewById(ResId.iv_last_pager_item_icon)
            nameView = view.findViewById(ResId.tv_last_pager_item_name)
            typeCountView = view.findViewById(ResId.tv_last_pager_item_type_count)
            shelfView = view.findViewById(ResId.tv_last_pager_item_shelf)
            detailView = view.findViewById(ResId.tv_last_pager_detail)
        }
    }

    init {
        contextRef = WeakReference(context)
        this.context = contextRef.get()!!
        dataList = mList
    }

    /**
     * Only the detail view is clickable; each bind replaces the listener, so recycled holders
     * carry the current position.
     */
    fun bindItemClick(holder: LastPageViewHolder, position: Int) {
        holder.detailView!!.setOnClickListener(BookItemClickListener(this, position))
    }

    internal fun trackRecommendClick(bookId: Int, position: Int) {
        try {
            // Values are stored as strings: book 42 at position 3 gives bookid "42" and position
            // "3".
            val map = HashMap<String, String>()
            map.put("bookid", bookId.toString())
            map.put("position", position.toString())

            // If the event call throws, the exception is logged here and does not reach the click
            // handler.
            EventTracker.instance(context).trackEventWithMap("reader_end_recommend_click", map)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun getItemCount(): Int {
        if (!dataList.isEmpty()) {
            return dataList.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastPageViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_last_pager, parent, false)
        return LastPageViewHolder(view)
    }

    override fun onBindViewHolder(recomViewHolder: LastPageViewHolder, position: Int) {
        try {
            // If any step of the bind throws, the exception is logged and the row keeps whatever
            // was set before it.
            val dataBean = dataList[position]

            recomViewHolder.nameView!!.text = dataBean.book_title

            val categoryBean = dataBean.category
            // Parts are joined with " · ", e.g. category "Novel", status "Ongoing" and count "120"
            // give "Novel · Ongoing · 120".
            recomViewHolder.typeCountView!!.text = categoryBean.cat_l1_name + " · " + dataBean.serial_status + " · " + dataBean.count
            recomViewHolder.shelfView!!.text = dataBean.shelf_count

            // Picasso is asked to load only for a non-empty URL; otherwise the cover view is not
            // touched.
            if (!TextUtils.isEmpty(dataBean.cover_img)) {
                // A corner radius of 10 dp is converted to pixels for the current screen density
                // before the cover is transformed.
                val radius = DensityUtil.dp2px(context, 10f)
                Picasso.get()
                    .load(dataBean.cover_img)
                    .transform(CoverTransformation(radius))
                    .into(recomViewHolder.coverView)
            }

            bindItemClick(recomViewHolder, position)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Gives Java callers static access to the adapter's internal members.
     */
    companion object {
        @JvmStatic
        fun getContext(adapter: LastPageAdapter) = adapter.context

        @JvmStatic
        fun getDataList(adapter: LastPageAdapter) = adapter.dataList

        @JvmStatic
        fun forwardRecommendClick(adapter: LastPageAdapter, bookId: Int, position: Int) = adapter.trackRecommendClick(bookId, position)
    }
}
