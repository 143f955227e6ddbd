/*
 * Sends the ids of the local shelf books to the shelf API in one blocking call and emits the
 * server status to the subscriber. When the status code is 1 and a user is cached, each book not
 * tagged loc_ting_book gets the cached account id and is saved back through BookShelfManager. The
 * needRefreshSelf flag is then set in GlobalCache. An empty or null shelf emits nothing.
 * Exceptions go to onError unless the subscriber has already disposed.
 */
package app.book.remote

import app.config2.GlobalCache
import app.local.BookShelfManager
import app.logging.Logger
import app.readbook.net.api.ShelfApi
import com.pelritec.readbook.bean.ServerStatus
import com.pelritec.readbook.bean.UserInfoBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BookShelfSyncer(private val retrofitFactory: BookShelfRepository): ObservableOnSubscribe<ServerStatus> {

    override fun subscribe(emitter: ObservableEmitter<ServerStatus>) {
        try {
            val shelfBooks = BookShelfManager.getInstance(retrofitFactory.context).shelfBooks
            if (!shelfBooks.isNullOrEmpty()) {
                // Book ids joined with "|", skipping "loc_ting_book" entries
                val stringBuilder = StringBuilder()
                for (i in shelfBooks.indices) {
                    val bookShelfBean = shelfBooks[i]
                    if (!bookShelfBean.tag.contentEquals("loc_ting_book")) {
                        stringBuilder.append(bookShelfBean.bookId)
                        // The separator is added after each kept book except the one at the last
                        // index, so the ids a, b and c give "a|b|c".
                        if (i != shelfBooks.size - 1) {
                            stringBuilder.append("|")
                        }
                    }
                }
                val retrofit = retrofitFactory.createRetrofit("https://h5.reader.example/")
                val shelfApi = retrofit.create(ShelfApi::class.java)
                // execute() blocks the subscribing thread until the response arrives.
                val response = shelfApi.removeShelfBooks(stringBuilder.toString()).execute()
                if (response!=null && response.isSuccessful) {
                    // The body is emitted before the code check, so the subscriber also receives
                    // statuses that are not 1.
                    emitter.onNext(response.body()!!)
                    if (response.body()!!.code == 1) {
                        // UserInfoSyncer caches this value under userInfoKey. If it is absent, the
                        // books keep their user ids, but the refresh flag is still set.
                        val userInfoBean = GlobalCache.getInstance().getValue("userInfoKey") as UserInfoBean?
                        if (userInfoBean!=null) {
                            for (shelfBook in shelfBooks) {
                                if (!shelfBook.tag.contentEquals("loc_ting_book")) {
                                    shelfBook.userId = userInfoBean.accountID
                                    BookShelfManager.getInstance(retrofitFactory.context).saveBook(shelfBook)
                                }
                            }
                        }

                        // This flag is set whenever the server returns code 1.
                        GlobalCache.getInstance().put("needRefreshSelf", true)
                    }
                }

            }

        } catch (e: Exception) {
            // Every exception is logged and passed on to the subscriber.
            Logger.logDebug("Shelf sync failed: " + e)
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
