/*
 * Extends Presenter with detail and favorite callbacks; getCoverUrl and getAuthorName must return
 * non-null strings, and showCover and updateFavorite take non-null text.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface BookDetailView extends Presenter {

    void toggleFavorite();

    void reloadDetail();

    void showDetail();

    void hideDetail();

    void updateFavorite(@NotNull String text, boolean value);

    @NotNull
    String getCoverUrl();

    void showCover(@NotNull String searchMode);

    @NotNull
    String getAuthorName();
}
