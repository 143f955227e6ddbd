/*
 * Extends Presenter with nine void callbacks that parallel DownloadView call for call, except that
 * showEmptyState stands where DownloadView has dismissDialog. The tag calls take a non-null
 * string, one of them also an int color argument, and startShare and openManagerDetail need a
 * non-null Activity.
 */
package app.reader.view;

import android.app.Activity;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface DownloadManagerView extends Presenter {

    void refreshManager();

    void showContent();

    void addManagedTag(@NotNull String downloadedChapters);

    void addManagedTagWithColor(@NotNull String downloadedChapters, int colorResId);

    void removeManagedTag(@NotNull String downloadedChapters);

    void startShare(@NotNull Activity context);

    void openManagerDetail(@NotNull Activity context);

    void hideManagerKeyboard();

    void showEmptyState();
}
