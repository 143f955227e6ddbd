/*
 * Forwards a tap on a book to two static TalveTixAdapter handlers: first the book click with the
 * book and its position, then a section click for the enclosing data item.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo

class BookClickListener4: View.OnClickListener {
    private  val owner: TalveTixAdapter
    private  val bookRef: kotlin.jvm.internal.Ref.ObjectRef<Any>
    private  val position: Int
    private  val dataRef: kotlin.jvm.internal.Ref.ObjectRef<Any>

    constructor(owner: TalveTixAdapter, bookRef: kotlin.jvm.internal.Ref.ObjectRef<Any>, position: Int, dataRef: kotlin.jvm.internal.Ref.ObjectRef<Any>) : super() {
        this.owner = owner
        this.bookRef = bookRef
        this.position = position
        this.dataRef = dataRef
    }

    /**
     * 点击书籍
     */
    override fun onClick(view: View) {
        // Both refs are read when the tap happens, so whatever each element holds at that moment
        // is cast and passed on.
        TalveTixAdapter.onBookClick(owner, (bookRef.element as TalveTixInfo.DataBean.BooksBean), position)
        TalveTixAdapter.onSectionClick(owner, 1, (dataRef.element as TalveTixInfo.DataBean), 0)
    }
}
