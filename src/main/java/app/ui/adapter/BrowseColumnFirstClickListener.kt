/*
 * Forwards a tap on a value to the controller, then updates the selection for this item's
 * position.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean

class BrowseColumnFirstClickListener (private val browseColumnController: BrowseColumnController, private val valueBean: BrowseColumnBean.ValuesBean, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        browseColumnController.onValueSelected(valueBean)
        // Only the final argument, 0, differs among the four column click listeners.
        browseColumnController.updateSelection(1,position, 1,0)
    }
}
