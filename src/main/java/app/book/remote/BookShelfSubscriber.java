/*
 * Receives local book-shelf items from an RxJava stream and passes them to the listener held by a
 * BookShelfPresenter. Each item goes to onLocalBookSelected, and an error triggers onRefresh. The
 * listener is fetched through the static getListener on every event, so a listener set or cleared
 * after subscription still takes effect. With no listener, events are dropped.
 */
package app.book.remote;

import app.reader.callback.BookShelfListener;

import com.pelritec.readbook.bean.LocBookShelfBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 本地书架数据订阅者
 */
public final class BookShelfSubscriber implements Observer<LocBookShelfBean> {

    private final BookShelfPresenter presenter;

    public BookShelfSubscriber(BookShelfPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // Throws if d is null. The Disposable is not stored, so this subscriber cannot cancel the
        // stream itself.
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    @Override
    public void onNext(@NotNull LocBookShelfBean bookShelfBean) {
        Intrinsics.checkParameterIsNotNull(bookShelfBean, "bookShelfBean");
        if (BookShelfPresenter.getListener(presenter) != null) {
            BookShelfListener listener = BookShelfPresenter.getListener(presenter);
            // The listener is looked up a second time; if it was cleared between the two lookups,
            // throwNpe throws a NullPointerException.
            if (listener == null) {
                Intrinsics.throwNpe();
            }

            listener.onLocalBookSelected(bookShelfBean);
        }

    }

    /**
     * Completion needs no action; only items and errors reach the listener.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        if (BookShelfPresenter.getListener(presenter) != null) {
            BookShelfListener listener = BookShelfPresenter.getListener(presenter);
            if (listener == null) {
                Intrinsics.throwNpe();
            }

            listener.onRefresh();
        }
    }
}
