/*
 * Click handler that reads the bean and index from their shared Ref holders at click time, hands
 * the bean to the controller, then reports a click event.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean
import kotlin.jvm.internal.Ref

class BrowseDetailClickListener(
    private val controller: BrowseColumnController,
    private val data: Ref.ObjectRef<BrowseColumnBean.ValuesBean>,
    private val index: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {
        val data2 = data.element
        controller.handleItemClick(data2)
        controller.handleClickEvent(3, index.element, 2, 1)
    }
}
