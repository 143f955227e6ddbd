/*
 * Fetches cash detail data when the empty view is clicked. The request runs on the io scheduler,
 * and its result is delivered on the main thread to CashDetailConsumer. Each subscription goes
 * into one CompositeDisposable, which destroy disposes.
 */
package app.presenter;

import app.book.remote.CashRemoteModel;
import app.mvp.view.CashDetailView;
import app.reader.view.EmptyView2;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class CashDetailPresenter extends BasePresenter<CashDetailView> implements EmptyView2 {
    public CompositeDisposable disposables = new CompositeDisposable();

    public static final CashDetailView getView(CashDetailPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onEmptyClicked() {
        try {
            // With no network, the view's destroy is called and no request is made.
            if (!isNetworkConnected(view.getAppContext())) {
                view.destroy();
                return;
            }
            disposables.add((new CashRemoteModel(view.getAppContext())).getCashMingXi()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CashDetailConsumer<Object>(this)));
        } catch (Exception exception) {
        }
    }

    @Override
    public void destroy() {
        // After dispose, any later subscription added to the same CompositeDisposable is disposed
        // at once. A click after destroy therefore delivers no result.
        disposables.dispose();
    }

}
