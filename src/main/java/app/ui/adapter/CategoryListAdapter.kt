/*
 * Shows category names in a RecyclerView with one highlighted row. The highlighted row gets a
 * white background, bold text and a visible tag view, and it reports a sort_show analytics event
 * each time it is bound. Taps go through CategoryListClickListener with the row's bound position.
 * The companion's static helpers expose private state to outside code.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.umeng.UmengAnalytics
import app.logging.Logger
import app.reader.callback.PositionListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import com.pelritec.readbook.bean.BookCategoryInfo.DataBean

class CategoryListAdapter(private val context: Context, list: List<DataBean>) :
    RecyclerView.Adapter<CategoryListAdapter.CategoryListViewHolder>() {
	/**
	 * Stored as nullable even though the constructor requires a list; getItemCount and
	 * onBindViewHolder both treat null as empty.
	 */
	private val list: List<DataBean>? = list
	/**
	 * Starts at 0, so the first row is highlighted before any call to setHighlightedPosition.
	 */
	private var highlightedPosition = 0
	var listener: PositionListener? = null
		private set

	override fun getItemCount(): Int {
		if (list != null && list.isNotEmpty()) {
			return list.size
		}
		return 0
	}

	fun setHighlightedPosition(i: Int) {
		highlightedPosition = i
		// The full refresh rebinds every visible row, which fires sort_show again for the
		// highlighted row.
		notifyDataSetChanged()
	}

	private fun bindClickListener(holder: CategoryListViewHolder, position: Int) {
		holder.nameView!!.setOnClickListener(CategoryListClickListener(this, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryListViewHolder {
		val view: View = LayoutInflater.from(context).inflate(LayoutRes.item_category_name, parent, false)
		return CategoryListViewHolder(view)
	}

	private fun trackCategoryShow(bean: DataBean) {
		val params: MutableMap<String, String> = HashMap<String, String>()
		params.put("type",bean.cat_id.toString())
		params.put("name",bean.cat_name)
		UmengAnalytics.getInstance(context).trackEventWithMap("sort_show", params)
	}

	/**
	 * A null view from findViewById fails at !! and is caught. A failure at tagView leaves
	 * nameView already styled.
	 */
	override fun onBindViewHolder(holder: CategoryListViewHolder, position: Int) {
		try {
			if (list == null) {
				return
			}
			val bean: DataBean = list[position]
			holder.nameView!!.setText(bean.cat_name)
			if (highlightedPosition == position) {
				holder.nameView.setBackgroundColor(context.resources.getColor(ColorRes.white))
				holder.nameView.setTypeface(Typeface.DEFAULT_BOLD)
				holder.tagView!!.setVisibility(View.VISIBLE)
				// Runs on every bind of the highlighted row, including rebinds after scrolling,
				// not only when the selection changes.
				trackCategoryShow(bean)
			} else {
				holder.nameView.setBackgroundColor(context.resources.getColor(ColorRes.category_list_name_default_bg))
				holder.nameView.setTypeface(Typeface.DEFAULT)
				holder.tagView!!.setVisibility(View.GONE)
			}
			// The position is captured at bind time, so each new listener carries the row's
			// position as bound.
			bindClickListener(holder, position)
		} catch (e: Exception) {
			Logger.logError(e)
		}
	}

	fun setAdapterItemListener(adapterItemListener: PositionListener) {
		listener = adapterItemListener
	}

	class CategoryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val nameView: TextView?
		val tagView: View?

		init {
			nameView = itemView.findViewById<TextView?>(ResId.tv_item_category_name)
			tagView = itemView.findViewById<View?>(ResId.view_tag_color)
		}
	}

    /**
     * Static helpers let outside code read the private list and listener, move the highlight with
     * a refresh, and send the sort_show event.
     */
    companion object {
        @JvmStatic
        fun getListener(adapter: CategoryListAdapter) = adapter.listener

        @JvmStatic
        fun getList(adapter: CategoryListAdapter) = adapter.list

        @JvmStatic
        fun setHighlight(adapter: CategoryListAdapter, position: Int) = adapter.setHighlightedPosition(position)

        @JvmStatic
        fun forwardCategoryShow(adapter: CategoryListAdapter, bean: DataBean) = adapter.trackCategoryShow(bean)
    }
}
