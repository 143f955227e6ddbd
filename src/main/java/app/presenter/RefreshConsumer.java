/*
 * Ends the reader's loading state on a ReadPdfPresenter when an Integer result arrives; the value
 * itself is ignored.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class RefreshConsumer<T> implements Consumer<Integer> {
    public final ReadPdfPresenter presenter;

    public RefreshConsumer(ReadPdfPresenter readPdfPresenter) {
        this.presenter = readPdfPresenter;
    }

    @Override
    public final void accept(Integer integer) {
        ReadPdfPresenter.getView(this.presenter).hideReaderLoading();
    }
}
