/*
 * Drives the bind and unbind dialogs, shows errors and messages, and reports each success; user
 * data comes through UserView.
 */
package app.mvp.view;

import org.jetbrains.annotations.NotNull;

public interface BindView extends UserView {

	void showBindDialog();

	void hideBindDialog();

	void showBindError(@NotNull String message);

	void showBindMessage(@NotNull String message);

	void onBindSuccess();

	void showUnbindDialog();

	void hideUnbindDialog();

	void onUnbindSuccess();
}
