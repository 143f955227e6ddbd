/*
 * Applies one page of tag books to the presenter, keyed on a string code. "1" stores the page
 * numbers, merges and shows the books, and sets the loading state. "2" destroys the view. Any
 * other code shows the server message as an error.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.TagBooksBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class TagBooksConsumer<T> implements Consumer<TagBooksBean> {
    public final TagBooksPresenter presenter;
    public final boolean refresh;

    @Override
    public final void accept(TagBooksBean it) {
        try {
            String code = it.getCode();
            // Comparing from the literal side means a null code falls through to the error branch
            // instead of throwing.
            if ("1".equals(code)) {
                TagBooksPresenter.setCurrentPage(presenter, it.getData().getCurrent_page());
                TagBooksPresenter.setLastPage(presenter, it.getData().getLast_page());
                List<TagBooksBean.DataBeanX.DataBean> tempData = it.getData().getData();
                // A false refresh flag clears the old books first; true appends the new page to
                // them.
                if (!refresh && TagBooksPresenter.getBooks(presenter).size() > 0) {
                    //说明是下拉刷新请求数据
                    TagBooksPresenter.getBooks(presenter).clear();
                }
                TagBooksPresenter.getBooks(presenter).addAll(tempData);
                TagBooksPresenter.getView(presenter).showTagBooks(TagBooksPresenter.getBooks(presenter));
                //判断是否到达最后一页数据了
                if (TagBooksPresenter.getCurrentPage(presenter) < TagBooksPresenter.getLastPage(presenter)) {
                    //可以往下拉数据
                    TagBooksPresenter.getView(presenter).setTagLoading(TagBooksPresenter.getCurrentPage(presenter) < TagBooksPresenter.getLastPage(presenter) ? true : false);
                } else {
                    // Loading stays enabled only while current_page is below last_page, for
                    // example 2 of 5; at 5 of 5 it is turned off.
                    TagBooksPresenter.getView(presenter).setTagLoading(false);
                }
            } else if ("2".equals(code)) {
                TagBooksPresenter.getView(presenter).destroy();
            } else {
                TagBooksPresenter.getView(presenter).showTagError(it.getMsg());
            }

        } catch (Exception e) {
            // Any exception, such as missing data in the response, is only logged, and the view is
            // left as it was.
            Logger.logError(e);
        }
    }

    public TagBooksConsumer(TagBooksPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
