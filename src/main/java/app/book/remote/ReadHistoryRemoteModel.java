/*
 * Serves reading history from the local ReadHistoryCache and from the server. Each getter wraps a
 * subscriber object built with this model in a cold Observable, so work runs per subscription.
 * Server records become local beans through appendHistoryItem, which prefers cached reading
 * progress, and the static methods let helper classes reach protected or instance members.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.ReadHistoryServerBean;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.local.ReadHistoryCache;
import app.book.remote.contract.ReadHistoryModel;
import app.logging.Logger;
import io.reactivex.Observable;

public final class ReadHistoryRemoteModel extends MBaseNetModel implements ReadHistoryModel {
    public ReadHistoryRemoteModel(@NotNull Context context) {
        super(context);
    }

    // 供回调类调用受保护的 getRetrofit
    public static final Retrofit createRetrofit(ReadHistoryRemoteModel model, String baseUrl) {
        return model.getRetrofit(baseUrl);
    }

    // The same bridge under the name ServerStatusFetcher2 calls.
    public static final Retrofit buildRetrofit(ReadHistoryRemoteModel model, String baseUrl) {
        return createRetrofit(model, baseUrl);
    }

    @NotNull
    public final Observable<Integer> getHistoryCount() {
        Observable<Integer> observable = Observable.create(new CacheClearer(this));
        return observable;
    }

    @NotNull
    public Observable<ServerStatus> getServerStatus() {
        Observable<ServerStatus> observable = Observable.create(new ServerStatusFetcher2(this));
        return observable;
    }

    @NotNull
    public final Observable<List<ReadHistoryBean>> getHistoryList() {
        Observable<List<ReadHistoryBean>> observable = Observable.create(new ReadHistoryLoader(this));
        return observable;
    }

    @NotNull
    public Observable<ReadHistoryBean> getHistoryItem(int i) {
        Observable<ReadHistoryBean> observable = Observable.create(new LocalHistoryItemOnSubscribe<>(this, i));
        return observable;
    }

    @NotNull
    public final Observable<Integer> saveHistory(@NotNull ReadHistoryBean readHistoryBean) {
        Observable<Integer> create = Observable.create(new HistorySaveOnSubscribe<>(this, readHistoryBean));
        return create;
    }

    @NotNull
    public Observable<ReadHistoryServerBean> getServerHistory() {
        Observable<ReadHistoryServerBean> observable = Observable.create(new ServerHistoryOnSubscribe<>(this));
        return observable;
    }

    @NotNull
    public Observable<List<ReadHistoryBean>> convertHistory(@NotNull List<ReadHistoryServerBean.DataBean> list) {
        // The server list is passed by reference to ReadHistoryConverter, which can reach
        // appendHistoryItem through addBookToHistory.
        Observable<List<ReadHistoryBean>> observable = Observable.create(new ReadHistoryConverter(this, list));
        return observable;
    }

    /**
     * Static entry point for code holding only a model reference; it delegates to
     * appendHistoryItem.
     */
    public static final void appendHistory(ReadHistoryRemoteModel model, ReadHistoryServerBean.DataBean dataBean, long j, List list) {
        model.appendHistoryItem(dataBean, j, list);
    }

    /**
     * appendHistoryItem under the name ReadHistoryConverter calls.
     */
    public final void addBookToHistory(ReadHistoryServerBean.DataBean dataBean, long j, List<ReadHistoryBean> list) {
        appendHistoryItem(dataBean, j, list);
    }

    /**
     * Static entry point used by HistorySaveOnSubscribe before it trims the cache.
     */
    public static final void sortHistory(ReadHistoryRemoteModel model, List list) {
        model.sortHistoryList(list);
    }

    /**
     * Converts one server record into a ReadHistoryBean and appends it to the list. The time j is
     * the default finalDate, and local cache data found under the record's book_id takes priority
     * for progress fields.
     */
    public final void appendHistoryItem(ReadHistoryServerBean.DataBean dataBean, long j, List<ReadHistoryBean> list) {
        try {
            ReadHistoryBean readHistoryBean = new ReadHistoryBean(dataBean);
            readHistoryBean.setFinalDate(j);
            ReadHistoryBean findHistory = ReadHistoryCache.Companion.getInstance(getContext()).findHistory(dataBean.getBook_id());
            // For book_type 2, the server's book_content becomes the chapter name and only the
            // page is taken from the cache; j stays as finalDate.
            if (dataBean.getBook_type() == 2) {
                readHistoryBean.setBookType(dataBean.getBook_type());
                readHistoryBean.setChapterName(dataBean.getBook_content());
                if (findHistory != null) {
                    readHistoryBean.setDurChapterPage(findHistory.getDurChapterPage());
                }
            } else if (findHistory != null) {
                readHistoryBean.setDurChapterPage(findHistory.getDurChapterPage());
                readHistoryBean.setDurChapter(findHistory.getDurChapter());
                readHistoryBean.setChapterName(findHistory.getChapterName());
                readHistoryBean.setFinalDate(findHistory.getFinalDate());
            }
            // Appending is the last step, so if any earlier call throws, the record is logged and
            // skipped and the list is unchanged.
            list.add(readHistoryBean);
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }

    public final void sortHistoryList(List<ReadHistoryBean> list) {
        try {
            // Sorts in place with the shared comparator; exceptions are logged and swallowed, so
            // the caller continues with the list in whatever order it has.
            Collections.sort(list, HistoryDateComparator.BY_FINAL_DATE);
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }
}
