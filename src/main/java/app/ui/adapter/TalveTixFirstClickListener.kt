/*
 * Reports a tap to TalveTixAdapter in two steps: first onBookClick with the book from bookRef and
 * the position, then onModuleItemClick with the data from dataRef and the arguments 4 and 1.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class TalveTixFirstClickListener(private val owner: TalveTixAdapter, private val bookRef: Ref.ObjectRef<*>, private val position:Int, private val dataRef: Ref.ObjectRef<*>) : View.OnClickListener {
    /**
     * Both refs are read at tap time, so the elements they hold then are used; an element of
     * another type throws ClassCastException.
     */
    override fun onClick(view: View) {
        TalveTixAdapter.onBookClick(
            owner,
            bookRef.element as TalveTixInfo.DataBean.BooksBean,
            position
        )
        TalveTixAdapter.onModuleItemClick(
            owner, 4, dataRef.element as TalveTixInfo.DataBean, 1
        )
    }
}
