/*
 * Forwards a tap on a book row to the adapter: first onBookClick gets the book and its position,
 * then trackBookClick gets the codes 3 and 1 with the value held in dataRef.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

internal class BookClickListener2 : View.OnClickListener {
    val mallFragment: TalveTixAdapter
    val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>
    val position: Int
    val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean?>

    constructor(
        mallFragment: TalveTixAdapter,
        bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
        position: Int,
        dataRef: Ref.ObjectRef<TalveTixInfo.DataBean?>
    ) {
        this.mallFragment = mallFragment
        this.bookRef = bookRef
        this.position = position
        this.dataRef = dataRef
    }

    override fun onClick(v: View?) {
        // Both refs are read at click time; a null book throws here, so the tracking call is then
        // skipped.
        mallFragment.onBookClick(bookRef.element!!, position)
        mallFragment.trackBookClick(
            3,
            dataRef.element, 1
        )
    }
}
