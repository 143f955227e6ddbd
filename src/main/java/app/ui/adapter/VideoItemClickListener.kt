/*
 * Forwards a click to the fragment with the book bean held in the ref at click time and the
 * captured row position.
 */
package app.ui.adapter

import android.view.View
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class VideoItemClickListener(
    private val fragment: TalveTixFragment,
    private val videoRef: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        TalveTixFragment.onVideoItemClick(fragment, videoRef.element, position)
    }
}
