/*
 * On tap, reports the book and its index through TalveTixAdapter.onBookClick, then reports slot 2
 * through onSlotClick.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo.DataBean
import com.pelritec.readbook.bean.TalveTixInfo.DataBean.BooksBean
import kotlin.jvm.internal.Ref

/**
 * 书城书籍栏位二点击监听
 * @param handler
 * @param bookRef
 * @param index
 * @param dataRef
 */
class MallBookSlot2ClickListener(private val handler : TalveTixAdapter, private val bookRef : Ref.ObjectRef<BooksBean>, private val index : Int, private val dataRef : Ref.ObjectRef<DataBean>) : View.OnClickListener {

    override fun onClick(v : View?) {
        TalveTixAdapter.onBookClick(this.handler, this.bookRef.element as BooksBean, this.index)
        // Both values come from the Ref holders at click time, so whatever they hold when the tap
        // happens is what gets reported.
        TalveTixAdapter.onSlotClick(this.handler, 2, this.dataRef.element as DataBean, 2)
    }
}
