/*
 * Click handler for the third book slot: opens the book through the fragment's clickBook, then
 * reports the click with slot number 3.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo

class BookSlot3ClickListener(
    private val owner: TalveTixFragment,
    private val booksRef: TalveTixInfo.DataBean.BooksBean,
    private val index: Int,
    private val dataRef: TalveTixInfo.DataBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.clickBook(booksRef, index)
        owner.reportSlotClick(1, dataRef, 3)
    }
}
