/*
 * Click handler for a browse-column item: each click passes the captured bean to the controller's
 * click tracking, then reports a display event with the captured position.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean

class BrowseColumnTypeFiveClickListener : View.OnClickListener {
    private var bookbean: BrowseColumnBean.ValuesBean
    private var position = 0
    private var baseAdapter: BrowseColumnController? = null

    constructor(baseAdapter: BrowseColumnController, valuesbean: BrowseColumnBean.ValuesBean, position: Int) {
        this.baseAdapter = baseAdapter
        this.bookbean = valuesbean
        this.position = position
    }


    override fun onClick(v: View) {
        baseAdapter!!.TrackClickBookEvent(bookbean)
        // The final 5 is the only argument that differs from BrowseColumnTypeFourClickListener.
        baseAdapter!!.TrackBookShow(3, position, 2, 5)
    }
}
