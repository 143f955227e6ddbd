package app.reader.view;

import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface BookmarkView extends Presenter {

    void deleteBookmark(int index);

    void refreshBookmarks();

    void removeBookmark(int list);

    void scrollToBookmark(int prevPos);

    boolean hasBookmark(long bookmarkId);

    void selectBookmark(int index);

    void setBookmarkVisible(boolean visible);

    boolean isBookmarkEmpty();

    boolean isCacheEnabled();

    /**
     * NotNull, so return an empty list instead of null when there are no names.
     */
    @NotNull
    List<String> getBookmarkNames();

    /**
     * lockedChapters must not be null.
     */
    void setBookmarkAt(@NotNull String lockedChapters, int index, boolean isCache);

    /**
     * callback must not be null.
     */
    void renameBookmark(@NotNull String callback);
}
