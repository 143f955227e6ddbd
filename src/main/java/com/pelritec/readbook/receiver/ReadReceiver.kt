/*
 * Receives broadcasts on one configurable action and hands each recognized extra to a repository
 * or API model call that runs on the io scheduler and delivers its result on the main thread.
 * onReceive runs all five handlers in a fixed order for the matching action. Each handler acts
 * only if its own extra key is present, so one intent can carry a shelf book, a history entry,
 * unlogged reading data, chapter content and a book id together. Each handler catches its own
 * exceptions, so a bad or missing extra is logged without stopping the handlers after it.
 */
package com.pelritec.readbook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.logging.Logger
import app.book.remote.ReadHistoryRemoteModel
import app.book.remote.ReadApiModel
import app.book.remote.BookShelfRepository
import app.rx.empty.EmptyIntegerConsumer
import app.rx.empty.EmptyCountConsumer
import app.rx.empty.EmptyTotalConsumer
import app.rx.empty.EmptyCodeConsumer
import app.rx.empty.EmptyServerStatusConsumer

import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.ReadHistoryBean
import com.pelritec.readbook.bean.UnLoginReadBean

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ReadReceiver : BroadcastReceiver() {

    companion object {
        fun getHistoryAction(): String {
            return historyAction
        }

        @JvmField var historyAction = "com.read.history.action"

        fun getAction(): String {
            return historyAction
        }
    }


    /**
     * 内容处理
     */
    fun handleBookContent(context: Context, intent: Intent) {
        try {
            if (intent.hasExtra("key_book_content")) {
                intent.getSerializableExtra("key_book_content").apply {
                    // The serializable extra is cast directly, so a null or non-BookContentBean
                    // value throws here and lands in the catch below without saving anything.
                    BookShelfRepository(context).saveContent(this as BookContentBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyIntegerConsumer.INSTANCE)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 书架
     */
    fun handleBookShelf(context: Context, intent: Intent) {
        try {
            if (!intent.hasExtra("key_book")) return
            val book: BookShelfBean? = intent.getParcelableExtra("key_book")
            // A present key holding null fails on !! before any repository call, and the returned
            // subscription is not stored anywhere.
            BookShelfRepository(context).addBook(book!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyCountConsumer.INSTANCE)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 历史记录
     */
    fun handleReadHistory(context: Context, intent: Intent) {
        try {
            if (intent.hasExtra("key_history_book")) {
                val history: ReadHistoryBean? = intent.getParcelableExtra("key_history_book")
                ReadHistoryRemoteModel(context).saveHistory(history!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyTotalConsumer.INSTANCE)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 未登录阅读数据
     */
    fun handleUnLoginRead(context: Context, intent: Intent) {
        try {
            if (intent.hasExtra("key_unlogin_data")) {
                val readData: UnLoginReadBean? = intent.getParcelableExtra("key_unlogin_data")
                ReadApiModel(context).postUnLoginRead(readData!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyCodeConsumer.INSTANCE)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 移除书架书籍
     */
    fun handleRemoveBook(context: Context, intent: Intent) {
        try {
            if (intent.hasExtra("key_rm_book")) {
                // Defaults to 0 when the extra holds no int, and the rmID > 0 check then skips the
                // call; for example 42 calls fetchRetryStatus(42), while 0 or -1 does nothing.
                val rmID: Int = intent.getIntExtra("key_rm_book", 0)
                if (rmID > 0) BookShelfRepository(context).fetchRetryStatus(rmID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyServerStatusConsumer.INSTANCE)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action: String = intent.action ?: return
            if (TextUtils.isEmpty(action)) return
            // Exact, case-sensitive match against the current historyAction; every other action is
            // ignored without logging.
            if (action.contentEquals(historyAction)) {
                // Requests are started in this order, and because each handler catches its own
                // exceptions, a failure in handleBookShelf still lets the later four run.
                handleBookShelf(context, intent)
                handleReadHistory(context, intent)
                handleUnLoginRead(context, intent)
                handleBookContent(context, intent)
                handleRemoveBook(context, intent)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
