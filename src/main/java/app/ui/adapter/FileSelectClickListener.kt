/*
 * Handles a tap on a file select row. Taps on imported files are ignored, folders report their
 * position, and files flip their selection in both the bean and the check icon.
 */
package app.ui.adapter

import android.view.View
import app.res.DrawableRes
import com.pelritec.readbook.bean.FileSeletBean

class FileSelectClickListener(private val fileSelectAdapter: FileSelectAdapter, private val isImported: Boolean, private val fileBean: FileSeletBean, private val position: Int, private val fileSelectViewHolder: FileSelectAdapter.FileSelectViewHolder): View.OnClickListener{

    override fun onClick(v: View?) {
        if (isImported) {
            return
        }
        // A folder tap only notifies when a listener is set.
        if (null != fileSelectAdapter.itemListener && !fileBean.isFile) {
            fileSelectAdapter.itemListener!!.onIndexSelected(position)
        }
        if (fileBean.isFile) {
            if (fileBean.isSelect) {
                fileSelectViewHolder.statusView!!.setImageResource(DrawableRes.icon_choise)
                fileBean.isSelect = false
            } else {
                fileSelectViewHolder.statusView!!.setImageResource(DrawableRes.icon_choise_small)
                fileBean.isSelect = true
            }
            // Reports the new selection state after the toggle; because of !!, a listener must be
            // set before any file is tapped.
            fileSelectAdapter.itemListener!!.onIndexSwitched(position, fileBean.isSelect)
        }
    }
}
