/*
 * Handles a loaded chapter catalog for the reader presenter. A one-element list is a status marker
 * rather than a catalog, and an empty list does nothing. A longer list is stored on the presenter
 * and the read history, shown, and used to pick the current chapter. Then either the start page or
 * that chapter's content loads, with preloading if a load is pending.
 */
package app.presenter

import app.logging.Logger
import com.pelritec.readbook.bean.ChapterListBean
import io.reactivex.functions.Consumer

internal class CatalogConsumer(private val presenter: BookShelfPresenter, private val startChapter1: Boolean, private val pageIndex: Int) : Consumer<List<ChapterListBean>> {
    override fun accept(it: List<ChapterListBean>) {
        // The single element carries a code: "2" opens settings only when starting at chapter one,
        // "BOOKOFF" shows its message and a load error for pageIndex, and other codes do nothing.
        if (it.size == 1) {
            if (it[0].code!! == "2") {
                if (startChapter1) {
                    presenter.readerView.showSettings()
                }
            } else if (it[0].code!! == "BOOKOFF") {
                presenter.readerView.showReaderError(it[0].msg)
                presenter.showChapterLoadError(pageIndex)
            }
        } else if (it.size > 0) {
            Logger.logDebug("catalog list size " + it.size)
            presenter.catalogList = it
            val bookInfoBean = presenter.readHistory!!.bookInfoBean
            bookInfoBean.chapterlist = it
            presenter.readerView.showChapterList(it)
            // A nonzero target is matched against each entry's durChapterIndex, so chapterIndex
            // becomes a list position rather than the target number. With no match it keeps its
            // previous value before findChapterIndex adjusts it.
            if (presenter.targetChapterIndex != 0)
                for ((index, chapterListBean) in it.withIndex()) {
                    if (chapterListBean.durChapterIndex == presenter.targetChapterIndex) {
                        presenter.chapterIndex = index
                        break
                    }
                }
            presenter.chapterIndex = presenter.findChapterIndex(presenter.chapterIndex, it)
            if (presenter.isValidIndex(presenter.chapterIndex, it)) {
                presenter.readerView.showChapter(presenter.chapterIndex, it[presenter.chapterIndex])
            }
            if (startChapter1) {
                presenter.showStartPage()
            } else {
                presenter.loadCurrentChapterContent()
            }
            if (presenter.hasPendingLoad) {
                presenter.preloadChapters(pageIndex, it)
            }
        }

    }
}
