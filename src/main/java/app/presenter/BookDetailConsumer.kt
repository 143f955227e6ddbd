/*
 * Takes a book-detail response and, only when its code is "1", copies the detail, auto-buy flag,
 * cover, title, author and partner code into the shared presenter, and shows the share panel if
 * the reader is visible. Any other code is ignored. Exceptions while reading the nested data are
 * logged rather than passed to the stream.
 */
package app.presenter

import app.logging.Logger
import com.pelritec.readbook.bean.BookDeatilInfo
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.functions.Consumer

internal class BookDetailConsumer(private val presenter: BookShelfPresenter) : Consumer<BookDeatilInfo> {
    override fun accept(it: BookDeatilInfo) {
        try {
            when (it.code) {
                "1" -> {
                    Logger.logDebug("获取书籍详情成功")
                    presenter.bookDetailInfo = it
                    val isAutoPay = it.data.auto_buy
                    // An auto_buy of 1 gives true; 0 or any other value gives false.
                    presenter.autoBuy = isAutoPay == 1
                    BookContentView.readerSetting = presenter.readerSetting
                    presenter.coverImage = it.data.cover_img
                    presenter.bookTitle = it.data.book_title
                    presenter.authorName = it.data.author.author_name
                    presenter.eventReporter?.setPartner(it.data.cp_code)
                    if (presenter.isReaderVisible) {
                        presenter.readerView.showReaderShare(it.data.cover_img, it.data.book_title, it.data.author.author_name)
                    }
                }
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }

    }
}
