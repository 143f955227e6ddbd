package app.presenter;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import app.book.remote.WithdrawNetModel;
import app.logging.Logger;
import app.mvp.view.WithdrawRecordView;
import app.reader.view.ToolbarView;
import base.mvp.impl.BasePresenter;

public final class WithdrawPresenter extends BasePresenter<WithdrawRecordView> implements ToolbarView {

    public d.a.b.a_2 disposables = new d.a.b.a_2();

    public static final WithdrawRecordView getView(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Loads the withdraw record into WithdrawRecordConsumer. With no network the view is destroyed
     * instead. Exceptions are logged, not rethrown.
     */
    @Override
    public void onLoadStart() {
        try {
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
            } else {
                d.a.l<HDTiXianJiLuBean> observable = new WithdrawNetModel(mView.getAppContext()).fetchWithdrawRecord();
                WithdrawRecordConsumer consumer = new WithdrawRecordConsumer(this);
                d.a.b.b_2 disposable = observable.subscribeOn(d.a.i.b_2.c())
                        .observeOn(d.a.a.b.b_2.a()).subscribe(consumer);
                disposables.b(disposable);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Works the same way for the withdraw list, whose result goes to WithdrawRecordConsumer2. Both
     * subscriptions go into disposables, and destroy calls a() on it.
     */
    @Override
    public void onLoadFinish() {
        try {
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
            } else {
                d.a.l<TiXianJuLuBean> observable = new WithdrawNetModel(mView.getAppContext()).fetchWithdrawList();
                WithdrawRecordConsumer2 consumer = new WithdrawRecordConsumer2(this);
                d.a.b.b_2 disposable = observable.subscribeOn(d.a.i.b_2.c())
                        .observeOn(d.a.a.b.b_2.a()).subscribe(consumer);
                disposables.b(disposable);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        disposables.a();
    }
}
