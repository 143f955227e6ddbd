/*
 * Handles item choice from a book list by passing the book_id at that position to the fragment;
 * item removal is ignored.
 */
package app.ui.adapter

import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class TalveTixItemListener(
    private val fragment: TalveTixFragment,
    private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean>
) : PositionListener {
    override fun onItemRemoved(position: Int) {
    }

    override fun onItemChosen(position: Int) {
        // The ref's element is read at tap time, so it uses whatever data is current; a position
        // past books throws.
        TalveTixFragment.onBookItemClick(
            fragment,
            dataRef.element.books[position].book_id
        )

    }
}
