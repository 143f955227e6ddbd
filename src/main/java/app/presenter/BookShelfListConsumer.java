/*
 * Handles a bookshelf page response for BookShelfPresenter2, reading and writing the presenter's
 * view, page counters and book list through its static accessors. Codes 0 and 2 are failure paths.
 * Any other code fills the shared book list and pushes it to the view and to the BookShelfCache
 * singleton. The refresh flag, fixed at construction, decides whether the list is cleared first
 * and whether an end placeholder is appended.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.BookShelfListBean;

import java.util.List;

import app.config2.BookShelfCache;
import app.logging.Logger;
import app.mvp.view.ShelfView;
import io.reactivex.functions.Consumer;

public final class BookShelfListConsumer<T> implements Consumer<BookShelfListBean> {
    public final BookShelfPresenter2 presenter;
    public final boolean refresh;

    @Override
    public final void accept(BookShelfListBean response) {
        // Code 0 gets no new data; the view is asked to refresh its shelf instead.
        if (response.getCode() == 0) {
            Logger.logDebug("加载书架失败");
            BookShelfPresenter2.getView(presenter).refreshShelf();
        } else if (response.getCode() == 2) {
            BookShelfPresenter2.getView(presenter).destroy();
        } else {
            // The page counters are stored first because the recommendation check and the ad
            // visibility below read them back from the presenter.
            BookShelfPresenter2.setPageIndex(presenter, response.getCurrent_page());
            BookShelfPresenter2.setMaxPage(presenter, response.getLast_page());
            boolean hasData = false;
            // The top book goes straight to the view and is never added to the book list.
            if (response.getTopBookShelfBean() != null) {
                ShelfView shelfView = BookShelfPresenter2.getView(presenter);
                BookShelfBean topBook = response.getTopBookShelfBean();
                shelfView.addShelfBook(topBook);
            }
            // With refresh false, the old entries are dropped so the list holds only this page;
            // with refresh true, the new entries are appended to what is already there.
            if (!refresh && BookShelfPresenter2.getBookList(presenter).size() > 0) {
                BookShelfPresenter2.getBookList(presenter).clear();
            }
            if (response.getShelfBeanList() != null) {
                BookShelfPresenter2.getBookList(presenter).addAll(response.getShelfBeanList());
            }
            // Recommendations are merged only on page 1, so later pages add just shelf entries.
            if (response.getRecommendBeanList() != null
                    && BookShelfPresenter2.getPageIndex(presenter) == 1) {
                BookShelfPresenter2.getBookList(presenter).addAll(response.getRecommendBeanList());
            }
            // hasData is measured before the placeholder below is added, so a list holding only
            // the placeholder still counts as empty.
            if (BookShelfPresenter2.getBookList(presenter).size() > 0) {
                hasData = true;
            }
            // Example: refresh false, page 1, 4 shelf books and 2 recommendations give 6 entries
            // plus this "zui_last" entry, 7 in all, with hasData true.
            if (!refresh) {
                BookShelfBean lastBean = new BookShelfBean();
                lastBean.setTag("zui_last");
                BookShelfPresenter2.getBookList(presenter).add(lastBean);
            }
            BookShelfPresenter2.getView(presenter).showShelfBookList(BookShelfPresenter2.getBookList(presenter));

            // Example: page 1 of 3 shows the ad; page 3 of 3 hides it, since 3 < 3 is false.
            BookShelfPresenter2.getView(presenter).setAdVisible(BookShelfPresenter2.getPageIndex(presenter) < BookShelfPresenter2.getMaxPage(presenter));

            BookShelfCache.Companion.getInstance().setBookList(BookShelfPresenter2.getBookList(presenter));
            // Guess-love books are a fallback and are shown only when neither shelf nor
            // recommendation entries arrived.
            if (response.getGuessLoveBeanList() != null && !hasData) {
                ShelfView shelfView = BookShelfPresenter2.getView(presenter);
                List<BookShelfBean> list = response.getGuessLoveBeanList();
                shelfView.showShelfBooks(list);
            }
        }
    }

    public BookShelfListConsumer(BookShelfPresenter2 presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
