/*
 * Handles a category-list response for CategoryPresenter. On code 1 it may prune the list and then
 * passes it to the presenter's view. Code 2 destroys the view, and code 0 or any other code does
 * nothing.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookCategoryInfo;

import java.util.Iterator;
import java.util.List;

import app.config2.AdConfig;
import app.mvp.view.BookCategoryView;
import io.reactivex.functions.Consumer;

public final class CategoryConsumer<T> implements Consumer<BookCategoryInfo> {
    public final CategoryPresenter presenter;

    @Override
    public final void accept(BookCategoryInfo categoryInfo) {
        int code = categoryInfo.getCode();
        if (code != 0) {
            if (code == 1) {
                // When AdConfig reports isLollipopOrLater as false, every entry with cat_id 3 is
                // removed from the response's own list before display. Iterator.remove is used so
                // that removing entries during the loop does not throw
                // ConcurrentModificationException.
                if (!AdConfig.companion.getInstance().isLollipopOrLater()) {
                    Iterator<BookCategoryInfo.DataBean> it = categoryInfo.getData().iterator();
                    while (it.hasNext()) {
                        BookCategoryInfo.DataBean item = it.next();
                        if (item.getCat_id() == 3) {
                            it.remove();
                        }
                    }
                }
                BookCategoryView bookCategoryView = CategoryPresenter.getView(presenter);
                List<BookCategoryInfo.DataBean> categoriesData = categoryInfo.getData();
                bookCategoryView.showBookCategories(categoriesData);
            } else if (code == 2) {
                CategoryPresenter.getView(presenter).destroy();
            }
        }
    }

    public CategoryConsumer(CategoryPresenter presenter) {
        this.presenter = presenter;
    }
}
