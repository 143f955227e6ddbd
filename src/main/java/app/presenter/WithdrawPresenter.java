/*
 * Presenter for the withdraw record screen, using the ToolbarView callbacks as its entry points.
 * onLoadStart fetches the withdraw record and onLoadFinish fetches the withdraw list. Each runs on
 * an IO thread and delivers its result on the main thread to its own consumer. Stream errors from
 * both go to one shared consumer that logs them.
 */
package app.presenter;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import app.book.remote.WithdrawNetModel;
import app.logging.Logger;
import app.mvp.view.WithdrawRecordView;
import app.reader.view.ToolbarView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class WithdrawPresenter extends BasePresenter<WithdrawRecordView> implements ToolbarView {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shared by both subscriptions; a Throwable that is not an Exception, such as an Error, is not
     * logged.
     */
    private final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            if (throwable instanceof Exception) {
                Logger.logError((Exception) throwable);
            }
        }
    };

    /**
     * Static accessor that WithdrawRecordConsumer2 uses to reach the view.
     */
    public static final WithdrawRecordView getView(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void onLoadStart() {
        try {
            // Without a network connection the view is destroyed and nothing is requested.
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
            } else {
                Observable<HDTiXianJiLuBean> observable = new WithdrawNetModel(mView.getAppContext()).fetchWithdrawRecord();
                // WithdrawRecordConsumer receives the record data on the main thread.
                WithdrawRecordConsumer consumer = new WithdrawRecordConsumer(this);
                Disposable disposable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorConsumer);
                // Adding the subscription lets destroy cancel a request that is still running.
                disposables.add(disposable);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Works the same way for the withdraw list, whose result goes to WithdrawRecordConsumer2. Both
     * subscriptions go into disposables, and destroy calls dispose() on it.
     */
    @Override
    public void onLoadFinish() {
        try {
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
            } else {
                Observable<TiXianJuLuBean> observable = new WithdrawNetModel(mView.getAppContext()).fetchWithdrawList();
                WithdrawRecordConsumer2 consumer = new WithdrawRecordConsumer2(this);
                Disposable disposable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorConsumer);
                disposables.add(disposable);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        // After dispose, any subscription either load method adds later is disposed at once.
        disposables.dispose();
    }
}
