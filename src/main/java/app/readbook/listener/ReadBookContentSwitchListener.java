/*
 * Carries the reader's content-switch callbacks into ReadBookActivity and its reader content view.
 * Page index, current position, subscribed chapters, buy state and page-turn flags live on the
 * activity. They are read and written through its static accessors, so these callbacks share that
 * state with the activity and with each other. The chapter list is fetched from the reader view's
 * last read history on each call. Several handlers catch and log any exception, including the
 * NullPointerException thrown for a null history. onChapterChanged drops errors without logging,
 * and the rest let them propagate.
 */
package app.readbook.listener;

import android.content.Intent;
import android.widget.Toast;

import app.R;
import app.logging.Logger;
import app.presenter.BookShelfPresenter;
import app.reader.view.ReaderContentView;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.LoginActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.widget.contentview.BookContentView;
import com.pelritec.readbook.widget.contentview.ContentSwitchView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReadBookContentSwitchListener implements ContentSwitchView.OnContentSwitchListener {
    
    public final ReadBookActivity activity;

    public ReadBookContentSwitchListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    /**
       * 点击上一页
       * */
    @Override
    public void onPrevPage() {
        // Only an index above 0 can step back: 3 becomes 2 and page 2 is shown, while 0 or -1
        // shows the "没有上一页" toast.
        if (ReadBookActivity.getPageIndex(activity) != -1 && ReadBookActivity.getPageIndex(activity) > 0) {
            ReadBookActivity.setPageIndex(activity, ReadBookActivity.getPageIndex(activity) - 1);
            ReadBookActivity.showPage(activity, ReadBookActivity.getPageIndex(activity));
        } else Toast.makeText(activity.getAppContext(), "没有上一页", Toast.LENGTH_SHORT).show();
    }

    /**
       * 点击下一页
       * */
    @Override
    public void onNextPage() {
        try {
            // A null history throws inside the try and is only logged, so no page changes.
            ReadHistoryBean history = ReadBookActivity.getReaderContentView(activity).getLastHistory();
            if (history != null) {
                List<ChapterListBean> mList = history.getBookInfoBean().getChapterlist();
                // Steps forward only while a later chapter exists. With 10 chapters, index 8
                // becomes 9. At 9, or at -1, the reader view is told the book is loaded and the
                // activity handles the end of the book.
                if (ReadBookActivity.getPageIndex(activity) != -1 && ReadBookActivity.getPageIndex(activity) < mList.size() - 1) {
                    ReadBookActivity.setPageIndex(activity, ReadBookActivity.getPageIndex(activity) + 1);
                    ReadBookActivity.showPage(activity, ReadBookActivity.getPageIndex(activity));
                } else {
                    ReadBookActivity.getReaderContentView(activity).onBookLoaded();
                    ReadBookActivity.onEndOfBook(activity);
                    return;
                }
            } else throw new NullPointerException();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSubscribeClick() {
        try {
            // The pending flag is set first, so it stays set even if reapplying the flip mode
            // throws and is logged.
            ReadBookActivity.setBuyPending(activity, true);
            ReadBookActivity.getReaderContentView(activity).setFlipMode(BookShelfPresenter.AppConstants.getFlipMode(), true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onBuyCancelled() {
        try {
            // The buy state is reset to 0 before the refresh, so the refresh runs with the
            // purchase already cleared.
            ReadBookActivity.setBuyState(activity, 0);
            ReadBookActivity.refreshContent(activity);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onChapterSelected(int chapterIndex, boolean next) {
        // The chapter and turn direction are stored on the activity first, then the same pair is
        // passed to the reader view.
        ReadBookActivity.setCurrentChapter(activity, chapterIndex);
        ReadBookActivity.setPageTurnFlag(activity, next);
        ReadBookActivity.getReaderContentView(activity).setPageTurn(chapterIndex, next);
    }

    @Override
    public void onChapterChanged(int chapterIndex) {
        try {
            // Any exception here is dropped without logging; if setVolumeKey throws, hideLoading
            // is skipped and the loading indicator stays as it was.
            ReadBookActivity.getReaderContentView(activity).setVolumeKey(chapterIndex);
            ReadBookActivity.getReaderContentView(activity).hideLoading();
        } catch (Exception e) {
        }
    }

    /**
       * 可见contentView准备好了
       * */
    @Override
    public void onContentViewReady(@Nullable BookContentView contentView, int width, int height) {
        // A null content view is ignored; otherwise it is bound to the reader view with its width
        // and height.
        if (contentView == null) return;
        try {
            ReadBookActivity.getReaderContentView(activity).bindContentView(contentView, width, height);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onPageChanged(int newChapterIndex, int oldChapterIndex) {
        try {
            // A change from any index other than the activity's last page index bumps the request
            // id and reloads pages. With a last index of 4, old 3 reloads and old 4 does not.
            if (oldChapterIndex != ReadBookActivity.getLastPageIndex(activity)) {
                ReadBookActivity.setRequestId(activity, ReadBookActivity.getRequestId(activity) + 1);
                ReadBookActivity.reloadPages(activity);
            }
            // The position is the chapter shown before this page: when it differs from the new
            // chapter, the chapter left is reported and the new one is shown.
            if (ReadBookActivity.getCurrentPosition(activity) != newChapterIndex) {
                // The read position is saved with the old current position and offset before
                // setCurrentPosition below overwrites them.
                ReadBookActivity.getReaderContentView(activity).saveReadPosition(ReadBookActivity.getCurrentPosition(activity), ReadBookActivity.getCurrentOffset(activity));
                ReadBookActivity.setPositionPending(activity, false);
                ReadBookActivity.getReaderContentView(activity).setScreenSize(2, newChapterIndex);
                ReadBookActivity.setChapterTarget(activity, newChapterIndex);
                activity.showChapter(newChapterIndex);
            }
            ReadBookActivity.setCurrentPosition(activity, newChapterIndex);
            ReadBookActivity.setSavedPage(activity, oldChapterIndex);
            ReadBookActivity.getReaderContentView(activity).updatePageRange(newChapterIndex, oldChapterIndex);
            // Coming from 0 always shows the new chapter, even if it was already shown above.
            // Coming from a positive index resets a set page index to -1.
            if (oldChapterIndex == 0) activity.showChapter(newChapterIndex);
             else if (ReadBookActivity.getPageIndex(activity) != -1 && oldChapterIndex > 0) ReadBookActivity.setPageIndex(activity, -1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onChapterRequested(int chapterIndex) {
        // A chapter for which isChapterLocked is true goes through auto subscribe; any other saves
        // progress and shows the buy view.
        if (ReadBookActivity.getReaderContentView(activity).isChapterLocked(chapterIndex)) {
            Logger.logDebug("auto subscribe chapter "  +  chapterIndex);
            // Auto subscribe runs at most once per 5000 ms. With the last attempt at 10000 and the
            // clock at 14000, the gap is 4000 and the attempt is skipped; at 15001 it proceeds.
            if (System.currentTimeMillis() - ReadBookActivity.getLastSubscribeTime(activity) > 5000) {
                // 记录发起订阅的时间
                ReadBookActivity.setLastSubscribeTime(activity, System.currentTimeMillis());
                ((ContentSwitchView) activity.findCachedView(R.id.csv_book)).scrollToChapter(chapterIndex);
                ReadHistoryBean history = ReadBookActivity.getReaderContentView(activity).getLastHistory();
                if (history == null) {
                    // Nothing in this method catches, so a null history propagates to the caller.
                    throw new NullPointerException();
                }
                List<ChapterListBean> mList = history.getBookInfoBean().getChapterlist();
                // chapterIndex must be a valid index into the chapter list, or get throws.
                ChapterListBean chapterBean = mList.get(chapterIndex);
                // 是否需要购买,如果需要自动订阅
                if (ReadBookActivity.getReaderContentView(activity).setChapters(chapterIndex, mList)) {
                    // A chapter already in the subscribed set is only logged. Otherwise markText
                    // gets 3, the user's coupon and the price parsed with Integer.parseInt, so a
                    // non-numeric price throws NumberFormatException.
                    if (ReadBookActivity.getSubscribedChapters(activity).contains(Integer.valueOf(chapterIndex)))
                        Logger.logDebug("subscribing chapter,not auto subscribe"); else {
                        ReaderContentView readerPresenter = ReadBookActivity.getReaderContentView(activity);
                        readerPresenter.markText(3, ReadBookActivity.getUserBean(activity).getData().getCoupon(), Integer.parseInt(chapterBean.getPrice()), String.valueOf(chapterBean.getDurChapterIndex()));
                    }
                } else Logger.logDebug("auto subscribe chapter,chapter not need buy");
                ReaderContentView readerPresenter = ReadBookActivity.getReaderContentView(activity);
                // The selection is set whether or not a purchase was started.
                readerPresenter.setSelection(chapterIndex, chapterBean.getDurChapterIndex());
                // The history is read again. When it is present, the switch view is reset with the
                // chapter, the chapter count and -1.
                if (ReadBookActivity.getReaderContentView(activity).getLastHistory() != null) {
                    ReadHistoryBean loadedHistory = ReadBookActivity.getReaderContentView(activity).getLastHistory();
                    if (loadedHistory == null) {
                        throw new NullPointerException();
                    }
                    List<ChapterListBean> mList2 = loadedHistory.getBookInfoBean().getChapterlist();
                    ((ContentSwitchView) activity.findCachedView(R.id.csv_book)).setInitData(chapterIndex, mList2.size(), -1);
                }
            } else Logger.logDebug("auto subscribe chapter,not time ok");
        } else {
            Logger.logDebug("show buy chapter page");
            ReadBookActivity.getReaderContentView(activity).saveProgress();
            ((ContentSwitchView) activity.findCachedView(R.id.csv_book)).showBuyView();
        }
    }

    /**
       * 获取标题
       * */
    @Override
    @NotNull
    public String getChapterTitle(int index) {
        return ReadBookActivity.getReaderContentView(activity).getChapterTitle(index);
    }

    @Override
    public void onSubscribeRequest(int chapterIndex, boolean next) {
        ReadBookActivity.setCurrentChapter(activity, chapterIndex);
        // The chapter is added only if absent, so the set holds no duplicates; onChapterRequested
        // then only logs for it.
        if (!ReadBookActivity.getSubscribedChapters(activity).contains(Integer.valueOf(chapterIndex))) ReadBookActivity.getSubscribedChapters(activity).add(chapterIndex);
        ReadBookActivity.setPageTurnFlag(activity, next);
        // When isNightMode is false, LoginActivity starts for result with request code 7; when it
        // is true, the read page opens directly.
        if (!ReadBookActivity.getReaderContentView(activity).isNightMode()) {
            // 先登录
            Intent intent = new Intent(activity.getAppContext(), LoginActivity.class);
            activity.startActivityForResult(intent, 7);
        } else ReadBookActivity.openReadPage(activity);
    }
}
