/*
 * Loads the user's purchase records page by page. setAutoReadEnabled works out which page to ask
 * for, sends the request on the io scheduler and hands the reply on the main thread to
 * BuyRecordLoadConsumer. That consumer writes page, totalPage and dataList back through the static
 * accessors. Each subscription is held in disposables so that destroy can cancel every request
 * still running.
 */
package app.presenter;

import com.pelritec.readbook.bean.BuyRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.mvp.impl.BasePresenter;
import app.logging.Logger;
import app.book.remote.RechargeNetModel;
import app.reader.view.AutoReadView;
import app.mvp.view.BuyRecordView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

//购买记录
public final class BuyRecordPresenter extends BasePresenter<BuyRecordView> implements AutoReadView {

    public CompositeDisposable disposables = new CompositeDisposable();
    public List<BuyRecordBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * page and totalPage both start at 1, so a load-more made before any reply finds no further
     * page and only turns load-more off.
     */
    public int page = 1;
    public int totalPage = 1;
    public int pageSize = 20;

    /**
     * These static getters and setters give BuyRecordLoadConsumer access to this presenter's
     * paging state, list and view.
     */
    public static final int getPage(BuyRecordPresenter buyRecordPresenter) {
        return buyRecordPresenter.page;
    }

    public static final int getTotalPage(BuyRecordPresenter buyRecordPresenter) {
        return buyRecordPresenter.totalPage;
    }

    public static final List getDataList(BuyRecordPresenter buyRecordPresenter) {
        return buyRecordPresenter.dataList;
    }

    public static final BuyRecordView getView(BuyRecordPresenter buyRecordPresenter) {
        return buyRecordPresenter.mView;
    }

    public static final void setPage(BuyRecordPresenter buyRecordPresenter, int page) {
        buyRecordPresenter.page = page;
    }

    public static final void setTotalPage(BuyRecordPresenter buyRecordPresenter, int totalPage) {
        buyRecordPresenter.totalPage = totalPage;
    }

    @Override
    public void setAutoReadEnabled(boolean loadMore) {
        // Without a network the view is torn down and no request is made.
        if (!isNetworkConnected(mView.getAppContext())) {
            mView.destroy();
            return;
        }

        if (loadMore) {
            // Example: after page 1 of 3, a load-more asks for page 2; at page 3 of 3 it only
            // turns load-more off. A refresh always restarts at page 1.
            if (page >= totalPage) {
                mView.setBuyLoading(false);
                Logger.logDebug("not more data");
                return;
            } else {
                page++;
            }
        } else {
            page = 1;
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pageSize);

        Observable<BuyRecordBean> booksByRankObservable = new RechargeNetModel(mView.getAppContext())
                .getBuyRecords(map);
        Disposable disposable = booksByRankObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuyRecordLoadConsumer(this, loadMore), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.logDebug("buy record request failed: " + throwable);
                        mView.setBuyLoading(false);
                    }
                });
        // Once destroy has run, RxJava disposes any subscription added here at once.
        disposables.add(disposable);
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
