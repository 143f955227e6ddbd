/*
 * Receives a loaded chapter list. A lone entry with code "2" shows the network error, any other
 * non-empty list is stored on the activity and then refreshed, and an empty list changes nothing.
 */
package app.readbook.listener

import com.pelritec.readbook.bean.ChapterListBean
import com.pelritec.readbook.view.activity.ChapterListActivity
import app.logging.Logger
import io.reactivex.functions.Consumer

class ChapterListLoadConsumer<T>(val activity: ChapterListActivity): Consumer<List<ChapterListBean>> {

    override fun accept(t: List<ChapterListBean>) {
        // a single entry with code 2 signals a failed load
        if (t.size == 1 && t[0].code.contentEquals(2.toString())) {
            ChapterListActivity.runShowNetworkError(activity)
            return
        }
        if (t.isNotEmpty()) {
            Logger.logDebug("catalog list size " + t!!.size)
            ChapterListActivity.setChapterList(activity, t)
            ChapterListActivity.runRefreshChapterList(activity)
        }
    }
}
