/*
 * Scrolls the tag list so the chosen position sits at the top, with offset 0, and ignores
 * removals. The cached view must be a RecyclerView with a LinearLayoutManager, or the casts throw.
 */
package app.readbook.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ResId
import app.reader.callback.PositionListener
import com.pelritec.readbook.view.activity.BookCategoryActivity

class BookCategoryTagScrollListener(val activity: BookCategoryActivity): PositionListener {
    override fun onItemChosen(position: Int) {
        val layoutManager = (activity.findCachedView(ResId.rcv_categry_tag_data) as RecyclerView).layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun onItemRemoved(position: Int) {}
}
