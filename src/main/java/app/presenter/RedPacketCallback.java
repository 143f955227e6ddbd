/*
 * Turns a timer update into a chapter red-packet post for BookShelfPresenter. chapterIndex selects
 * an entry in the read history's chapter list. That entry's current chapter index and the times
 * value go to postRedPacket, with false as the last argument.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ChapterListBean;

import app.logging.Logger;
import app.reader.callback.TimeListener;
import kotlin.jvm.internal.Intrinsics;

public final class RedPacketCallback implements TimeListener {
    public final BookShelfPresenter owner;

    @Override
    public void onTimeUpdated(int chapterIndex, long times) {
        try {
            Logger.INSTANCE.logDebug("start post chapter red packet");
            // A missing read history or an out-of-range chapter index throws here. The catch below
            // only logs the error, so no red packet is posted.
            if (BookShelfPresenter.getReadHistory(owner) == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            BookInfoBean bookInfoBean = BookShelfPresenter.getReadHistory(owner).getBookInfoBean();
            Intrinsics.checkExpressionValueIsNotNull(bookInfoBean, "mReadHistoryBean!!.bookInfoBean");
            Object obj = bookInfoBean.getChapterlist().get(chapterIndex);
            Intrinsics.checkExpressionValueIsNotNull(obj, "mReadHistoryBean!!.bookI…chapterlist[chapterIndex]");
            owner.postRedPacket(((ChapterListBean) obj).getDurChapterIndex(), times, false);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public RedPacketCallback(BookShelfPresenter outer) {
        this.owner = outer;
    }
}
