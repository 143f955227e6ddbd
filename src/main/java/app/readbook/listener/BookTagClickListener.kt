/*
 * Opens the category screen for a tapped tag on the book detail screen, then passes the book id
 * and tag id to the detail presenter. The tag list is read through the reference at tap time, so
 * whatever list the reference then holds is the one indexed.
 */
package app.readbook.listener

import android.content.Intent
import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.view.activity.BookCategoryActivity
import com.pelritec.readbook.view.activity.BookDetailActivity
import kotlin.jvm.internal.Ref

class BookTagClickListener(val activity: BookDetailActivity, val tagsRef: Ref.ObjectRef<*>) : PositionListener {

    /** The detail screen hands over the book's tags themselves. */
    constructor(activity: BookDetailActivity, tags: List<*>) : this(activity, Ref.ObjectRef<List<*>>().apply { element = tags })

    override fun onItemChosen(position: Int) {
        // A position outside the list, or an element that is not a TagsBean, throws here before
        // any screen starts.
        val tag = tagsRef.element as List<*>
        val bean = tag[position] as BookDeatilInfo.DataBean.TagsBean

        val intent = Intent(activity.appContext, BookCategoryActivity::class.java)
        intent.putExtra("tag_cat_id", bean.getCat_id())
        intent.putExtra("tag_book_id", bean.getType_id())
        activity.startActivity(intent)

        BookDetailActivity.getPresenter(activity).swapShelfItems(BookDetailActivity.getBookDetail(activity)!!.book_id, bean.id)
    }

    override fun onItemRemoved(position: Int) {}
}
