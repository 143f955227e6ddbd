/*
 * Loads paged subscription records and a buy status over the network for a subscribe view.
 * setAutoScroll(true) requests the next page and setAutoScroll(false) reloads page 1.
 * SubscribeListConsumer handles each response and writes currentPage, lastPage and dataList back
 * through the static accessors here. setFontSize fetches a buy status for an id. Every request
 * joins one CompositeDisposable that destroy disposes.
 */
package app.presenter;

import app.book.remote.RechargeNetModel;
import app.logging.Logger;
import app.mvp.view.SubscribeView;
import app.reader.view.ReadSettingView;
import com.pelritec.readbook.bean.SubscribeBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import base.mvp.impl.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscribePresenter extends BasePresenter<SubscribeView> implements ReadSettingView {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    //方便上拉加载缓存结合
    public List<SubscribeBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    //当前页
    public int currentPage = 1;
    //最后一页
    public int lastPage = 1;
    /**
     * Sent as the pagesize parameter with every page request.
     */
    public int pageSize = 20;

    public static final int getCurrentPage(SubscribePresenter presenter) {
        return presenter.currentPage;
    }

    public static final int getLastPage(SubscribePresenter presenter) {
        return presenter.lastPage;
    }

    public static final List getDataList(SubscribePresenter presenter) {
        return presenter.dataList;
    }

    public static final SubscribeView getView(SubscribePresenter presenter) {
        return presenter.mView;
    }

    public static final void setCurrentPage(SubscribePresenter presenter, int currentPage) {
        presenter.currentPage = currentPage;
    }

    public static final void setLastPage(SubscribePresenter presenter, int lastPage) {
        presenter.lastPage = lastPage;
    }

    @Override
    public void setAutoScroll(boolean isDown) {
        // With no connection the view is destroyed and the page counters are left unchanged.
        if (!isNetworkConnected(mView.getAppContext())) {
            mView.destroy();
            return;
        }
        // currentPage is advanced before the request is sent, so a failed load-more has to roll it
        // back in the error handler.
        if (isDown) {
            //上拉加载
            if (currentPage < lastPage) {
                currentPage++;
            } else {
                mView.setAutoScroll(false);
                Logger.logDebug("not more data");
                return;
            }
        } else {
            //更新数据
            currentPage = 1;
        }
        Map<String, Integer> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("pagesize", pageSize);
        // Captures the page this request asked for, so the error handler can tell whether a later
        // request has already moved currentPage.
        final int requestedPage = currentPage;
        Disposable subject = new RechargeNetModel(mView.getAppContext())
            .createSubscribe(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SubscribeListConsumer<>(this, isDown),
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.logDebug("subscribe list request failed: " + throwable);
                        // Rolls back only a load-more that is still current. For example, asking
                        // for page 3 from page 2 and failing returns currentPage to 2, but if
                        // currentPage is no longer 3 it is left alone. Page 1 never rolls back.
                        if (requestedPage > 1 && currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                    }
                }
            );
        compositeDisposable.add(subject);
    }

    @Override
    public void destroy() {
        // Once disposed, this CompositeDisposable immediately disposes anything added later, so
        // requests made after destroy are cancelled.
        compositeDisposable.dispose();
    }

    @Override
    public void setFontSize(int firstId) {
        if (!isNetworkConnected(mView.getAppContext())) {
            mView.destroy();
            return;
        }
        Disposable subject = new RechargeNetModel(mView.getAppContext())
            .getBuyStatus(firstId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ServerStatusToggleSubscriber<>(this)
            );
        compositeDisposable.add(subject);
    }
}
