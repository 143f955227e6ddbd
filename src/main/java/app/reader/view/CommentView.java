/*
 * Extends Presenter with five void callbacks; showTitle and updateTitleAndAuthor take non-null
 * strings, and updateTitleAndAuthor takes the book name first and the title second.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface CommentView extends Presenter {

    void showTitle(@NotNull String title);

    void updateTitleAndAuthor(@NotNull String bookName,
                                     @NotNull String title);

    void setCommentCount(int count);

    void onShareDone();

    void hideCommentPanel();
}
