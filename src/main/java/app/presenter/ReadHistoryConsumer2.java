/*
 * Shows the local read history entry on the book detail view when one is delivered, with a debug
 * log line. A null value leaves the view unchanged.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class ReadHistoryConsumer2<T> implements Consumer<ReadHistoryBean> {

	public final BookDetailPresenter presenter;

	@Override
	public final void accept(ReadHistoryBean it) {
		if (it != null) {

			Logger.logDebug("本地阅读历史存在");
			BookDetailPresenter.getView(presenter).showReadHistoryItem(it);
		}
	}

	public ReadHistoryConsumer2(BookDetailPresenter presenter) {
		this.presenter = presenter;
	}
}
