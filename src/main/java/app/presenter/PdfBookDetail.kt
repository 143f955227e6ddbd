/*
 * Read-only Kotlin extension properties that give BookDeatilInfo's nested data flat names. Each
 * read goes to data again, so the values always reflect the current detail.
 */
package app.presenter

import com.pelritec.readbook.bean.BookDeatilInfo

/*
 * The book detail's fields under the names ReadPdfPresenter reads them by when a PDF is opened
 * without a URL (from a notification): a PDF book's file address is its book_content, as the
 * detail page passes it on as tag_book_url.
 */
internal val BookDeatilInfo.bookName: String get() = data.book_title
internal val BookDeatilInfo.coverImg: String get() = data.cover_img
internal val BookDeatilInfo.description: String get() = data.bk_abstract
internal val BookDeatilInfo.author: String get() = data.author.author_name
internal val BookDeatilInfo.chapterPath: String get() = data.book_content
