/*
 * Handles server chapter content keyed by chapter index, going through every entry of the map.
 * Code "1" saves the content and reloads the current chapter when the key matches. "BOOKOFF" shows
 * the server message and a load error for the presenter's requested page. Any other code shows an
 * error in that chapter's view and also drops the key from pendingLocalKeys. Each branch removes
 * the key from loadingKeys.
 */
package app.presenter

import com.pelritec.readbook.bean.BookContentServerBean
import io.reactivex.functions.Consumer

class ServerContentConsumer(private val presenter: BookShelfPresenter) : Consumer<Map<Int, BookContentServerBean>> {
    override fun accept(t: Map<Int, BookContentServerBean>) {
        val maps = t
        for (key in maps.keys) {
            val bookContentServerBean = maps[key]!!

            if (bookContentServerBean.code == "1") {
                presenter.saveServerContent(bookContentServerBean, key)
                presenter.loadingKeys.remove(key)
                if (presenter.isCurrentChapter(key)) {
                    presenter.loadCurrentChapter()
                }
            } else if (bookContentServerBean.code == "BOOKOFF") {
                presenter.readerView.showReaderError(bookContentServerBean.msg)
                presenter.showChapterLoadError(presenter.requestedPageIndex)
                presenter.loadingKeys.remove(key)
            } else {
                presenter.contentViews[key]?.showError()
                presenter.loadingKeys.remove(key)
                presenter.pendingLocalKeys.remove(key)
            }
        }
    }
}
