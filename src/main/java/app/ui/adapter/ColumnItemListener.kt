/*
 * Turns a chosen position into the matching column entry and passes it to the controller to open
 * book details; removal is ignored.
 */
package app.ui.adapter

import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.BrowseColumnBean

class ColumnItemListener(
    private val owner: BrowseColumnController,
    private val columnList: List<BrowseColumnBean.ValuesBean?>
) : PositionListener {

    override fun onItemRemoved(position: Int) {
        // 空实现
    }

    override fun onItemChosen(position: Int) {
        // The position indexes columnList directly, so an out-of-range position or a null entry
        // throws here.
        owner.callOpenBookDetail(columnList[position]!!)
    }
}
