/*
 * Looks up the locally stored content of one chapter by its chapter URL and emits it in a map
 * keyed by the caller's chapter index. The lookup goes through the DAO session held by DbHelper. A
 * found record is marked with code 1, and a missing one is sent as an empty bean with code 0.
 * Either way the subscriber learns which index the answer belongs to. Exceptions are only logged,
 * so in that case nothing is emitted.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.BookContentBean;
import com.pelritec.readbook.dao.BookContentBeanDao;
import com.pelritec.readbook.dao.DaoSession;
import com.pelritec.readbook.dao.DbHelper;

import app.logging.Logger;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BookContentLoader<T> implements io.reactivex.ObservableOnSubscribe<Map<Integer, BookContentBean>> {

    public final Context context;

    public final String chapterUrl;

    public final int chapterIndex;

    @Override
    public final void subscribe(@NotNull final ObservableEmitter<Map<Integer, BookContentBean>> emitter) {
        try {
            DaoSession mDaoSession = DbHelper.getInstance(context).getmDaoSession();
            BookContentBeanDao bookContentBeanDao = mDaoSession.getBookContentBeanDao();
            // Every row whose chapter URL equals chapterUrl is loaded. When several rows match,
            // only the first is used.
            List<BookContentBean> bookContentBeans = bookContentBeanDao.queryBuilder().where(BookContentBeanDao.Properties.DurChapterUrl.eq(chapterUrl)).build().list();
            Map<Integer, BookContentBean> contentMap = new HashMap<>();
            if (null != bookContentBeans && bookContentBeans.size() > 0) {
                BookContentBean bookContentBean = bookContentBeans.get(0);
                bookContentBean.setCode(1);
                // The map always holds exactly one entry, keyed by chapterIndex, whichever branch
                // runs.
                contentMap.put(chapterIndex, bookContentBean);
                emitter.onNext(contentMap);
            } else {
                // An empty bean with code 0 tells the subscriber no content is stored yet for this
                // URL.
                BookContentBean bookContentBean = new BookContentBean();
                bookContentBean.setCode(0);
                contentMap.put(chapterIndex, bookContentBean);
                emitter.onNext(contentMap);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public BookContentLoader(Context context, String chapterUrl, int chapterIndex) {
        this.context = context;
        this.chapterUrl = chapterUrl;
        this.chapterIndex = chapterIndex;
    }
}
