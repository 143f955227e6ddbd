/*
 * Forwards a tap to the adapter: a book click with the refs' current book and position, then a
 * section click with fixed values 3 and 5.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class BookClickListener(
    private val adapter: TalveTixAdapter,
    private val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>,
    private val position: Int,
    private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean>
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.handleBookClick(bookRef.element, position)
        adapter.handleSectionClick(3, dataRef.element, 5)
    }
}
