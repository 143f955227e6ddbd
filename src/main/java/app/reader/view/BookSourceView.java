/*
 * Extends Presenter with addSource, which takes non-null url and title strings, and removeSource,
 * which takes a non-null id.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface BookSourceView extends Presenter {

    void addSource(@NotNull String url, @NotNull String title);

    void removeSource(@NotNull String id);
}
