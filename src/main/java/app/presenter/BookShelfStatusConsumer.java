/*
 * Records whether the current book is on the shelf, from a server status where code 1 means yes.
 * When it is, the view refreshes, a global `needRefreshSelf` flag is put into GlobalCache, and the
 * read-history entry is tagged `loc_ser_book`.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.ServerStatus;

import app.config2.GlobalCache;
import io.reactivex.functions.Consumer;

public final class BookShelfStatusConsumer implements Consumer<ServerStatus> {
	public final BookShelfPresenter presenter;

	@Override
	public final void accept(ServerStatus serverStatus) {
		BookShelfPresenter presenter = this.presenter;
		// Any code other than 1, including error codes, stores false, and then nothing is
		// refreshed or tagged.
		BookShelfPresenter.setShelfAdded(presenter, serverStatus.getCode() == 1);
		if (BookShelfPresenter.isShelfAdded(this.presenter)) {
			BookShelfPresenter.getBookView(this.presenter).refreshView();
			GlobalCache.Companion.getInstance().put("needRefreshSelf", Boolean.valueOf(true));
			ReadHistoryBean mReadHistoryBean = BookShelfPresenter.getReadHistoryBean(this.presenter);
			mReadHistoryBean.setTag("loc_ser_book");
		}
	}

	public BookShelfStatusConsumer(BookShelfPresenter presenter) {
		this.presenter = presenter;
	}
}
