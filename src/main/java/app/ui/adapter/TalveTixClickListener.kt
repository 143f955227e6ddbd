/*
 * Handles a tap on a book in TalveTixFragment: opens that book's detail, then sends a statistics
 * call, reading both beans from their holders at tap time.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class TalveTixClickListener(val owner: TalveTixFragment, val mBean: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>, val position: Int, val dataBean: Ref.ObjectRef<TalveTixInfo.DataBean>) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.turnToBookDetail(mBean.element, position)
        owner.sendCommonStatistical(3, dataBean.element, 0)
    }

}
