/*
 * Copies the read time from a MultiUserBean onto the BookShelfPresenter, widened to long, without
 * checking any response code.
 */
package app.presenter;

import com.pelritec.readbook.bean.MultiUserBean;

import io.reactivex.functions.Consumer;

public final class ReadTimeObserver implements Consumer<MultiUserBean> {
    public final BookShelfPresenter presenter;

    @Override
    public final void accept(MultiUserBean it) {
        BookShelfPresenter bookShelfPresenter = this.presenter;
        BookShelfPresenter.setReadTime(bookShelfPresenter, (long) it.getReadTime());
    }

    public ReadTimeObserver(BookShelfPresenter bookShelfPresenter) {
        this.presenter = bookShelfPresenter;
    }
}
