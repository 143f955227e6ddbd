/*
 * Declares ten shelf operations keyed by book id, page index or shelf bean, and each delivers its
 * result through an RxJava Observable that a caller must subscribe to. Five yield a ServerStatus,
 * three an Integer, and one each a BookShelfBean and a BookShelfListBean. Only syncStatus takes no
 * argument.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.BookContentBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.BookShelfListBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.List;

import io.reactivex.Observable;

/**
 * The shelf calls of app.book.remote.BookShelfRepository, each returning a cold Observable.
 */
public interface ReaderFlagG {
    Observable<ServerStatus> fetchStatus(int bookId);

    Observable<ServerStatus> fetchPageStatus(int pageIndex);

    Observable<ServerStatus> fetchRetryStatus(int bookId);

    Observable<ServerStatus> syncStatus();

    Observable<Integer> addBook(BookShelfBean bookShelfBean);

    Observable<BookShelfBean> loadBook(int bookId);

    Observable<ServerStatus> removeBook(BookShelfBean bookShelfBean);

    Observable<Integer> updateChapters(int bookId, List<ChapterListBean> chapterList);

    Observable<Integer> saveContent(BookContentBean bookContentBean);

    Observable<BookShelfListBean> loadShelfPage(int pageIndex, int pageSize);
}
