/*
 * On each integer event, asks the BookDetailPresenter's view to reload; the emitted value is not
 * read.
 */
package app.presenter;

import app.mvp.view.BookDetailView;
import io.reactivex.functions.Consumer;

public final class ReloadConsumer<T> implements Consumer<Integer> {
    public final BookDetailPresenter presenter;

    public ReloadConsumer(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Integer integer) {
        BookDetailView view = BookDetailPresenter.getView(presenter);
        view.reload();
    }
}
