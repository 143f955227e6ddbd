/*
 * Works the same as BrowseColumnClickListener, except that the last trackClick argument is 3
 * instead of 2.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean
import kotlin.jvm.internal.Ref

class BrowseColumnSecondClickListener2(
    val tracker: BrowseColumnController,
    val dataRef: Ref.ObjectRef<*>,
    val indexRef: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View?) {
        tracker.selectValue(dataRef.element as BrowseColumnBean.ValuesBean)

        tracker.trackClick(3, indexRef.element, 2, 3)
    }
}
