/*
 * Handles one page of a paged mall listing. On success it records the current and last page in the
 * presenter, turns the pulled items into a single mall section of type "last", and hands that
 * section to the view. On code 2 it retries through the presenter until a retry limit is passed.
 * The current page, last page and retry count live in the presenter and are read and written
 * through its static accessors, so the order of these updates matters. Any exception, such as a
 * missing data block, is logged, and the page is dropped.
 */
package app.presenter;

import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.MallPullListBean;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;
import app.mvp.view.TalveTixView;
import io.reactivex.functions.Consumer;

public final class MallPullSubscriber<T> implements Consumer<MallPullListBean> {
    public final TalveTixPresenter presenter;
    /**
     * The mall id and refresh flag are kept only so that a code 2 retry can repeat the same
     * loadMallPage request.
     */
    public final int mallId;
    public final boolean refresh;

    @Override
    public final void accept(MallPullListBean it) {
        try {
            if (it.getCode() == 1) {
                MallPullListBean.DataBeanX data = it.getData();
                // An empty result stops the refresh indicator and leaves the page numbers and the
                // retry count as they were.
                if (data.getTotal() <= 0) {
                    TalveTixPresenter.getView(this.presenter).setMallRefreshing(false);
                    return;
                }
                // The page numbers are stored before the section is built because the section's
                // sort value is read back from the presenter's current page.
                TalveTixPresenter talveTixPresenter = this.presenter;
                data = it.getData();
                TalveTixPresenter.setCurrentPage(talveTixPresenter, data.getCurrent_page());
                talveTixPresenter = this.presenter;
                data = it.getData();
                TalveTixPresenter.setLastPage(talveTixPresenter, data.getLast_page());
                data = it.getData();
                List<MallPullListBean.DataBeanX.DataBean> data2 = data.getData();
                TalveTixInfo.DataBean dataBean = new TalveTixInfo.DataBean();
                dataBean.setMall_type("last");
                dataBean.setMall_name(it.getMall_name());
                dataBean.setSort(TalveTixPresenter.getCurrentPage(this.presenter));
                List<TalveTixInfo.DataBean.BooksBean> arrayList = new ArrayList<>();
                int size = data2.size();
                // Convert each pulled item into a mall book entry
                for (int i = 0; i < size; i++) {
                    TalveTixInfo.DataBean.BooksBean booksBean = new TalveTixInfo.DataBean.BooksBean();
                    booksBean.setBook_id(data2.get(i).getBook_id());
                    booksBean.setBook_title(data2.get(i).getBook_title());
                    booksBean.setCover_img(data2.get(i).getCover_img());
                    booksBean.setBk_abstract(data2.get(i).getBk_abstract());
                    booksBean.setCount(data2.get(i).getCount());
                    booksBean.setScore(data2.get(i).getScore());
                    // Only the author name and the second-level category name are copied. A null
                    // author or category in the source throws, and because the view call comes
                    // after the loop, nothing from that page is shown.
                    booksBean.setAuthor(new TalveTixInfo.DataBean.BooksBean.AuthorBean());
                    TalveTixInfo.DataBean.BooksBean.AuthorBean author = booksBean.getAuthor();
                    MallPullListBean.DataBeanX.DataBean.AuthorBean author2 = data2.get(i).getAuthor();
                    author.setAuthor_name(author2.getAuthor_name());
                    booksBean.setCategory(new TalveTixInfo.DataBean.BooksBean.CategoryBean());
                    TalveTixInfo.DataBean.BooksBean.CategoryBean category = booksBean.getCategory();
                    MallPullListBean.DataBeanX.DataBean.CategoryBean category2 = data2.get(i).getCategory();
                    category.setCat_l2_name(category2.getCat_l2_name());
                    arrayList.add(booksBean);
                }
                dataBean.setBooks(arrayList);
                TalveTixPresenter.getView(this.presenter).showMallItem(dataBean);
                // Refreshing continues only while more pages remain: current page 2 of last 5
                // passes true, and current page 5 of 5 passes false.
                if (TalveTixPresenter.getCurrentPage(this.presenter) < TalveTixPresenter.getLastPage(this.presenter)) {
                    TalveTixView view = TalveTixPresenter.getView(this.presenter);
                    boolean z = TalveTixPresenter.getCurrentPage(this.presenter) < TalveTixPresenter.getLastPage(this.presenter);
                    view.setMallRefreshing(z);
                } else {
                    TalveTixPresenter.getView(this.presenter).setMallRefreshing(false);
                }
                // A successful page resets the retry count, so the next failure counts from zero
                // again.
                if (TalveTixPresenter.getTryCount(this.presenter) > 0) {
                    TalveTixPresenter.setTryCount(this.presenter, 0);
                }
            } else if (it.getCode() == 2) {
                TalveTixPresenter.setTryCount(this.presenter, TalveTixPresenter.getTryCount(this.presenter) + 1);
                // The stored page steps back by one, never below 0, before the retry is attempted.
                if (TalveTixPresenter.getCurrentPage(this.presenter) > 0) {
                    TalveTixPresenter.setCurrentPage(this.presenter, TalveTixPresenter.getCurrentPage(this.presenter) - 1);
                }
                Logger.logDebug("last type load error, currentPage " + TalveTixPresenter.getCurrentPage(this.presenter) + ",tryCount " + TalveTixPresenter.getTryCount(this.presenter));
                // Retry the page while the retry limit allows it
                if (TalveTixPresenter.getTryCount(this.presenter) <= TalveTixPresenter.getMaxTryCount(this.presenter)) {
                    this.presenter.loadMallPage(this.mallId, this.refresh);
                }
            } else if (it.getCode() == 0) {
                // Code 0 only stops the refresh indicator, and any other unlisted code is ignored.
                TalveTixPresenter.getView(this.presenter).setMallRefreshing(false);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public MallPullSubscriber(TalveTixPresenter talveTixPresenter, int i, boolean z) {
        this.presenter = talveTixPresenter;
        this.mallId = i;
        this.refresh = z;
    }
}
