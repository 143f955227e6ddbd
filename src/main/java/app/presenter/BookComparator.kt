/*
 * Sorts shelf books by finalDate in descending order. For finalDate values 200 and 100, compare
 * returns a positive number and puts the book with 100 after the other.
 */
package app.presenter

import com.pelritec.readbook.bean.BookShelfBean

/**
 * The shelf's order: the book with the larger finalDate (read or updated last) first.
 */
object BookComparator : Comparator<BookShelfBean> {
    override fun compare(book1: BookShelfBean, book2: BookShelfBean): Int {
        return book2.finalDate.compareTo(book1.finalDate)
    }
}
