/*
 * Extends Presenter with the largest contract among these views: binding calls that take an
 * Activity, ViewGroups or a BookContentView, page and chapter calls keyed by int indexes, and
 * queries for page counts, chapter titles, locking and read time. The only default method,
 * saveReadPosition, passes its two arguments unchanged to checkRedPacket, so an implementation
 * needs to provide only checkRedPacket.
 */
package app.reader.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelritec.readbook.bean.AdPositionBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.widget.contentview.BookContentView;

import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReaderContentView extends Presenter {

    void setFlipMode(int flipMode, boolean enable);

    void setSelection(int startPosition, int endPosition);

    void clearSelection();

    void hideMenus();

    void setTouchMode(int location);

    void showSelection();

    void setMenuVisible(int buttonId, boolean isVisible);

    void hidePanel();

    void showSettingPanel();

    void bindContentView(@NotNull BookContentView view, int width, int bannerHeight);

    int getCurrentPage();

    void setCurrentPage(int position);

    int getTotalPages();

    void updatePageRange(int currentPage, int total);

    void jumpToChapter(int chapterId);

    void prepareNextPage();

    void setBookPath(@NotNull String viewingCpt);

    void startReading();

    boolean hasNextPage();

    boolean isAutoReading();

    boolean isNightMode();

    void setReaderTheme(int position);

    void pauseReading();

    void setPageTurn(int index, boolean enable);

    void stopAutoPage();

    void resumeReading();

    void checkRedPacket(int chapterIndex, boolean leftByChapterButton);

    void showBookmarkTip();

    void setVolumeKey(int command);

    void setTypeface(int menuId);

    @NotNull
    AdPositionBean getAdPosition();

    int getChapterIndex();

    @NotNull
    String getChapterTitle(int chapterId);

    boolean isChapterLocked(int lastPageCache);

    long getReadTime();

    void goToPrevChapter();

    boolean isPageCached(int start);

    void onReaderStart();

    void onBookLoaded();

    void loadPages();

    /**
     * Accepts a non-null list of ChapterListBean or of any subtype through the ? extends wildcard,
     * so callers can pass a List of a subclass, and the method can read from that list but cannot
     * add to it.
     */
    boolean setChapters(int index, @NotNull List<? extends ChapterListBean> encoding);

    /**
     * May return null, so callers must check the result before reading it.
     */
    @Nullable
    ReadHistoryBean getLastHistory();

    /**
     * Takes five ints, with a non-null ChapterListBean in second place and a boolean in fourth;
     * since five parameters share the int type, swapping two of them still compiles.
     */
    void loadChapter(int certain, @NotNull ChapterListBean ad, int totalPages,
                     boolean checkCache, int startPage, int endPage, int prevPage);

    void saveProgress();

    void setEncoding(int isBacked);

    void saveBookmark();

    void showLoading();

    void hideLoading();

    void showError();

    void setScreenSize(int width, int height);

    void onPagesReady();

    void onDetach();

    void attachToContainer(@NotNull ViewGroup contentView);

    void bindActivity(@NotNull Activity activity);

    void initView(@NotNull Activity readBookActivity, @NotNull ViewGroup bottomBanner);

    void handleIntent(@NotNull Intent intent);

    void finishReading();

    void markText(int start, int end, int color, @NotNull String text);

    void saveChapter(int index, long startTime, boolean needDownload);

    @NotNull
    String getCurrentText();

    void setFontSize(int size);

    /**
     * The form the reader's page listener reports a chapter it left in: the red packet is checked
     * for that chapter unless the chapter buttons or a jump left it.
     */
    default void saveReadPosition(int chapterIndex, boolean leftByChapterButton) {
        checkRedPacket(chapterIndex, leftByChapterButton);
    }
}
