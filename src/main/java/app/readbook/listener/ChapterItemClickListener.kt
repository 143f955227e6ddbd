/*
 * Handles a tap in the chapter list. A chapter row closes the screen and returns the tapped
 * position, the getSelectedIndex value and the reversed flag to the caller, while title rows and
 * taps past the end do nothing.
 */
package app.readbook.listener

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import app.logging.Logger
import com.pelritec.readbook.view.activity.ChapterListActivity

class ChapterItemClickListener(val activity: ChapterListActivity): AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val chapterList = ChapterListActivity.getChapterList(activity)
        // A null list skips both checks, so any position is returned.
        if (chapterList != null) {
            // With three chapters, position 3 is past the end and only logs.
            if (position >= chapterList.size) {
                Logger.logDebug("click not more")
                return
            }
            // title rows are not chapters
            if (chapterList.size > 0 && chapterList[position].type.contentEquals("title")) {
                return
            }
        }
        val intent = Intent()
        intent.putExtra("position", position)
        intent.putExtra("book_id", ChapterListActivity.getSelectedIndex(activity))
        intent.putExtra("is_below", ChapterListActivity.isReversedOf(activity))
        // Result code 12 carries the extras, and the adapter is released only after finish is
        // requested.
        activity.setResult(12, intent)
        activity.finish()
        ChapterListActivity.runReleaseAdapter(activity)
    }
}
