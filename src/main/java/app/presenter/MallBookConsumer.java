/*
 * Applies a mall book reply to a MallBookPresenter, which builds the request and owns the page
 * counters and the book list. Code 1 stores the current and last page, merges the books and sets
 * whether more can load. Code 2 reports a load failure, and any other code shows the server
 * message. Exceptions from missing fields are logged rather than rethrown.
 */
package app.presenter;

import com.pelritec.readbook.bean.MallBookBean;

import java.util.List;

import app.mvp.view.MallBookView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class MallBookConsumer<T> implements Consumer<MallBookBean> {
    public final MallBookPresenter presenter;
    /**
     * Mirrors the hide flag the presenter used when it built the request: true means this reply is
     * for a next page.
     */
    public final boolean loadMore;

    public MallBookConsumer(MallBookPresenter mallBookPresenter, boolean loadMore) {
        this.presenter = mallBookPresenter;
        this.loadMore = loadMore;
    }

    @Override
    public final void accept(MallBookBean it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                MallBookPresenter mallBookPresenter = this.presenter;
                MallBookBean.DataBeanX data = it.getData();
                Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
                MallBookPresenter.setCurrentPage(mallBookPresenter, data.getCurrent_page());
                MallBookPresenter mallBookPresenter2 = this.presenter;
                MallBookBean.DataBeanX data2 = it.getData();
                Intrinsics.checkExpressionValueIsNotNull(data2, "it.data");
                MallBookPresenter.setLastPage(mallBookPresenter2, data2.getLast_page());
                MallBookBean.DataBeanX data3 = it.getData();
                Intrinsics.checkExpressionValueIsNotNull(data3, "it.data");
                List<MallBookBean.DataBeanX.DataBean> tempData = data3.getData();
                // A fresh load replaces the list, loading more appends to it
                if (!this.loadMore && MallBookPresenter.getBooks(this.presenter).size() > 0) {
                    MallBookPresenter.getBooks(this.presenter).clear();
                }
                List books = MallBookPresenter.getBooks(this.presenter);
                Intrinsics.checkExpressionValueIsNotNull(tempData, "tempData");
                books.addAll(tempData);
                MallBookPresenter.getView(this.presenter).showBooks(MallBookPresenter.getBooks(this.presenter));
                // Loading stays enabled exactly while the current page is below the last page:
                // page 2 of 4 enables it, and page 4 of 4 turns it off.
                if (MallBookPresenter.getCurrentPage(this.presenter) < MallBookPresenter.getLastPage(this.presenter)) {
                    MallBookPresenter.getView(this.presenter).setMallLoading(MallBookPresenter.getCurrentPage(this.presenter) < MallBookPresenter.getLastPage(this.presenter));
                } else {
                    MallBookPresenter.getView(this.presenter).setMallLoading(false);
                }
            } else if (it.getCode() == 2) {
                // The presenter already advanced currentPage before it requested a next page, so a
                // failed next page steps it back. From page 3, a failure returns it to 2, and the
                // next attempt asks for page 3 again.
                if (this.loadMore) {
                    MallBookPresenter.setCurrentPage(this.presenter, MallBookPresenter.getCurrentPage(this.presenter) - 1);
                }
                MallBookPresenter.getView(this.presenter).onLoadFailed();
            } else {
                MallBookView view = MallBookPresenter.getView(this.presenter);
                String msg = it.getMsg();
                Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
                view.showErrorMessage(msg);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
