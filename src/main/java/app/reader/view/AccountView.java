/*
 * Extends Presenter with five void callbacks, and the string passed to showError or
 * onAccountChanged must never be null.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface AccountView extends Presenter {

    void showLogin();

    void hideLoading();

    void showError(@NotNull String data);

    void retry();

    void onAccountChanged(@NotNull String data, boolean Register);
}
