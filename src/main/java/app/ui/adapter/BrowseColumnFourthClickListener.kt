/*
 * Handles a tap the same way as the other column listeners, but passes 3 as the last selection
 * argument.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.BrowseColumnBean

class BrowseColumnFourthClickListener (private val controller: BrowseColumnController, private val valueBean: BrowseColumnBean.ValuesBean, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The value is reported before the selection update.
        controller.onValueSelected(valueBean)
        controller.updateSelection(1,position, 1,3)
    }
}
