/*
 * Click listener that hands the book and its list position to TalveTixFragment.trackBookClick,
 * then its category data with the fixed values 1 and 4 to trackDataClick.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class HotBookClickListener(private val presenter: TalveTixFragment, private val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>, private val position: Int, private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean>) : View.OnClickListener {

    /**
     * Both refs are read at click time, so whatever they hold then is what gets reported.
     */
    override fun onClick(v: View) {

        //bookMall点击
        TalveTixFragment.trackBookClick(presenter, bookRef.element, position)
        //同一类别点击
        TalveTixFragment.trackDataClick(presenter, 1, dataRef.element, 4)
    }
}
