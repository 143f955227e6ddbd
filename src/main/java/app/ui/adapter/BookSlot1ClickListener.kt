/*
 * Click handler for the first book slot: opens the book through the fragment's clickBook, then
 * reports the click with slot number 1.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo

class BookSlot1ClickListener(
    private val owner: TalveTixFragment,
    private val booksRef: TalveTixInfo.DataBean.BooksBean,
    private val index: Int,
    private val dataRef: TalveTixInfo.DataBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.clickBook(booksRef, index)
        owner.reportSlotClick(1, dataRef, 1)
    }
}
