/*
 * Requests pages of mall books and keeps the paging state that MallBookConsumer updates from each
 * reply. setVolumeEnabled picks the page, starts the request on the io scheduler and hands the
 * reply on the main thread to a MallBookConsumer. That consumer writes back currentPage, lastPage
 * and books. Each subscription is added to disposables, and destroy disposes them all.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.MallBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.view.BrightnessView;
import app.book.remote.MallNetModel;
import app.mvp.view.MallBookView;
import app.logging.Logger;
import base.mvp.BaseView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class MallBookPresenter extends BasePresenter<MallBookView> implements BrightnessView {
    /**
     * Page last requested or last confirmed by a reply. It starts at 1, and the consumer may step
     * it back after a failed next page.
     */
    public int currentPage = 1;
    /**
     * Last page the server reported. At its starting value of 1 a next-page request sends nothing
     * until a first reply raises it.
     */
    public int lastPage = 1;
    public int pageSize = 20;
    /**
     * Shared book list that the consumer clears or extends; this same instance is handed to the
     * view.
     */
    public List<MallBookBean.DataBeanX.DataBean> books = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setVolumeEnabled(int mallId, boolean hide) {
        Map<String, Integer> parameters;
        try {
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            if (isNetworkConnected(((MallBookView) mView).getAppContext())) {
                if (hide) {
                    // Example: with currentPage 2 and lastPage 3, page 3 is requested; at page 3
                    // of 3 the view is told loading is over and nothing is sent.
                    if (this.currentPage < this.lastPage) {
                        this.currentPage++;
                    } else {
                        this.view.setMallLoading(false);
                        Logger.logDebug("not more data");
                        return;
                    }
                }
                else {
                    this.currentPage = 1;
                }
                parameters = new HashMap<>();
                parameters.put("mall_id", mallId);
                parameters.put("page", this.currentPage);
                parameters.put("pagesize", this.pageSize);
                BaseView mView2 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                Context context = ((MallBookView) mView2).getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
                Observable<MallBookBean> observable = new MallNetModel(context).fetchMallBooks(parameters);
                MallBookConsumer consumer = new MallBookConsumer<>(this, hide);
                // Transport errors end up here and reach onLoadFailed without passing through
                // MallBookConsumer, so currentPage is not stepped back for them.
                Disposable subscribe = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MallBookPresenter.this.view.onLoadFailed();
                    }
                });
                this.disposables.add(subscribe);
                return;
            }
            this.view.onLoadFailed();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        // Unlike clear, dispose leaves the container disposed, so any request started after
        // destroy is cancelled as soon as it is added.
        this.disposables.dispose();
    }

    public static final int getCurrentPage(MallBookPresenter presenter) {
        return presenter.currentPage;
    }
    public static final void setCurrentPage(MallBookPresenter presenter, int currentPage) {
        presenter.currentPage = currentPage;
    }

    public static final int getLastPage(MallBookPresenter presenter) {
        return presenter.lastPage;
    }
    public static final void setLastPage(MallBookPresenter presenter, int lastPage) {
        presenter.lastPage = lastPage;
    }

    public static final List getBooks(MallBookPresenter presenter) {
        return presenter.books;
    }

    public static final MallBookView getView(MallBookPresenter presenter) {
        return (MallBookView) presenter.view;
    }
}
