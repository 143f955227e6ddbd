/*
 * Handles the server reply to a chapter purchase for one BookShelfPresenter, using the chapter
 * index, count, book id, source id and chapter list captured when the request was made. On success
 * it records the purchase, tells the view, loads the bought chapters and finishes the purchase. A
 * reply saying the chapters were already bought records the purchase and tells the view but loads
 * nothing. Any other reply shows the server message with a count of 0.
 */
package app.presenter;

import app.mvp.view.ReaderPageView;
import app.logging.Logger;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ChapterPurchaseBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChapterPurchaseSubscriber implements Consumer<ChapterPurchaseBean> {
    public final BookShelfPresenter presenter;
    public final int $chapterIndex;
    public final int $chapterCount;
    public final int $bookId;
    public final int $sourceId;
    public final ChapterListBean $chapterList;

    @Override
    public final void accept(ChapterPurchaseBean bean) {
        Intrinsics.checkExpressionValueIsNotNull(bean, "it");
        // Code 1 is the only success code; the message is examined only when the code differs.
        if (bean.getCode() == 1) {
            Logger.logDebug("subscribe status send success");
            this.presenter.recordPurchase(this.$chapterIndex, bean.getData());
            BookShelfPresenter.getView(this.presenter).showChapterText(this.$chapterCount, "");
            int chapterCount = this.$chapterCount;
            // A single chapter is loaded with 1 and the chapter list's current URL; several
            // chapters are loaded with 2 and a range string.
            if (chapterCount == 1) {
                BookShelfPresenter bookShelfPresenter = this.presenter;
                int bookId = this.$bookId;
                int sourceId = this.$sourceId;
                String durChapterUrl = this.$chapterList.getDurChapterUrl();
                Intrinsics.checkExpressionValueIsNotNull((Object) durChapterUrl, "chapterListBean.durChapterUrl");
                bookShelfPresenter.loadChapter(1, bookId, sourceId, durChapterUrl);
            } else {
                // Example: index 4 and count 3 give "5@_@7", covering the chapters after the index
                // up to index plus count.
                int chapterIndex = this.$chapterIndex;
                // Range of purchased chapters as "first@_@last"
                this.presenter.loadChapter(2, this.$bookId, this.$sourceId, "" + (chapterIndex + 1) + "@_@" + (chapterIndex + chapterCount));
            }
            this.presenter.finishPurchase();
            return;
        }
        String msg = bean.getMsg();
        Intrinsics.checkExpressionValueIsNotNull((Object) msg, "it.msg");
        // A failure message containing the marker text "购买过" is treated as already purchased: the
        // purchase is recorded, but loadChapter and finishPurchase are skipped.
        if (StringsKt.contains((CharSequence) msg, (CharSequence) "购买过", false)) {
            Logger.logDebug("subscribe status send success,buyed");
            this.presenter.recordPurchase(this.$chapterIndex, bean.getData());
            BookShelfPresenter.getView(this.presenter).showChapterText(this.$chapterCount, "");
            return;
        }
        Logger.logDebug("subscribe status send fail");
        ReaderPageView view = BookShelfPresenter.getView(this.presenter);
        String msg2 = bean.getMsg();
        Intrinsics.checkExpressionValueIsNotNull((Object) msg2, "it.msg");
        view.showChapterText(0, msg2);
    }

    public ChapterPurchaseSubscriber(BookShelfPresenter bookShelfPresenter, int chapterIndex, int chapterCount, int bookId, int sourceId, ChapterListBean chapterListBean) {
        this.presenter = bookShelfPresenter;
        this.$chapterIndex = chapterIndex;
        this.$chapterCount = chapterCount;
        this.$bookId = bookId;
        this.$sourceId = sourceId;
        this.$chapterList = chapterListBean;
    }
}
