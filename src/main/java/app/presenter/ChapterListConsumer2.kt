/*
 * Receives a chapter list from an RxJava stream and passes it to the presenter's view, skipping
 * empty lists.
 */
package app.presenter

import com.pelritec.readbook.bean.ChapterListBean
import app.logging.Logger
import io.reactivex.functions.Consumer

class ChapterListConsumer2(private val owner: BookDetailPresenter) : Consumer<List<ChapterListBean>> {

    override fun accept(chapterList: List<ChapterListBean>) {
        // A single-element list whose code equals "2" carries no chapters for display, so it is
        // dropped before the view sees it.
        if (chapterList.size == 1 && chapterList[0].code.contentEquals(2.toString())) {
            return
        }
        if (chapterList.size > 0) {
            Logger.logDebug("获取章节数据成功")
            owner.mView.showChapters(chapterList)
        }
    }

}
