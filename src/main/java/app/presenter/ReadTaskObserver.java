/*
 * Stores a read-task response with code 1 on the BookShelfPresenter and then asks the presenter to
 * refresh its read-task view; responses with any other code are ignored.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadTaskBean;

import io.reactivex.functions.Consumer;

public final class ReadTaskObserver implements Consumer<ReadTaskBean> {
    public final BookShelfPresenter presenter;

    @Override
    public final void accept(ReadTaskBean it) {
        if (it.getCode() == 1) {
            BookShelfPresenter.setReadTask(this.presenter, it);
            BookShelfPresenter.updateReadTaskView(this.presenter);
        }
    }

    public ReadTaskObserver(BookShelfPresenter bookShelfPresenter) {
        this.presenter = bookShelfPresenter;
    }
}
