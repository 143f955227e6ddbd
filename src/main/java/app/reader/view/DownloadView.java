/*
 * Extends Presenter with nine void callbacks: tag add and remove calls that take a non-null
 * string, one of them with an extra int color, share and detail calls that take a non-null
 * Activity, and refresh, content, keyboard and dialog callbacks.
 */
package app.reader.view;

import android.app.Activity;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface DownloadView extends Presenter {

    void refresh();

    void showContent();

    void addTag(@NotNull String downloadedChapters);

    void addTagWithColor(@NotNull String downloadedChapters, int colorResId);

    void removeTag(@NotNull String downloadedChapters);

    void startShare(@NotNull Activity activity);

    void openDetail(@NotNull Activity context);

    void hideKeyboard();

    void dismissDialog();
}
