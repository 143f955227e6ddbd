/*
 * Fetches one book's detail record over the network and turns failures into an emitted
 * BookDeatilInfo rather than an error signal. A successful reply is passed on, with its shelf flag
 * set to "yes" when the user is not logged in and the local bookshelf already holds the book. An
 * unsuccessful reply or a thrown exception becomes a bare record carrying only a code and a
 * message.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookDeatilInfo;

import org.jetbrains.annotations.NotNull;

import app.config2.AdFreeChecker;
import app.local.BookShelfManager;
import app.readbook.net.api.BookDetailApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class BookDetailSubscriber<T> implements ObservableOnSubscribe<BookDeatilInfo> {
    public final BookRepository repository;
    public final int bookId;

    public BookDetailSubscriber(BookRepository bookRepository, int bookId) {
        this.repository = bookRepository;
        this.bookId = bookId;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BookDeatilInfo> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            Response<BookDeatilInfo> response = BookRepository.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(BookDetailApi.class).getBookDetail(this.bookId).execute();
            if (response != null && response.isSuccessful()) {
                BookDeatilInfo bookDeatilInfo = response.body();
                // Shelf state comes from local storage only when not logged in; for a logged-in
                // user the server's shelf value is kept as sent.
                if (!AdFreeChecker.Companion.getInstance(this.repository.getContext()).isLoggedIn() && BookShelfManager.Companion.getInstance(this.repository.getContext()).hasBook(this.bookId)) {
                    Intrinsics.checkExpressionValueIsNotNull(bookDeatilInfo, "bookDetailInfo");
                    BookDeatilInfo.DataBean dataBean = bookDeatilInfo.getData();
                    Intrinsics.checkExpressionValueIsNotNull(dataBean, "bookDetailInfo.data");
                    dataBean.setShelf("yes");
                }
                emitter.onNext(bookDeatilInfo);
            } else {
                BookDeatilInfo errorBookDeatilInfo = new BookDeatilInfo();
                // The server's status code is kept as a string, e.g. a 404 reply gives code "404"
                // with its reason phrase as msg.
                errorBookDeatilInfo.setCode(String.valueOf(response.code()));
                errorBookDeatilInfo.setMsg(response.message());
                emitter.onNext(errorBookDeatilInfo);
            }
        } catch (Exception ex2) {
            Logger.Companion.logError((Throwable)ex2);
            BookDeatilInfo errorBookDeatilInfo2 = new BookDeatilInfo();
            // Code "2" with an empty message marks a local failure, so it stays distinct from the
            // HTTP codes stored by the else branch above.
            errorBookDeatilInfo2.setCode(String.valueOf(2));
            errorBookDeatilInfo2.setMsg("");
            emitter.onNext(errorBookDeatilInfo2);
            Logger.Companion.logDebug("getBookDetail Net thread interrupted");
        }
    }
}
