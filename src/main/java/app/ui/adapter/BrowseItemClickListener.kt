/*
 * Click handler that reads the shared Ref holders when clicked, passes the bean to the controller,
 * then reports a click event whose last argument is 0.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean
import kotlin.jvm.internal.Ref

class BrowseItemClickListener(
    private val controller: BrowseColumnController,
    private val data: Ref.ObjectRef<BrowseColumnBean.ValuesBean>,
    private val index: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {
        controller.handleItemClick(data.element)
        controller.handleClickEvent(3, index.element, 2, 0)
    }
}
