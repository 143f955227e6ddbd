/*
 * Drives the mall tab through three request chains built on MallNetModel: the mall's sections, its
 * slides, and pages of the "last" section. Each chain runs on the io scheduler and delivers on the
 * main thread to a subscriber that holds this presenter. Through the static accessors at the end,
 * those subscribers fill the shared mallCache, the shown mallList and the paging counters. Every
 * subscription joins disposables, so destroy cancels whatever is still in flight. Paging state
 * belongs to each instance, while the cache is shared by every instance in the process.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.TalveTixInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.book.remote.MallNetModel;
import app.logging.Logger;
import app.mvp.view.TalveTixView;
import app.reader.view.ReadConfigView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One book-mall tab (JingxuanFragment): the mall's sections, its slides, and the paged "last"
 * section that follows them. A loaded mall is kept per mall id for the whole process, so a tab
 * that becomes visible again shows it without a request; a pull-to-refresh asks the server again.
 *
 * The tab calls the ReadConfigView methods: setSpeed when the tab becomes visible,
 * setEnabledAt/setFontFamily when it shows its loading state (mall and slides from the server),
 * setVisibleAt when a new mall list is shown (the "last" section restarts at its first page).
 */
public final class TalveTixPresenter extends BasePresenter<TalveTixView> implements ReadConfigView {

    /**
     * Static and keyed by mall id, so a presenter created later for the same mall finds the
     * sections an earlier one loaded.
     */
    private static final Map<Integer, TalveTixInfo> mallCache = new HashMap<>();
    private static long lastLoadTime;

    /**
     * currentPage is the last page asked for, and 0 before any. lastPage is the page count
     * recorded from the server and starts at 1, so a first request is always allowed.
     */
    public int currentPage;
    public int lastPage = 1;
    /**
     * Kept for the subscribers, which read and write it through getTryCount, setTryCount and
     * getMaxTryCount.
     */
    public int tryCount;
    public int maxTryCount = 3;
    public int pageSize = 10;
    public List<TalveTixInfo.DataBean> mallList = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest page request, kept apart from disposables so that a first-page reload can cancel
     * just it; it is also added to disposables, so destroy cancels it as well.
     */
    private io.reactivex.disposables.Disposable pull;

    /** The tab became visible: a mall already loaded in this process is shown as it was. */
    @Override
    public void setSpeed(int mallId) {
        TalveTixInfo cached = mallCache.get(mallId);
        // A cache entry whose data is null counts as a miss and falls through to a request.
        if (cached != null && cached.getData() != null) {
            // The cached list itself becomes mallList, so both names refer to one list object.
            mallList = cached.getData();
            mView.showMallList(mallList);
            return;
        }
        refreshBooks(mallId, true);
    }

    /** The tab shows its loading state: the mall is asked for again. */
    @Override
    public void setEnabledAt(int mallId, boolean isPass) {
        refreshBooks(mallId, isPass);
    }

    /**
     * The slide id goes straight to loadSlides; offline, no slides load and the view is told
     * nothing.
     */
    @Override
    public void setFontFamily(@NotNull String slideId) {
        loadSlides(slideId);
    }

    /** A new mall list is on screen: the "last" section starts again at its first page. */
    @Override
    public void setVisibleAt(int mallId, boolean more) {
        // With more false, paging restarts at page 1; with true, the page after currentPage is
        // requested without the end check that loadMoreBooks makes.
        loadMallPage(mallId, more);
    }

    /** Sets the paging of the "last" section. */
    @Override
    public void setRange(int start, int end) {
        // No check that start is below end; with start at or above end, the next loadMoreBooks
        // stops at once.
        currentPage = start;
        lastPage = end;
    }

    /** Asks the server for the mall's sections; TalveTixSubscriber shows and caches them. */
    public final void refreshBooks(int mallId, boolean refresh) {
        try {
            Context context = mView.getAppContext();
            // Offline, the view hears of it through destroy() and no request is made, whereas
            // loadSlides returns silently.
            if (!isNetworkConnected(context)) {
                mView.destroy();
                return;
            }
            // The subscriber is given the mall id so the answer can be filed under it in
            // mallCache; no error handler is passed here, so stream errors are left to that
            // subscriber.
            disposables.add(new MallNetModel(context).fetchTalveTixInfo(mallId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TalveTixSubscriber<>(this, mallId)));
        } catch (Exception e) {
            // Anything thrown while building the chain, such as from getAppContext, is logged and
            // swallowed.
            Logger.logError(e);
        }
    }

    public final void loadSlides(@NotNull String slideId) {
        try {
            Context context = mView.getAppContext();
            if (!isNetworkConnected(context)) {
                return;
            }
            disposables.add(new MallNetModel(context).fetchSlideData(slideId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SlideDataSubscriber<>(this), throwable -> Logger.logError(throwable)));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /** The list was scrolled to its end: the next page, while pages remain. */
    public final void loadMoreBooks(int mallId, boolean more) {
        // Equal counts mean the last reported page is already shown; the refresh indicator is
        // stopped so the list does not keep spinning.
        if (currentPage >= lastPage) {
            mView.setMallRefreshing(false);
            return;
        }
        loadMallPage(mallId, more);
    }

    /**
     * Requests a page of the "last" section: the one after currentPage, or the first one when
     * more is false. MallPullSubscriber records the page that answered, and on a failed page
     * steps currentPage back and calls this again with the same flag. A first page drops the
     * answer still awaited for the list it replaces, which would be added after it.
     */
    public final void loadMallPage(int mallId, boolean more) {
        try {
            Context context = mView.getAppContext();
            if (!isNetworkConnected(context)) {
                mView.setMallRefreshing(false);
                return;
            }
            // The reset comes before the increment below, so the request is for page 1; for
            // example, currentPage 4 of 6 becomes 0 and then 1.
            if (!more) {
                currentPage = 0;
                lastPage = 1;
                if (pull != null) pull.dispose();
            }
            // Trace: once the subscriber records lastPage 3 after page 1, two more-true calls ask
            // for pages 2 and 3, then currentPage equals lastPage and loadMoreBooks stops.
            currentPage++;
            Map<String, Integer> params = new HashMap<>();
            params.put("mall_id", mallId);
            params.put("page", currentPage);
            params.put("pagesize", pageSize);
            // When more is true, the previous pull is replaced without being disposed, so an
            // earlier next-page request keeps running; each one stays in disposables.
            pull = new MallNetModel(context).fetchMallPullList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MallPullSubscriber<>(this, mallId, more));
            disposables.add(pull);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        // A disposed CompositeDisposable disposes anything added to it afterwards at once, so this
        // instance cannot start a working load again.
        disposables.dispose();
    }

    /**
     * The subscribers reach the view, the paging state and the shared mall cache through these.
     */
    public static final TalveTixView getView(TalveTixPresenter presenter) {
        // A static accessor taking the presenter, so the subscribers in this package reach the
        // view of the instance they were built with.
        return presenter.mView;
    }

    public static final Map<Integer, TalveTixInfo> getMallCache() {
        // Returns the live map, not a copy, so what a subscriber puts in is what setSpeed reads
        // later.
        return mallCache;
    }

    public static final void setLastLoadTime(long time) {
        lastLoadTime = time;
    }

    public static final void setMallList(TalveTixPresenter presenter, List<TalveTixInfo.DataBean> list) {
        presenter.mallList = list;
    }

    public static final int getCurrentPage(TalveTixPresenter presenter) {
        return presenter.currentPage;
    }

    public static final void setCurrentPage(TalveTixPresenter presenter, int page) {
        presenter.currentPage = page;
    }

    public static final int getLastPage(TalveTixPresenter presenter) {
        return presenter.lastPage;
    }

    public static final void setLastPage(TalveTixPresenter presenter, int page) {
        presenter.lastPage = page;
    }

    public static final int getTryCount(TalveTixPresenter presenter) {
        return presenter.tryCount;
    }

    public static final void setTryCount(TalveTixPresenter presenter, int count) {
        presenter.tryCount = count;
    }

    public static final int getMaxTryCount(TalveTixPresenter presenter) {
        return presenter.maxTryCount;
    }
}
