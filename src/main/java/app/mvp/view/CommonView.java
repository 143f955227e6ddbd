package app.mvp.view;

import base.mvp.BaseView;

import org.jetbrains.annotations.NotNull;

public interface CommonView extends BaseView {

	void finishView();

	void hideLoading();

	void showEmpty();

	void showLoading();

	/**
	 * showMessage and showToast are distinct calls, and both require a non-null message.
	 */
	void showMessage(@NotNull String message);

	void showToast(@NotNull String message);

	/** The binding succeeded: the screen closes with its result in hideLoading. */
	default void successInfo() {
		hideLoading();
	}
}
