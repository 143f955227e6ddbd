/*
 * Lists category names as text rows, giving the highlighted row the check color and the other rows
 * the normal color. Row 0 is a special case: when highlighted, it gets a drawable background
 * instead of plain white. Taps go through CategoryNameClickListener with the bound position. The
 * companion's static helpers read private state and move the highlight.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.callback.TextResultListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResDrawable
import app.res.ResId

/**
 * Highlight styling follows highlightedPosition, which starts at 0 and moves to the row a tap
 * highlights.
 */
class CategoryNameAdapter(private val context: Context, list: List<String>) :
    RecyclerView.Adapter<CategoryNameAdapter.CategoryNameViewHolder>() {
	private val list: List<String>? = list
	/**
	 * Starts at -1. It is only stored and read back through getSelectedPosition, and binding never
	 * uses it.
	 */
	private var selectedPosition = -1
	private var highlightedPosition = 0
	var categoryListener: TextResultListener? = null
		private set

	override fun getItemCount(): Int {
		if (list != null && list.isNotEmpty()) {
			return list.size
		}
		return 0
	}

	private fun bindClickListener(holder: CategoryNameViewHolder, position: Int) {
		holder.nameView!!.setOnClickListener(CategoryNameClickListener(this, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryNameViewHolder {
		val view: View =
			LayoutInflater.from(context).inflate(LayoutRes.item_category_mingxi_name, parent, false)
		return CategoryNameViewHolder(view)
	}

	/**
	 * Unlike CategoryListAdapter, binding has no try/catch, so a null nameView throws out of the
	 * bind.
	 */
	override fun onBindViewHolder(holder: CategoryNameViewHolder, position: Int) {
		if (list == null) {
			return
		}
		holder.nameView!!.text = list[position]
		// Example: with highlightedPosition 0, row 0 takes the drawable background. With
		// highlightedPosition 2, row 0 falls to the last branch and row 2 gets the check color on
		// white.
		if (highlightedPosition == position && position == 0) {
			holder.nameView.setBackgroundResource(ResDrawable.shape_rectangle_category_mingxi_bg)
			holder.nameView.setTextColor(context.resources.getColor(ColorRes.category_mingxi_name_check))
		} else if (highlightedPosition == position) {
			holder.nameView.setTextColor(context.resources.getColor(ColorRes.category_mingxi_name_check))
			holder.nameView.setBackgroundColor(context.resources.getColor(ColorRes.white))
		} else {
			holder.nameView.setTextColor(context.resources.getColor(ColorRes.category_mingxi_name_nor))
			holder.nameView.setBackgroundColor(context.resources.getColor(ColorRes.white))
		}
		bindClickListener(holder, position)
	}

	fun setSelectedPosition(position: Int) {
		selectedPosition = position
	}

	fun setCategorySelectClickListener(categorySelectClickListener: TextResultListener) {
		categoryListener = categorySelectClickListener
	}

	class CategoryNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val nameView: TextView?

		init {
			nameView = itemView.findViewById<TextView?>(ResId.tv_item_category_mingxi_name)
		}
	}

    companion object {
        @JvmStatic
        fun getCategoryListener(adapter: CategoryNameAdapter) = adapter.categoryListener

        @JvmStatic
        fun getList(adapter: CategoryNameAdapter) = adapter.list

        @JvmStatic
        fun getSelectedPosition(adapter: CategoryNameAdapter) = adapter.selectedPosition

        /**
         * Only assigns the field and does not call notifyDataSetChanged, so the caller must
         * refresh the adapter before the change shows.
         */
        @JvmStatic
        fun setHighlight(adapter: CategoryNameAdapter, position: Int) {
            adapter.highlightedPosition = position
        }
    }
}
