/*
 * Extends Presenter with a non-null message setter and a cancelable flag.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface NoticeView extends Presenter {

    void showMessageText(@NotNull String message);

    void setCancelable(boolean enabled);
}
