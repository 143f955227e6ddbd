/*
 * One request for a book's detail by an integer id, delivered when the Observable is subscribed.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.BookDeatilInfo;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.BookRepository, each returning a cold Observable.
 */
public interface BookContract {
    @NotNull
    Observable<BookDeatilInfo> getBookDetail(int bookId);
}
