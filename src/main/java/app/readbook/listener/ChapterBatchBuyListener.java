/*
 * Receives the result of the batch chapter purchase popup in the reader and acts on the reader
 * activity. A successful purchase reloads the chapter in the page view with the bought count, the
 * auto-buy choice, the user's coin and coupon balances and the price. A failed one raises the buy
 * flag and refreshes. Dismissing the popup resets the dialog state and drops the popup reference.
 */
package app.readbook.listener;

import app.reader.view.ReaderContentView;
import app.ui.popup.BatchBuyPopup;

import com.pelritec.readbook.bean.BatchBuyChapterBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import org.jetbrains.annotations.NotNull;

public final class ChapterBatchBuyListener implements BatchBuyPopup.OnBuyListener {
    public final ReadBookActivity activity;
    public final int chapterIndex;
    public final ChapterListBean chapter;
    public final boolean autoBuy;
    public final BatchBuyChapterBean batchBuyChapter;

    public ChapterBatchBuyListener(ReadBookActivity activity, int chapterIndex, ChapterListBean chapter, boolean autoBuy, BatchBuyChapterBean batchBuyChapter) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.chapter = chapter;
        this.autoBuy = autoBuy;
        this.batchBuyChapter = batchBuyChapter;
    }

    @Override
    public void onBuy(boolean status, @NotNull BatchBuyChapterBean.DataBean buyChapterBean) {
        // The chapter index is recorded as bought regardless of status, and only when it is
        // absent, so repeated callbacks leave a single entry.
        if (!ReadBookActivity.getBoughtChapters(activity).contains(chapterIndex)) {
            ReadBookActivity.getBoughtChapters(activity).add(chapterIndex);
        }
        if (status) {
            ReaderContentView pageView = ReadBookActivity.getPageView(activity);
            int first = chapterIndex;
            ChapterListBean cb = chapter;
            if (cb != null) {
                int second = buyChapterBean.getNum();
                boolean third = autoBuy;
                BatchBuyChapterBean.UserBean userBean = batchBuyChapter.getUser();
                int fourth = userBean.getCoin();
                BatchBuyChapterBean.UserBean cbUserBean = batchBuyChapter.getUser();
                int fifth = cbUserBean.getCoupon();
                int sixth = buyChapterBean.getPrice();
                pageView.loadChapter(first, cb, second, third, fourth, fifth, sixth);
            } else {
                // A null chapter throws NullPointerException here, and since nothing catches it,
                // the exception leaves onBuy.
                throw null;
            }
        } else {
            ReadBookActivity.setBuyFlag(activity, true);
            ReadBookActivity.refreshAfterBuy(activity);
        }
    }

    @Override
    public void onDismiss() {
        // Clears the showing flag and the buy flag and drops the popup, so none of them stay set
        // after the popup is gone.
        ReadBookActivity.setBuyDialogShowing(activity, false);
        ReadBookActivity.setBuyFlag(activity, false);
        ReadBookActivity.setBatchBuyPopup(activity, null);
    }
}
