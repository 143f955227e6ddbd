/*
 * On click, reports the book in bookRef at its position, then a section click for dataRef's data
 * with 3 and 2. Both refs are read at click time, so later assignments are what get reported.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

internal class MallItemClickListener2(
    private val adapter: TalveTixAdapter,
    private val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>,
    private val position: Int,
    private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean?>
) : View.OnClickListener {

	override fun onClick(v: View?) {
		TalveTixAdapter.trackBookClick(adapter, bookRef.element, position)
		TalveTixAdapter.trackSectionClick(adapter, 3, dataRef.element,2)
	}
}
