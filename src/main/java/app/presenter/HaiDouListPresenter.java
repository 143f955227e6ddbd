/*
 * Loads the HaiDou detail list page by page for a HaiDouView. setCancelable(false) restarts at
 * page 1 and setCancelable(true) requests the next page. Each request goes through HaiDouModel on
 * the io scheduler, and the result arrives on the main thread in HaiDouDetailObserver. That
 * observer updates the page counters and the shared items list through the static accessors here.
 * Subscriptions collect in one CompositeDisposable that destroy() disposes; anything added to it
 * afterwards is disposed at once.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.HaiDouBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger;
import app.reader.view.NoticeView;
import app.book.remote.HaiDouModel;
import app.mvp.view.HaiDouView;
import base.mvp.impl.BasePresenter;
import app.analytics.umeng.UmengAnalytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class HaiDouListPresenter extends BasePresenter<HaiDouView> implements NoticeView {
    public CompositeDisposable disposables;
    /**
     * One-based page last requested or confirmed by the server. lastPage is the server's final
     * page, so currentPage >= lastPage means nothing is left to load.
     */
    public int currentPage;
    public int lastPage;
    /**
     * Fixed page size, sent as the pagesize request parameter.
     */
    public int pageSize;
    /**
     * Items from all loaded pages; HaiDouDetailObserver changes this list in place.
     */
    public List<HaiDouBean.DataBeanX.DetailBean.DataBean> items;

    public HaiDouListPresenter() {
        this.pageSize = 20;
        this.lastPage = 1;
        this.items = new ArrayList<>();
        this.disposables = new CompositeDisposable();
        this.currentPage = 1;
    }

    public static final int getCurrentPage(HaiDouListPresenter $this) {
        return $this.currentPage;
    }

    public static final void setCurrentPage(HaiDouListPresenter $this, int i) {
        $this.currentPage = i;
    }

    public static final int getLastPage(HaiDouListPresenter $this) {
        return $this.lastPage;
    }

    public static final void setLastPage(HaiDouListPresenter $this, int i) {
        $this.lastPage = i;
    }

    public static final List getItems(HaiDouListPresenter $this) {
        return $this.items;
    }

    public static final HaiDouView getView(HaiDouListPresenter $this) {
        return (HaiDouView) $this.view;
    }

    /**
     * The flag chooses between appending the next page (true) and reloading from page 1 (false).
     */
    @Override // app.reader.view.NoticeView
    public void setCancelable(final boolean cancelable) {
        try {
            // With no network the view is told to destroy itself and no request is made.
            if (!isNetworkConnected(((HaiDouView) this.view).getAppContext())) {
                ((HaiDouView) this.view).destroy();
                return;
            }
            if (cancelable) {
                // Example: currentPage 3 with lastPage 3 stops here with loading off; currentPage
                // 2 advances to 3 before the request.
                if (this.currentPage >= this.lastPage) {
                    ((HaiDouView) this.view).setHaiDouLoading(false);
                    Logger.logDebug("not more data");
                    return;
                }
                // The page is incremented before the request so the number sent matches it; the
                // error handler rolls it back.
                this.currentPage++;
            } else {
                this.currentPage = 1;
            }
            Map<String, Integer> params = new HashMap<>();
            params.put("page", Integer.valueOf(this.currentPage));
            params.put("pagesize", Integer.valueOf(this.pageSize));
            Context app_context = ((HaiDouView) this.view).getAppContext();
            this.disposables.add(new HaiDouModel(app_context).loadHaiDou(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HaiDouDetailObserver(this, cancelable), new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Undoes the increment for a failed load-more, so the next attempt asks for
                    // the same page again.
                    if (cancelable) {
                        HaiDouListPresenter.this.currentPage--;
                    }
                    getView(HaiDouListPresenter.this).setHaiDouLoading(false);
                    Logger.logDebug(String.valueOf(throwable));
                }
            }));
        } catch (Exception e2) {
            // Failures while building the request, such as a missing view context, are only
            // logged.
            Logger.logError(e2);
        }
    }

    /**
     * Records logType as an analytics event name through the Umeng instance for the view's
     * context.
     */
    @Override // app.reader.view.NoticeView
    public void showMessageText(@NotNull String logType) {
        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        Context context = ((HaiDouView) this.view).getAppContext();
        companion.getInstance(context).trackEvent(logType);
    }

    @Override
    public void destroy() {
        // Cancels in-flight page loads so their callbacks no longer reach the view.
        this.disposables.dispose();
    }
}
