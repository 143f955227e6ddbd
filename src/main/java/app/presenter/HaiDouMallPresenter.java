/*
 * Drives a HaiDouMallView. scrollToTop loads the mall's balance and tickets, and onScroll submits
 * an exchange request; both go through HaiDouMallModel on the io scheduler, with results on the
 * main thread. The success consumers hold this presenter to reach its view. Failures go to a
 * shared no-op error consumer, and destroy disposes every tracked subscription.
 */
package app.presenter;

import android.content.Context;

import app.reader.view.TipView;
import app.book.remote.HaiDouMallModel;
import app.mvp.view.HaiDouMallView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class HaiDouMallPresenter extends BasePresenter<HaiDouMallView> implements TipView {
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Supplying an error consumer, even an empty one, keeps RxJava from raising
     * OnErrorNotImplementedException for a failed request.
     */
    private static final Consumer<Throwable> IGNORE_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
        }
    };

    public static final HaiDouMallView getMallView(HaiDouMallPresenter $this) {
        return getView($this);
    }

    public static final HaiDouMallView getView(HaiDouMallPresenter $this) {
        return (HaiDouMallView) $this.view;
    }

    /**
     * heightLength is passed straight to exchangeHaiDou as its argument; exceptions while building
     * the request are dropped.
     */
    @Override // app.reader.view.TipView
    public void onScroll(int heightLength) {
        try {
            Context mContext = ((HaiDouMallView) this.view).getAppContext();
            this.disposables.add(new HaiDouMallModel(mContext).exchangeHaiDou(heightLength).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExchangeHaiDouConsumer(this), IGNORE_ERROR));
        } catch (Exception e2) {
        }
    }

    @Override // app.reader.view.TipView
    public void scrollToTop() {
        try {
            Context mContext = ((HaiDouMallView) this.view).getAppContext();
            this.disposables.add(new HaiDouMallModel(mContext).loadHaiDouMall().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HaiDouMallObserver(this), IGNORE_ERROR));
        } catch (Exception e2) {
        }
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }
}
