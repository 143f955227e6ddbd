package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HistoryView extends BaseView {

	void clearHistory();

	/**
	 * An empty history must still be passed as an empty list, never as null.
	 */
	void showHistory(@NotNull List<ReadHistoryBean> readHistoryBeans);

	/** The load ended without entries: the progress goes and the empty state shows. */
	void hideLoading();

	default void showEmpty() {
		hideLoading();
	}

	@Override
	default void showLoadError() {
		hideLoading();
	}
}
