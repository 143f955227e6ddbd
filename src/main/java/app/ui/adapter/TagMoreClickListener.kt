/*
 * Flips the expanded flag of the clicked category row; a row with no entry counts as collapsed, so
 * the first click expands it. It then redraws every row, which shows or hides the extra tags, and
 * sends an analytics event with the category's cat_id.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BookCategoryInfo

class TagMoreClickListener(
    private val adapter: CategoryTagAdapter,
    private val position: Int,
    private val category: BookCategoryInfo.DataBean.SubsBeanX
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (adapter.expandedStates.containsKey(position)) {
            val state = adapter.expandedStates[position]!!
            adapter.expandedStates[position] = !state
        } else {
            adapter.expandedStates[position] = true
        }
        // The flag is changed before the redraw so that onBindViewHolder reads the new state.
        adapter.notifyDataSetChanged()
        adapter.sendSortMoreEvent(category.cat_id)
    }
}
