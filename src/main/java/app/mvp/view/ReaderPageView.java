package app.mvp.view;

import android.graphics.Paint;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.AdBean;
import com.pelritec.readbook.bean.BatchBuyChapterBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.bean.chapterPointsGetBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReaderPageView extends BaseView {

    void onReaderReady();

    void showChapter(int index, @NotNull ChapterListBean chapter);

    void showChapterText(int index, @NotNull String data);

    void setPageSize(int width, int height);

    void setNightMode(boolean isNightMode);

    void setLineSpacing(int lineSpacing, int paragraphSpacing);

    void showReaderTip(@NotNull String message);

    void refreshReader();

    void showReaderLoading();

    void hideReaderLoading();

    void showReaderError(@NotNull String message);

    void setBrightness(int percent);

    void setTextSize(int size);

    /**
     * The three colours are separate values for the page background, the text and the tip text.
     */
    void setPageColor(int background, int fontColor, int tipColor);

    void showReaderAd(@NotNull AdBean bookShelfAd);

    void showChapterList(@NotNull List<ChapterListBean> chapters);

    /**
     * Both beans may be null, so implementations must handle each one being absent; size and
     * isCover are always supplied.
     */
    void showBatchBuy(@Nullable BatchBuyChapterBean batchBuyChapterBean, @Nullable ChapterListBean chapterListBean, int size, boolean isCover);

    void showReaderShare(@NotNull String id, @NotNull String title, @NotNull String data);

    void showReaderUser(@NotNull UserBean user);

    /**
     * This must return a non-null Paint, so callers can use it without a null check.
     */
    @NotNull
    Paint getPaint();

    /** The width a line of text may take on a page, which the page splitter fills. */
    int getTextWidth();

    void showPointsGet(@NotNull chapterPointsGetBean data);

    int getCurrentPage();

    void nextPage();

    void hideMenu();

    void showSettings();

    /** The book is on the shelf (the server says so): the screen stops offering to add it. */
    void refreshView();

    /** A reward video could not be shown: nothing waits for it any longer. */
    void hideLoading();

    // The forms the reader presenter's consumers call this view in.
    default void showUser(@NotNull UserBean user) {
        showReaderUser(user);
    }

    default void showChapterPoints(@NotNull chapterPointsGetBean data) {
        showPointsGet(data);
    }

    default void setChapterList(@NotNull List<ChapterListBean> chapters) {
        showChapterList(chapters);
    }

    default void showMessage(@NotNull String message) {
        showReaderTip(message);
    }

    /** A reward video paid out. */
    default void showAd(@NotNull AdBean ad) {
        showReaderAd(ad);
    }

    /** A banner ad arrived. */
    default void showBanner() {
        hideReaderLoading();
    }

    default void onBatchBuyResult(@Nullable BatchBuyChapterBean batchBuyChapterBean,
                                  @Nullable ChapterListBean chapterListBean, int index, boolean autoBuy) {
        showBatchBuy(batchBuyChapterBean, chapterListBean, index, autoBuy);
    }
}
