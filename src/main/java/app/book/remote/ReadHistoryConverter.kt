/*
 * Turns server read-history records into ReadHistoryBean items and emits them as one list, in
 * serverData order. Some records are marked as on the shelf, and their local shelf copy may have a
 * cover image and a finalDate later than the parsed read time. In that case the copy supplies the
 * chapter name, finalDate and shelf bean, and the item is tagged loc_ser_book. For book_type 2 it
 * is tagged loc_pdf_book and also gets the page position. All other records go through
 * helper.addBookToHistory, which appends to the same list. Exceptions are logged and nothing is
 * emitted.
 */
package app.book.remote

import android.text.TextUtils
import app.local.BookShelfManager
import app.logging.CommonUtils
import app.logging.Logger
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.ReadHistoryServerBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ReadHistoryConverter(private val helper: ReadHistoryRemoteModel, private val serverData: MutableList<ReadHistoryServerBean.DataBean>): ObservableOnSubscribe<MutableList<ReadHistoryBean>> {

    override fun subscribe(emitter: ObservableEmitter<MutableList<ReadHistoryBean>>) {
        try {
            val beanList = mutableListOf<ReadHistoryBean>()
            for (i in 0 until serverData.size) {
                val dataBean = serverData[i]
                // This one parsed value is used both in the finalDate comparison and in the helper
                // calls.
                val readTime = CommonUtils.parseDateTime(dataBean.readtime)
                // Only the exact, case-sensitive value "yes" leads to the shelf lookup.
                if (dataBean.shelf.contentEquals("yes")) {
                    val shelfBook = BookShelfManager.getInstance(helper.context).findShelfBook(dataBean.book_id)
                    // Prefer the local shelf copy when it is newer than the server record
                    if (shelfBook!=null && !TextUtils.isEmpty(shelfBook.coverImg) && shelfBook.finalDate>readTime) {
                        val historyBean = ReadHistoryBean(dataBean)
                        // An empty local chapter name keeps the chapter name taken from the server
                        // record.
                        if (!shelfBook.durChapterName.isNullOrEmpty()) {
                            historyBean.chapterName = shelfBook.durChapterName
                        }
                        historyBean.bookShelfBean = shelfBook
                        historyBean.finalDate = shelfBook.finalDate
                        historyBean.tag = "loc_ser_book"
                        // For book_type 2 the tag set just above is overwritten, so these items
                        // never keep loc_ser_book.
                        if (dataBean.book_type == 2) {
                            historyBean.tag = "loc_pdf_book"
                            historyBean.bookType =dataBean.book_type
                            historyBean.durChapterPage= shelfBook.durChapterPage
                        }

                        beanList.add(historyBean)
                    }else {
                        helper.addBookToHistory(dataBean,readTime,beanList)
                    }

                }else {
                    helper.addBookToHistory(dataBean,readTime,beanList)

                }
            }

            emitter.onNext(beanList)

        }catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
