/*
 * Splits the server history reply. Code 1 with a non-empty data list goes to the presenter for
 * conversion and saving. A failing code, a null list or an empty list all show the empty view.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadHistoryServerBean;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class HistoryServerConsumer<T> implements Consumer<ReadHistoryServerBean> {
	public final ReadHistoryPresenter presenter;

	@Override
	public final void accept(ReadHistoryServerBean readHistoryServerBean) {
		if (readHistoryServerBean.getCode() == 1) {
			if (readHistoryServerBean.getData() != null && readHistoryServerBean.getData().size() > 0) {
				List<ReadHistoryServerBean.DataBean> data = readHistoryServerBean.getData();
				ReadHistoryPresenter.handleServerHistory(this.presenter, data);
			}
			else {
				ReadHistoryPresenter.getHistoryView(this.presenter).showEmpty();
			}
		}
		else {
			ReadHistoryPresenter.getHistoryView(this.presenter).showEmpty();
		}
	}

	public HistoryServerConsumer(ReadHistoryPresenter presenter) {
		this.presenter = presenter;
	}
}
