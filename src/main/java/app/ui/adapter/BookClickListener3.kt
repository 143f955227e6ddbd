/*
 * Forwards a click on one book to the fragment, reading both Ref holders at click time, so their
 * current contents are used.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

/**
 * 书籍点击监听
 */
class BookClickListener3(
    private val fragment: TalveTixFragment,
    private val bookRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val position: Int,
    private val dataRef: Ref.ObjectRef<TalveTixInfo.DataBean?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleBookClick(bookRef.element!!, position)
        // The book must be non-null at click time, but the data passed here may be null.
        fragment.handleTypeClick(4, dataRef.element, 0)
    }
}
