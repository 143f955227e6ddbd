/*
 * Keeps an in-memory copy of the bookshelf so file names can be checked against shelf titles. The
 * list lives in the companion, so every instance shares it.
 */
package app.config2

import app.logging.Logger
import com.pelritec.readbook.bean.BookShelfBean

class BookShelfCache {

    /**
     * Replaces the shared list's contents. The caller's list object is not kept, so adding to it
     * later does not change the cache.
     */
    fun setBookList(bookList: List<BookShelfBean>) {
        try {
            if (!bookShelfList.isEmpty()) {
                bookShelfList.clear()
            }
            bookShelfList.addAll(bookList)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Removes every ".txt" from bookName, then matches the result exactly against each entry's
     * title, so "Dune.txt" matches a book named "Dune". A null bookName, or reaching an entry with
     * no bookInfoBean, throws inside the try, which logs the error and returns false.
     */
    fun containsBook(bookName: String?): Boolean {
        try {
            for (bookShelf in bookShelfList) {
                val bookName1 = bookShelf.bookInfoBean!!.name
                if (bookName1.contentEquals(bookName!!.replace(".txt", ""))) {
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return false
    }

    companion object {
        private var instance: BookShelfCache? = null
        private var bookShelfList: MutableList<BookShelfBean> = ArrayList()

        fun getInstance(): BookShelfCache {
            if (instance == null) {
                synchronized(BookShelfCache::class.java) {
                    if (instance == null) {
                        instance = BookShelfCache()
                    }
                }
            }
            return instance!!
        }
    }
}
