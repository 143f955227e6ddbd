/*
 * Pages through recharge records fetched from the network. setNightMode(false) restarts at page 1,
 * and setNightMode(true) advances one page while pages remain. Each request carries page and
 * pagesize, runs on the io scheduler and is delivered on the main thread to a
 * RechargeRecordObserver built with this presenter and the loadMore flag. The static accessors
 * expose the records, the paging fields and the view.
 */
package app.presenter;

import com.pelritec.readbook.bean.RechargeRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import app.reader.view.NightModeView;
import app.book.remote.RechargeNetModel;
import app.mvp.view.RechargeRecordView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Recharge record presenter extends BasePresenter
 */

public final class RechargeRecordPresenter extends BasePresenter<RechargeRecordView> implements NightModeView {
    public CompositeDisposable disposables;
    /**
     * Records kept for the view. This class only creates the list and exposes it through
     * getRecords.
     */
    public List<RechargeRecordBean.DataBeanX.DataBean> records;
    /**
     * The page last requested, starting at 1. It is compared with totalPages to decide whether
     * loading more is allowed.
     */
    public int page;
    public int totalPages;
    public int pageSize;

    @Override
    public void setNightMode(boolean loadMore) {
        if (!isNetworkConnected(mView.getAppContext())) {
            mView.destroy();
            return;
        }

        if (loadMore) {
            // At page 3 of 3 the method tells the view there is nothing more and sends no request.
            // At page 2 of 3 it requests page 3.
            if (page >= totalPages) {
                mView.setNightMode(false);
                Logger.INSTANCE.logDebug("not more data");
                return;
            }
            page++;
        } else {
            // A fresh load always restarts from page 1, whatever page had been reached.
            page = 1;
        }

        Map<String, Integer> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", pageSize);

        RechargeNetModel rechargeNetModel = new RechargeNetModel(mView.getAppContext());
        Observable<RechargeRecordBean> observable = rechargeNetModel.getRechargeRecords(params);
        RechargeRecordObserver<RechargeRecordBean> observer = new RechargeRecordObserver<>(this, loadMore);
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        disposables.add(disposable);
    }

    @Override public void destroy() {
        disposables.dispose();
    }

    /**
     * Starting from page 1 of 1, a loadMore call sends no request until totalPages is raised.
     */
    public RechargeRecordPresenter() {
        disposables = new CompositeDisposable();
        records = new ArrayList<>();
        page = 1;
        totalPages = 1;
        pageSize = 20;
    }

    public static final int getPage(RechargeRecordPresenter presenter) {
        return presenter.page;
    }

    public static final int getTotalPages(RechargeRecordPresenter presenter) {
        return presenter.totalPages;
    }

    public static final List getRecords(RechargeRecordPresenter presenter) {
        return presenter.records;
    }

    public static final RechargeRecordView getView(RechargeRecordPresenter presenter) {
        return presenter.mView;
    }

    public static final void setPage(RechargeRecordPresenter presenter, int value) {
        presenter.page = value;
    }

    public static final void setTotalPages(RechargeRecordPresenter presenter, int value) {
        presenter.totalPages = value;
    }
}
