/*
 * Extends Presenter with one call taking a non-null message string.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface HintView extends Presenter {

    void showHint(@NotNull String message);

}
