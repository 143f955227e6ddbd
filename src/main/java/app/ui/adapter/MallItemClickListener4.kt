/*
 * Reports the book click, then a section click with 3 and a final 4. Both Ref elements are read at
 * click time, so later reassignments are what get reported.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class MallItemClickListener4(
	private val adapter: TalveTixAdapter,
	private val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>,
	private val position: Int,
	private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean?>
) :
		View.OnClickListener {

	override fun onClick(v: View?) {
		TalveTixAdapter.trackBookClick(adapter, bookRef.element, position)
		TalveTixAdapter.trackSectionClick(adapter, 3, dataRef.element, 4)
	}
}
