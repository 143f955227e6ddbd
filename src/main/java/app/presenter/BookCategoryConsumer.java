/*
 * Applies one page of category books to a BookCategoryPresenter. It records the page number and
 * last page from the reply, merges the page's books into the presenter's shared list, shows the
 * list and decides whether the view may ask for more. A code of 0 only reports a load failure and
 * leaves the paging state and the list as they were.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookCategoryResultBean;

import java.util.List;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BookCategoryConsumer<T> implements Consumer<BookCategoryResultBean> {
    public final BookCategoryPresenter presenter;
    /**
     * Given by the caller for each request; it decides at the clear step below whether the books
     * already held survive.
     */
    public final boolean loadMore;

    public BookCategoryConsumer(BookCategoryPresenter presenter, boolean loadMore) {
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    @Override
    public final void accept(BookCategoryResultBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Any code other than 0 counts as success, so the data block must be present: a null data,
        // page or book list fails an Intrinsics check and throws out of accept.
        if (it.getCode() == 0) {
            BookCategoryPresenter.getView(this.presenter).onLoadFailed();
            return;
        }
        BookCategoryPresenter bookCategoryPresenter = this.presenter;
        BookCategoryResultBean.DataBeanX data = it.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
        String current_page = data.getCurrent_page();
        Intrinsics.checkExpressionValueIsNotNull(current_page, "it.data.current_page");
        // current_page arrives as a string. A non-numeric value makes parseInt throw before the
        // list is touched, so the books shown stay as they were.
        BookCategoryPresenter.setPage(bookCategoryPresenter, Integer.parseInt(current_page));
        BookCategoryPresenter bookCategoryPresenter2 = this.presenter;
        BookCategoryResultBean.DataBeanX data2 = it.getData();
        Intrinsics.checkExpressionValueIsNotNull(data2, "it.data");
        BookCategoryPresenter.setTotalPages(bookCategoryPresenter2, data2.getLast_page());
        BookCategoryResultBean.DataBeanX data3 = it.getData();
        Intrinsics.checkExpressionValueIsNotNull(data3, "it.data");
        List<BookCategoryResultBean.DataBeanX.DataBean> tempData = data3.getData();
        // A fresh load replaces the list, loading more appends to it
        if (!this.loadMore && BookCategoryPresenter.getBooks(this.presenter).size() > 0) {
            BookCategoryPresenter.getBooks(this.presenter).clear();
        }
        List books = BookCategoryPresenter.getBooks(this.presenter);
        Intrinsics.checkExpressionValueIsNotNull(tempData, "tempData");
        books.addAll(tempData);
        BookCategoryPresenter.getView(this.presenter).showCategoryBooks(BookCategoryPresenter.getBooks(this.presenter));
        // Load more stays enabled exactly while the recorded page is below the last page: page 3
        // of 5 enables it, and page 5 of 5 disables it.
        if (BookCategoryPresenter.getPage(this.presenter) < BookCategoryPresenter.getTotalPages(this.presenter)) {
            BookCategoryPresenter.getView(this.presenter).setLoadMoreEnabled(BookCategoryPresenter.getPage(this.presenter) < BookCategoryPresenter.getTotalPages(this.presenter));
        } else {
            BookCategoryPresenter.getView(this.presenter).setLoadMoreEnabled(false);
        }
    }
}
