/*
 * Extends Presenter with setters that take non-null strings for summary, status, author and cover,
 * plus updateBookInfo taking three ints and handleBookIntent taking a non-null Intent.
 */
package app.reader.view;

import android.content.Intent;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface BookInfoView extends Presenter {

    void handleBookIntent(@NotNull Intent intent);

    void updateBookInfo(int bookId, int status, int result);

    void setBookSummary(@NotNull String summary);

    void setBookStatus(@NotNull String result);

    void setBookFree(int status,boolean free);

    void setBookAuthor(@NotNull String author);

    void setBookCover(@NotNull String imgUrl);

    void showBookInfo();
}
