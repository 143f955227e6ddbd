package app.presenter;

public final class RefreshConsumer<T> implements d.a.d.g<Integer> {
    public final ReadPdfPresenter presenter;

    public RefreshConsumer(ReadPdfPresenter readPdfPresenter) {
        this.presenter = readPdfPresenter;
    }

    /**
     * The emitted value is ignored; each emission just refreshes the reader content.
     */
    @Override
    public final void accept(Integer integer) {
        ReadPdfPresenter.getView(this.presenter).refreshContent();
    }
}
