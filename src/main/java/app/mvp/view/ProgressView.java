/*
 * Reports an integer progress value, or an error or warning message, to a screen.
 */
package app.mvp.view;

import base.mvp.BaseView;

import org.jetbrains.annotations.NotNull;

public interface ProgressView extends BaseView {

	void setProgressValue(int progress);

	void showError(@NotNull String message);

	void showWarning(@NotNull String message);
}
