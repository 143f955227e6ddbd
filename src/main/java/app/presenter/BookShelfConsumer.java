/*
 * Handles the local bookshelf lookup for a ReadPdfPresenter. A code of 1 stores and shows the
 * shelf entry. Whatever the code, it then loads the book info for the key and fetches the
 * multi-user state, in that order.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookShelfBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BookShelfConsumer<T> implements Consumer<BookShelfBean> {
    public final ReadPdfPresenter presenter;
    public final String key;

    public BookShelfConsumer(ReadPdfPresenter readPdfPresenter, String key) {
        this.presenter = readPdfPresenter;
        this.key = key;
    }

    @Override
    public final void accept(BookShelfBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 1) {
            ReadPdfPresenter.setBookShelfBean(this.presenter, it);
            Logger.logDebug("\u672c\u5730\u4e66\u67b6\u5b58\u5728\u4e66\u7c4d");
            ReadPdfPresenter.getView(this.presenter).showShelfBook(it);
        }
        // These calls run on every reply, so the reader goes on even when the book is not on the
        // shelf.
        this.presenter.loadBookInfo(this.key);
        ReadPdfPresenter.fetchMultiUsers(this.presenter);
    }
}
