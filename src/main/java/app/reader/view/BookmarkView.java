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

    /**
     * An analytics event of the audio page (TrackEvents names them).
     */
    void reportEvent(@NotNull String event);

    default void recordEvent(@NotNull String event) {
        reportEvent(event);
    }

    /** Whether the track's download has finished. */
    default boolean isDownloaded(long trackId) {
        return hasBookmark(trackId);
    }

    /** Downloads the next tracks from the current one. */
    default void startDownload() {
        refreshBookmarks();
    }

    /** Puts the album on the shelf, or keeps its progress there. */
    default void addToShelf(@NotNull String author, int position, boolean progressOnly) {
        setBookmarkAt(author, position, progressOnly);
    }

    /** The sleep timer's choices. */
    @NotNull
    default List<String> getPopupList() {
        return getBookmarkNames();
    }
}
