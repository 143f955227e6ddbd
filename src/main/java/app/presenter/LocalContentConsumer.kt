/*
 * Handles one chapter read from local storage, keyed by chapter index. On code 1 the bean is
 * attached to that chapter in the read history, which is marked cached and rendered if it has a
 * view, and the index leaves the loading bookkeeping. Any other code falls back to loading the
 * chapter from the server.
 */
package app.presenter

import app.logging.Logger
import com.pelritec.readbook.bean.BookContentBean
import io.reactivex.functions.Consumer

class LocalContentConsumer(private val presenter: BookShelfPresenter, private val pageIndex: Int) : Consumer<Map<Int, BookContentBean>> {
    override fun accept(t: Map<Int, BookContentBean>) {
        val map = t
        // Only the first key of the map is read; any further entries are ignored.
        val i = map.keys.iterator().next()
        val bookContentBean = map[i] as BookContentBean
        if (bookContentBean.code == 1) {
            if (map[i] != null) {
                Logger.logDebug("local loadLocalContent success " + i)
                presenter.readHistory!!.bookInfoBean.chapterlist.get(i).bookContentBean = map[i]
                presenter.readHistory!!.bookInfoBean.chapterlist.get(i).setHasCache(true)
                val contentView = presenter.contentViews[i]
                if (contentView != null)
                    presenter.renderPage(contentView, i, pageIndex)
                // When the current chapter has no view yet, the render above was skipped, so the
                // full current-chapter load starts instead.
                if (i == presenter.chapterIndex && presenter.contentViews[i] == null) {
                    Logger.logDebug("start ")
                    presenter.loadCurrentChapterContent()
                }
                val readHistory = presenter.readHistory!!
                val chapterListBean = presenter.readHistory!!.bookInfoBean.chapterlist[presenter.chapterIndex]
                // The history name comes from the presenter's current chapter, not necessarily the
                // chapter just loaded.
                readHistory.chapterName = chapterListBean.durChapterName
            }
            presenter.loadingKeys.remove(i)
            if (presenter.pendingLocalKeys.contains(i)) {
                Logger.logDebug("prepare next chapter local data success")
                presenter.pendingLocalKeys.remove(i)
            }
        } else {
            presenter.loadServerContent(i)
        }
    }
}
