/*
 * Forwards a local read-history list straight to the history view with no code or size check, so
 * an empty list reaches showHistory unchanged.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import app.mvp.view.HistoryView;
import io.reactivex.functions.Consumer;

public final class HistoryListConsumer<T> implements Consumer<List<ReadHistoryBean>> {
	public final ReadHistoryPresenter presenter;

	@Override
	public final void accept(List<ReadHistoryBean> mList) {
		HistoryView historyView = ReadHistoryPresenter.getHistoryView(this.presenter);
		historyView.showHistory(mList);
	}

	public HistoryListConsumer(ReadHistoryPresenter presenter) {
		this.presenter = presenter;
	}
}
