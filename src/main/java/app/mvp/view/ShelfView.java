/*
 * Bookshelf screen: receives shelf book lists or an empty state, single added books, refresh and
 * loading-end signals, an ad with its visibility flag or an ad message, plus UserView's user
 * callbacks.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.AdBean;
import com.pelritec.readbook.bean.BookShelfBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ShelfView extends UserView {

	void showShelfBooks(@NotNull List<BookShelfBean> history);

	void showShelfBookList(@NotNull List<BookShelfBean> bookShelfBeans);

	void showShelfEmpty();

	void refreshShelf();

	void hideShelfLoading();

	void showAd(@NotNull AdBean bookShelfAd);

	void showAdMessage(@NotNull String message);

	void addShelfBook(@NotNull BookShelfBean bookShelfBean);

	void setAdVisible(boolean isVisible);
}
