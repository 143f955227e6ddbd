/*
 * Loads the books for one tag page by page, keeping the current and last page, a fixed page size
 * of 20 and the book list as presenter fields. setItemChecked turns a refresh or load-more request
 * into a page number, sends it through BookCategoryRemoteModel and passes the answer to
 * TagBooksConsumer. Static forwarders expose those fields and the view to outside code, in the
 * manner BookShelfListConsumer uses for its presenter. selectItem only reports an analytics event,
 * and destroy disposes all running requests.
 */
package app.presenter;

import com.pelritec.readbook.bean.TagBooksBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.BookCategoryRemoteModel;
import app.logging.Logger;
import app.mvp.view.TagBooksView;
import app.reader.view.ChapterView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class TagBooksPresenter extends BasePresenter<TagBooksView> implements
        ChapterView {

    /**
     * Starts at 1 and is reset to 1 by every refresh.
     */
    public int currentPage = 1;

    /**
     * Set to 1 at first, so a load-more before any answer stops at once because 1 >= 1.
     */
    public int lastPage = 1;

    /**
     * Sent as "pagesize" on every request.
     */
    public int pageSize = 20;

    public List<TagBooksBean.DataBeanX.DataBean> books = new ArrayList<>();

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static final int getCurrentPage(TagBooksPresenter presenter) {
        return presenter.currentPage;
    }

    public static final int getLastPage(TagBooksPresenter presenter) {
        return presenter.lastPage;
    }

    public static final List<TagBooksBean.DataBeanX.DataBean> getBooks(TagBooksPresenter presenter) {
        return presenter.books;
    }

    public static final TagBooksView getView(TagBooksPresenter presenter) {
        return presenter.mView;
    }

    public static final void setCurrentPage(TagBooksPresenter presenter, int currentPage) {
        presenter.currentPage = currentPage;
    }

    public static final void setLastPage(TagBooksPresenter presenter, int lastPage) {
        presenter.lastPage = lastPage;
    }

    /**
     * Reports "labellist_show" with the list id as text; a failure is only logged.
     */
    @Override
    public void selectItem(int listid) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("listid", String.valueOf(listid));
            UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEventWithMap("labellist_show", map);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        compositeDisposable.dispose();
    }

    @Override
    public void setItemChecked(int tag_id, boolean local_event_name){
        try {
            // With no network the view is destroyed and the page counter is left unchanged.
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
                return;
            }

            // local_event_name: 是否为加载更多
            // 将用户操作转为 页码
            if (local_event_name) {
                // Example: with currentPage 3 and lastPage 3 the loading state is turned off and
                // no request is sent. With currentPage 2 the counter becomes 3 and page 3 is
                // requested.
                if (this.currentPage >= this.lastPage) {
                    mView.setTagLoading(false);
                    Logger.logDebug("not more data");
                    return;
                }
                this.currentPage++;
            } else {
                this.currentPage = 1;
            }
            Map<String, Integer> paramMap = new HashMap<>();
            paramMap.put("tag_id", tag_id);
            paramMap.put("page", this.currentPage);
            paramMap.put("pagesize", this.pageSize);

            Observable<TagBooksBean> observable = new BookCategoryRemoteModel(mView.getAppContext()).getTagBooks(paramMap);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new TagBooksConsumer<>(this, local_event_name), throwable -> {
                                                Logger.logError(new Exception(throwable));
                                                // A failed load-more winds the counter back, for
                                                // example from 3 to 2, so the same page is asked for
                                                // again next time. A failed refresh keeps page 1.
                                                if (local_event_name) {
                                                    this.currentPage--;
                                                }
                                            });
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
